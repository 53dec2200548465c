/*
 * Lists the eight kinds of settings entries. getEntries returns them as a Kotlin EnumEntries list
 * built once from values(), in declaration order.
 */
package nu.veldezo.event_core.data.model;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum SettingsType {

    IMAGE,
    HEADER,
    SPACE,
    SWITCH_LOCAL,
    SWITCH_REMOTE,
    SWITCH_NOTIFICATION,
    BUTTON,
    VALUE_BUTTON;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
