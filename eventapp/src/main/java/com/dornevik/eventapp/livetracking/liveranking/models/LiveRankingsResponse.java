/*
 * Gson-mapped response holding a separate ranked entry list for each category, plus per-timeline
 * summaries of the same type that LiveRankingGraphCard plots.
 */
package com.dornevik.eventapp.livetracking.liveranking.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveRankingsResponse {

    @SerializedName("overall")
    public List<LiveRankEntry> EntriesOverall;

    @SerializedName("gender")
    public List<LiveRankEntry> EntriesGender;

    @SerializedName("category")
    public List<LiveRankEntry> EntriesCategory;

    @SerializedName("custom")
    public List<LiveRankEntry> EntriesCustom;

    @SerializedName("perTimeline")
    public List<LiveRankingsSummary> PerTimeline;
}
