/*
 * Lists the header button colors that Moshi reads and writes by the lowercase name in each @Json
 * annotation instead of the constant name.
 */
package nu.veldezo.event_core.data.model;

import bi.Companion;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

import com.squareup.moshi.Json;

public enum HeaderButtonColor {
    @Json(name = "primary")
    PRIMARY,
    @Json(name = "secondary")
    SECONDARY,
    @Json(name = "transparent")
    TRANSPARENT,
    @Json(name = "default")
    DEFAULT;

    public static final Companion Companion = new Companion();
    /**
     * Built once from values() at class load, so getEntries returns the same declaration-ordered
     * list every time.
     */
    private static final EnumEntries<HeaderButtonColor> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<HeaderButtonColor> getEntries() {
        return entries;
    }
}
