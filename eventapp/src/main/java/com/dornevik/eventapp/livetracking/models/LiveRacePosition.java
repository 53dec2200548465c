/*
 * Gson model for one participant's live state in a race, with short JSON keys mapped to readable
 * fields. Besides its position, splits, legs and ranking, it carries photo and privacy data.
 * hasSplits and hasLegs treat null and empty lists alike, and getLastPassedLeg builds on hasLegs
 * to find the participant's latest completed leg.
 */
package com.dornevik.eventapp.livetracking.models;

import com.google.gson.annotations.SerializedName;
import com.dornevik.eventapp.livetracking.liveranking.models.LiveRankingsSummary;
import com.dornevik.eventapp.livetracking.models.privacy.PrivacyResponse;

import java.util.List;

public class LiveRacePosition {
    @SerializedName("pos")
    public ParticipantSummary position;

    @SerializedName("rid")
    public int raceId;

    @SerializedName("cc")
    public String chipCode;

    @SerializedName("eid")
    public int eventId;

    @SerializedName("splits")
    public List<SplitSummary> splits;

    @SerializedName("legs")
    public List<LiveLegSummary> legs;

    @SerializedName("lr")
    public LiveRankingsSummary LiveRanking;

    @SerializedName("ts")
    public long timestamp;

    @SerializedName("found")
    public boolean isParticipantFound;

    @SerializedName("updated")
    public boolean isUpdated;

    public String photourl;

    public PrivacyResponse privacyResponse;

    public boolean hasSplits() {
        return splits != null && !splits.isEmpty();
    }

    public boolean hasLegs() {
        return legs != null && legs.size() != 0;
    }

    public LiveLegSummary getLastPassedLeg() {
        if (!hasLegs()) return null;

        int numberOfLegs = legs.size();

        // Scans from the end, so for passed flags [true, true, false] it returns the leg at index
        // 1; if none are passed it returns null.
        for (int x = numberOfLegs - 1; x >= 0; x--) {
            LiveLegSummary leg = legs.get(x);
            if (leg.passed) {
                return leg;
            }
        }

        return null;
    }
}
