/*
 * Gson response for a position lookup: a status, an optional video link and the live positions.
 */
package com.dornevik.eventapp.livetracking.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetPositionResponse {
    public String status;

    public boolean hasVideo;
    public String videoUrl;

    @SerializedName("positions")
    public List<LiveRacePosition> LiveRacePositions;
}
