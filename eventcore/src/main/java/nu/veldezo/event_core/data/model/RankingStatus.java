/*
 * Lists whether a ranking is official or unofficial. @Json binds each constant to its lower-case
 * JSON string. Each constant also carries a string resource id for its header text, read through
 * getTextRes.
 */
package nu.veldezo.event_core.data.model;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

import com.squareup.moshi.Json;

public enum RankingStatus {

    @Json(name = "official")
    OFFICIAL(R.string.ranking_header_official),

    @Json(name = "unofficial")
    UNOFFICIAL(R.string.ranking_header_unofficial);

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Holds the Android string resource id passed in by each constant.
     */
    private final int textRes;

    RankingStatus(int textRes) {
        this.textRes = textRes;
    }

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    public final int getTextRes() {
        return this.textRes;
    }
}
