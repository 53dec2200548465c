/*
 * Wraps leaderboard definitions plus response messages, which Gson reads from the JSON key
 * "messages".
 */
package com.dornevik.eventapp.livetracking.leaderboard.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetLeaderboardListResponse {
    public List<LeaderboardDefinition> Definitions;
    @SerializedName("messages")
    public String[] ResponseMessages;
}
