/*
 * The four ranking categories that LiveRankingGraphCard switches on to pick which rank to plot.
 */
package com.dornevik.eventapp.livetracking.liveranking.models;

public enum LiveRankingCategory {
    Overall(0),
    Gender(1),
    Age(2),
    Custom(3);

    private final int value;
    LiveRankingCategory(int i) {
        value = i;
    }
}
