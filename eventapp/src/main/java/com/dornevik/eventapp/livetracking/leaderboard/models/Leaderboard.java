/*
 * Describes one event's leaderboard: its name, id, races and an integer display mode.
 */
package com.dornevik.eventapp.livetracking.leaderboard.models;

public class Leaderboard {
    public enum LeaderboardMode {
        Simplified(0),
        GroupedPerTimeline(1);

        private final int value;

        LeaderboardMode(int value) {
            this.value = value;
        }

        /**
         * Returns 0 for Simplified and 1 for GroupedPerTimeline, an int of the kind DisplayMode
         * stores.
         */
        public int getValue() {
            return value;
        }

    }

    public String EventName;
    public LeaderboardRace[] Races;
    public int EventId;
    public int DisplayMode;

}
