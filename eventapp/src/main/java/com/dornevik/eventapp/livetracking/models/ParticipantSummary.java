/*
 * Gson model for a participant's live position, timing estimates, location, speed and rank. The
 * state arrives as "1" to "7" and maps to the State enum. getState turns a missing state into
 * UNKNOWN, and stores it so later calls return UNKNOWN directly.
 */
package com.dornevik.eventapp.livetracking.models;

import androidx.annotation.StringRes;

import com.google.gson.annotations.SerializedName;
import com.dornevik.eventapp.R;

import java.util.Date;

public class ParticipantSummary {
	@SerializedName("state")
	private State state;

	/**
	 * Has no serialized name, so Gson matches it by the field name itself.
	 */
	public int interpolatedTimeFromStartInS;

	@SerializedName("t")
	public int timeFromStartInS;

	@SerializedName("fs")
	public int estimatedFinishTimeInS;

	@SerializedName("ft")
	public Date estimatedFinishTimeUtc;

	@SerializedName("st")
	public Date startTimeUtc;

	@SerializedName("alt")
	public int altitudeInM;

	@SerializedName("as")
	public int accuracyInS;

	@SerializedName("am")
	public int accuracyInM;

	@SerializedName("lat")
	public double latitude;

	@SerializedName("lng")
	public double longitude;

	@SerializedName("d")
	public int distanceFromStartInM;

	@SerializedName("spd")
	public double speedInKmH;

	@SerializedName("rank")
	public int rank;

	public enum State {
		/**
		 * UNKNOWN has no serialized name, so it never comes from JSON and is reached only through
		 * getState or the constructor.
		 */
		UNKNOWN,
		@SerializedName("1") WAITING_GUNSHOT(R.string.event_timing_live_tracking_participant_state_waiting_start),
		/**
		 * STARTED and FINISHED keep stringResId -1, meaning no state text is shown for them.
		 */
		@SerializedName("2") STARTED,
		@SerializedName("3") FINISHED,
		@SerializedName("4") DID_NOT_FINISH(R.string.event_timing_live_tracking_participant_state_did_not_finish),
		@SerializedName("5") DID_NOT_START(R.string.event_timing_live_tracking_participant_state_did_not_start),
		@SerializedName("6") DISQUALIFIED(R.string.event_timing_live_tracking_participant_state_disqualified),
		@SerializedName("7") MIGHT_NOT_FINISH(R.string.event_timing_live_tracking_participant_state_might_not_finish);

		@StringRes
		public final int stringResId;

		State() {
			this(-1);
		}

		State(@StringRes int stringResId) {
			this.stringResId = stringResId;
		}

	}

	public ParticipantSummary(State state) {
		this.state = state;
	}

	public State getState() {
		if(state == null) {
			// Gson leaves the field null when the JSON has no state or a value outside "1" to "7".
			state = State.UNKNOWN;
		}
		return state;
	}
}
