/*
 * Two overlay kinds, TIMELINE and TRACKING; getEntries() returns a list built once from values()
 * and cached.
 */
package nu.veldezo.event_core.feature.image_overlay;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ImageOverlayType {

    TIMELINE,
    TRACKING;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
