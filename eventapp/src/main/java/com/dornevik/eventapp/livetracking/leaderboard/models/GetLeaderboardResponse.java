/*
 * Gson target for a single leaderboard reply; the keys "leaderboard" and "messages" map onto its
 * two fields.
 */
package com.dornevik.eventapp.livetracking.leaderboard.models;

import com.google.gson.annotations.SerializedName;

public class GetLeaderboardResponse {
    @SerializedName("leaderboard")
    public Leaderboard Leaderboard;
    @SerializedName("messages")
    public String[] ResponseMessages;

}
