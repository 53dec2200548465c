package nu.veldezo.event_core.feature.events_filter_map.filter;

import dc.Utils;

import pg.EnumEntries;

public enum EventFilterKey {
    QUERY,
    SPORT,
    DATE,
    COUNTRY,
    DISTANCE,
    STATE,
    RADIUS,
    SORT_BY,
    SORT_DESCENDING;

    private static final EnumEntries $ENTRIES = Utils.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
