package nu.veldezo.location.tracking.logging;

import enums.EntriesFactory;

import entries.EntryList;

public enum TrackingSessionAction {
    START,
    STOP,
    PAUSE,
    RESUME;

    private static final EntryList $ENTRIES = EntriesFactory.fromValues(values());

    public static EntryList getEntries() {
        return $ENTRIES;
    }
}
