/*
 * Enumerates three trigger kinds whose JSON forms, through Moshi's @Json names, are the lowercase
 * strings timeline, distance and mixed.
 */
package nu.veldezo.event_core.data.model;

import com.squareup.moshi.Json;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PassingTriggerType {
    @Json(name = "timeline")
    TIMELINE,
    @Json(name = "distance")
    DISTANCE,
    @Json(name = "mixed")
    MIXED;

    /**
     * Built once from values(), and getEntries hands out this fixed list.
     */
    private static final EnumEntries<PassingTriggerType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
