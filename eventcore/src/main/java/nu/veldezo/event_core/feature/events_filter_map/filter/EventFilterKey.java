/*
 * Names the filter fields, in a fixed order; getEntries returns one shared list of all constants,
 * built once from values() in declaration order.
 */
package nu.veldezo.event_core.feature.events_filter_map.filter;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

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

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
