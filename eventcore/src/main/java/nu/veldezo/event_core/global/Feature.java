/*
 * Lists the app features that can be switched on, each with a display title; a feature counts as
 * enabled only while ErrorSource.enabledFeatures contains it.
 */
package nu.veldezo.event_core.global;

import errors.ErrorSource;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

import com.squareup.moshi.Json;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public enum Feature {
    /**
     * Moshi reads and writes these wire names; UNKNOWN has none, so it maps by its constant name.
     */
    @Json(name = "live_tracking")
    LIVE_TRACKING("LiveTracking"),

    @Json(name = "rankings")
    RANKINGS("Rankings"),

    @Json(name = "gps_tracking")
    GPS_TRACKING("GPS tracking"),

    @Json(name = "profile")
    PROFILE("Profiel"),

    @Json(name = "tracx_plus")
    TRACX_PLUS("Tracx+"),
    UNKNOWN("Unknown feature");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String title;

    Feature(String title) {
        this.title = title;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    /**
     * Runs block only when the feature is enabled; otherwise it does nothing.
     */
    public final void applyIfEnabled(Function0 block) {
        Intrinsics.checkNotNullParameter(block, "block");
        if (ErrorSource.enabledFeatures.contains(this)) {
            block.invoke();
        }
    }

    public final boolean isEnabled() {
        return ErrorSource.enabledFeatures.contains(this);
    }

    public final String getTitle() {
        return title;
    }
}
