/*
 * Carries a leaderboard's position list together with any response messages.
 */
package com.dornevik.eventapp.livetracking.leaderboard.models;

import java.util.List;

public class GetLeaderboardDetailsResponse {
    public List<LeaderboardPosition> positions;
    public String[] responseMessages;
}
