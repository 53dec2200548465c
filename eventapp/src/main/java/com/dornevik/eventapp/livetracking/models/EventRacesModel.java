/*
 * Gson model for an event's races. getRaceById picks a race by id from Races. Each
 * EventRaceSummary decides through shouldKeepSecret whether a secret course must stay hidden, and
 * tryGetPathEncoded and getTimelines use that answer to withhold the course path and timelines
 * until shortly before the start.
 */
package com.dornevik.eventapp.livetracking.models;

import android.text.format.DateUtils;

import com.google.gson.annotations.SerializedName;
import com.dornevik.eventapp.config.ConfigManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class EventRacesModel {
	public static final int IMPORTANCE_VERY_LOW = 0;
	public static final int IMPORTANCE_LOW = 1;
	public static final int IMPORTANCE_DEFAULT = 2;
	public static final int IMPORTANCE_IMPORTANT = 3;
	public static final int IMPORTANCE_CRITICAL = 4;

	public List<EventRaceSummary> Races;

	public EventRaceSummary getRaceById(int raceId) {
		// Linear search returning the first match or null; a null Races list throws
		// NullPointerException.
		for (EventRaceSummary race : Races) {
			if (race.Id == raceId) {
				return race;
			}
		}

		return null;
	}

	public class EventRaceSummary {
		public int Id;
		public String Name;
		@SerializedName("SportType")
		public SportType sportType;
		public Date StartTimeLocal;
		public Date StartTimeUtc;
		public int DistanceInM;

		@SerializedName("Legs")
		public List<LegSummary> legs;
		public String PathEncoded;

		private boolean IsSecretCourse;
		private ArrayList<PointOfInterestSummary> PointsOfInterest;
		private ArrayList<PointOfInterestSummary> Timelines;
		private boolean isVirtual;

		public boolean shouldKeepSecret() {
			// Can't possibly be a secret course, bail early on so we don't need to worry about the following statements
			if (!IsSecretCourse) return false;

			// If the start time has expired, we are always allowed to publish the secret course
			Date availableFromUtcDate = StartTimeUtc;
			// Falls back first to the configured live-tracking start and then to the event date
			// when the race has no start time.
			if (availableFromUtcDate == null) {
				if (ConfigManager.INSTANCE.getEventConfigurationModel().getConfiguration().getLiveTrackingAvailableFromUtc() != null) {
					availableFromUtcDate = ConfigManager.INSTANCE.getEventConfigurationModel().getConfiguration().getLiveTrackingAvailableFromUtc();
				} else {
					availableFromUtcDate = ConfigManager.INSTANCE.getEventConfigurationModel().getConfiguration().getEventDateUtc();
				}
			}

			if (availableFromUtcDate == null) {
				// With no date at all the course is published.
				return false;
			}

			Calendar calendar = Calendar.getInstance();
			TimeZone tz = TimeZone.getTimeZone("UTC");
			calendar.setTimeZone(tz);

			long timeLeft = availableFromUtcDate.getTime() - calendar.getTimeInMillis();

			// Stays secret only while more than one hour remains: a start 90 minutes away gives
			// 5,400,000 ms, above the 3,600,000 ms hour, so it is kept secret; a start 30 minutes
			// away is published.
			return timeLeft > DateUtils.HOUR_IN_MILLIS;
		}

		public boolean hasLegs() {
			return legs != null && legs.size() != 0;
		}

		public LegSummary getLegById(int legId) {
			if (!hasLegs()) return null;

			for (LegSummary leg : legs) {
				if (leg.Id == legId) {
					return leg;
				}
			}

			return null;
		}

		public String tryGetPathEncoded() {
			if (shouldKeepSecret()) {
				// Returns null instead of the path while the course is secret.
				return null;
			}
			return PathEncoded;
		}

		public ArrayList<PointOfInterestSummary> getPointsOfInterest() {
			// Returned without the secrecy check that getTimelines applies.
			return PointsOfInterest;
		}

		public ArrayList<PointOfInterestSummary> getTimelines() {
			if (shouldKeepSecret()) {
				// An empty list rather than null, so callers can iterate without a null check.
				return new ArrayList<>();
			}

			return Timelines;
		}

		public boolean isVirtual() {
			// This one race id counts as virtual regardless of the flag.
			if (Id == 474591)
				return true;
			return isVirtual;
		}
	}
}
