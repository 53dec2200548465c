package nu.veldezo.shared.analytics;

import enums.EntriesFactory;

import entries.EntryList;

public enum Analytics$Provider {
    FIREBASE;

    private static final EntryList $ENTRIES = EntriesFactory.fromValues(values());

    public static EntryList getEntries() {
        return $ENTRIES;
    }
}
