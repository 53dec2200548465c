package nu.veldezo.event_core.data.model;

import pg.EnumEntries;

import dc.EnumEntriesKt;

import te.Json;

public enum FilterScreenType {
    @Json(name = "locations")
    LOCATIONS;

    private static final EnumEntries<FilterScreenType> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<FilterScreenType> getEntries() {
        return ENTRIES;
    }
}
