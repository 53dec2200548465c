/*
 * Single-constant enum naming an analytics provider, with a Kotlin EnumEntries list of its
 * constants cached at class load.
 */
package nu.veldezo.shared.analytics;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum Analytics$Provider {
    FIREBASE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
