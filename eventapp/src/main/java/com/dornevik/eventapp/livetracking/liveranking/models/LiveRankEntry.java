/*
 * One participant's place in a Gson-mapped ranking: rank, time and delta in seconds, and their
 * registration, read from short JSON keys.
 */
package com.dornevik.eventapp.livetracking.liveranking.models;

import com.google.gson.annotations.SerializedName;
import com.dornevik.eventapp.api.models.Registration;

public class LiveRankEntry {
    @SerializedName("rank")
    public int Rank;

    @SerializedName("t")
    public int TimeInS;

    @SerializedName("d")
    public double DeltaInS;

    @SerializedName("reg")
    public Registration Registration;
}
