/*
 * A timing point within a race: its distance from the start, its first passing time and the
 * positions recorded there.
 */
package com.dornevik.eventapp.livetracking.leaderboard.models;

import java.util.Date;
import java.util.List;

public class LeaderboardTimeline {
    public int TimelineId;
    public String Name;
    public Date FirstPassing;
    public int DistanceFromStartInMeters;
    public String NameSlug;
    public List<LeaderboardPosition> Positions;

}
