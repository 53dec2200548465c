/*
 * Enum of filter screen kinds. Moshi reads and writes LOCATIONS as the JSON string "locations",
 * per its @Json name.
 */
package nu.veldezo.event_core.data.model;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

import com.squareup.moshi.Json;

public enum FilterScreenType {
    @Json(name = "locations")
    LOCATIONS;

    private static final EnumEntries<FilterScreenType> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<FilterScreenType> getEntries() {
        return ENTRIES;
    }
}
