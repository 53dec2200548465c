/*
 * Lists the overlay kinds that JSON names "tracx" and "juichmoment". Each constant is bound to a
 * fixed DynamicOverlayData singleton, which getData returns.
 */
package nu.veldezo.event_core.data.model;

import com.squareup.moshi.Json;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;


public enum DynamicOverlayType {
    @Json(name = "tracx")
    TRACX(TracxOverlayData.INSTANCE),
    @Json(name = "juichmoment")
    JUICHMOMENT(JuichmomentOverlayData.INSTANCE);

    /**
     * Built once from values(), so getEntries returns the same list on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final DynamicOverlayData data;

    private DynamicOverlayType(DynamicOverlayData dynamicOverlayData) {
        this.data = dynamicOverlayData;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final DynamicOverlayData getData() {
        return this.data;
    }
}
