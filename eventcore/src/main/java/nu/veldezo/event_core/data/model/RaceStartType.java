/*
 * Lists the two timing modes a race can use. The @Json names map them to the lower-case strings
 * "guntime" and "chiptime" in JSON.
 */
package nu.veldezo.event_core.data.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

import com.squareup.moshi.Json;

public enum RaceStartType {

    @Json(name = "guntime")
    GUNTIME,

    @Json(name = "chiptime")
    CHIPTIME;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
