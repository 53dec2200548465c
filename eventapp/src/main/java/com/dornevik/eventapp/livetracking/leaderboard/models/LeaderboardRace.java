/*
 * One race on the leaderboard, with its timelines and total distance in metres.
 */
package com.dornevik.eventapp.livetracking.leaderboard.models;

public class LeaderboardRace {
    public int RaceId;
    public String RaceName;
    public LeaderboardTimeline[] Timelines;
    public int TotalDistanceInM;
}
