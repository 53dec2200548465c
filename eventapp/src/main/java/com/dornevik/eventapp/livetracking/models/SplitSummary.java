/*
 * Gson model for one split of a participant's race, with actual and estimated passing times,
 * location, distance, speed, rank and pass status.
 */
package com.dornevik.eventapp.livetracking.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class SplitSummary {
	@SerializedName("pt")
	public Date TimeOfPassingInUtc;

	@SerializedName("ept")
	public Date EstimatedTimeOfPassingUtc;

	@SerializedName("lt")
	public int legTimeFromStartInS;

	@SerializedName("t")
	public int TimeFromStartInS;

	@SerializedName("et")
	public int EstimatedTimeInS;

	/**
	 * An Integer, so a split with no leg id stays null instead of 0.
	 */
	@SerializedName("l")
	public Integer LegId;

	@SerializedName("name")
	public String Name;

	@SerializedName("lat")
	public double Latitude;

	@SerializedName("lng")
	public double Longitude;

	@SerializedName("d")
	public int DistanceFromStartInM;

	@SerializedName("spd")
	public double Speed;

	@SerializedName("rank")
	public int Rank;

	@SerializedName("p")
	public boolean Passed;

	@SerializedName("status")
	public String Status;
}
