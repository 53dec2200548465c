/*
 * Gson model for one leg of a race, with its display percentage, sport type and total distance.
 */
package com.dornevik.eventapp.livetracking.models;

import com.google.gson.annotations.SerializedName;

public class LegSummary {
	public int Id;
	public String Name;
	public int DisplayPercentage;

	@SerializedName("SportType")
	public SportType sportType;
	@SerializedName("DistanceInM")
	public int totalDistanceInM;
}
