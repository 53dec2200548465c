/*
 * Lists event categories decoded from the JSON strings "today", "upcoming" and "finished".
 * getEntries exposes the constants in declaration order through one shared list.
 */
package nu.veldezo.event_core.data.model;

import com.squareup.moshi.Json;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EventCategory {
    @Json(name = "today")
    TODAY,
    @Json(name = "upcoming")
    UPCOMING,
    @Json(name = "finished")
    FINISHED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
