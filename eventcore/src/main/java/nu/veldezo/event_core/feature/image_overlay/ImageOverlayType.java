package nu.veldezo.event_core.feature.image_overlay;

import dc.b_2;

import pg.a_2;

public enum ImageOverlayType {

    TIMELINE,
    TRACKING;

    private static final a_2 $ENTRIES = b_2.s(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
