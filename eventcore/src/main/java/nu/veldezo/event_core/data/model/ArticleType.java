/*
 * Two article kinds, which Moshi reads and writes as the JSON strings general and featured.
 */
package nu.veldezo.event_core.data.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

import com.squareup.moshi.Json;

public enum ArticleType {
    @Json(name = "general")
    GENERAL,
    @Json(name = "featured")
    FEATURED;

    /**
     * Built once from values(), so every getEntries call returns this same list.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

}
