/*
 * Gson model for a participant's live progress on one leg, mapped from short JSON keys.
 */
package com.dornevik.eventapp.livetracking.models;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class LiveLegSummary {
	@SerializedName("id")
	public int id;

	@SerializedName("d")
	public int currentDistanceInM;

	@SerializedName("pc")
	public int percentageCompleted;

	@SerializedName("p")
	public boolean passed;

	@SerializedName("t")
	public int durationInS;

	@NonNull
	@Override
	public String toString() {
		// Only id and passed are printed, which keeps log lines short.
		return String.format("LiveLegSummary id[%s] passed[%s]", id, passed);
	}
}
