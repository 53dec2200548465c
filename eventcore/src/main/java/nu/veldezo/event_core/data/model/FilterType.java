/*
 * Wire names for filter kinds: Moshi maps each constant to and from the snake_case string in its
 * @Json annotation, so renaming a constant leaves the JSON unchanged.
 */
package nu.veldezo.event_core.data.model;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

import com.squareup.moshi.Json;

public enum FilterType {
    @Json(name = "text_input")
    TEXT_INPUT,
    @Json(name = "text_picker")
    TEXT_PICKER,
    @Json(name = "date_picker")
    DATE_PICKER,
    @Json(name = "date_sheet")
    DATE_SHEET,
    @Json(name = "button")
    BUTTON,
    @Json(name = "toggle")
    TOGGLE,
    @Json(name = "slider")
    SLIDER,
    @Json(name = "range_slider")
    RANGE_SLIDER;

    /**
     * Built once from values() in declaration order and returned by every getEntries call.
     */
    private static final EnumEntries<FilterType> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<FilterType> getEntries() {
        return ENTRIES;
    }
}
