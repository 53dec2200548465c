/*
 * Lists sports, each tied to a key string, an icon, a display-name string, a color resource and a
 * flag for combined sports. The @Json names map the lowercase JSON strings onto the constants when
 * Moshi reads or writes a Sport, for example inside SportCountJsonAdapter and
 * SportTransitionHeaderJsonAdapter. Callers reach the resource ids through the getters, a resolved
 * color through getColor and a per-sport threshold through getSpeedDifferenceThreshold.
 */
package nu.veldezo.event_core.data.model;

import android.content.Context;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import androidx.core.content.ContextCompat;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.Json;

public enum Sport {
    @Json(name = "running")
    RUNNING(
            "running",
            R.drawable.ic_running,
            com.dornevik.eventapp.lincolnmarathonhalfmarathon.R.string.sport_running,
            R.color.running,
            false
    ),

    @Json(name = "cycling")
    CYCLING(
            "cycling",
            R.drawable.ic_cycling,
            com.dornevik.eventapp.lincolnmarathonhalfmarathon.R.string.sport_cycling,
            R.color.cycling,
            false
    ),

    @Json(name = "swimming")
    SWIMMING(
            "swimming",
            R.drawable.ic_swimming,
            com.dornevik.eventapp.lincolnmarathonhalfmarathon.R.string.sport_swimming,
            R.color.swimming,
            false
    ),

    @Json(name = "triathlon")
    TRIATHLON(
            "triathlon",
            R.drawable.ic_triathlon,
            com.dornevik.eventapp.lincolnmarathonhalfmarathon.R.string.sport_triathlon,
            R.color.triathlon,
            true
    ),

    @Json(name = "walking")
    WALKING(
            "walking",
            R.drawable.ic_walking,
            com.dornevik.eventapp.lincolnmarathonhalfmarathon.R.string.sport_walking,
            R.color.walking,
            false
    ),

    @Json(name = "inline_skating")
    INLINE_SKATING(
            "inline_skating",
            R.drawable.ic_inline_skating,
            com.dornevik.eventapp.lincolnmarathonhalfmarathon.R.string.sport_inline_skating,
            R.color.inline_skating,
            false
    ),

    @Json(name = "ice_skating")
    ICE_SKATING(
            "ice_skating",
            R.drawable.ic_ice_skating,
            com.dornevik.eventapp.lincolnmarathonhalfmarathon.R.string.sport_ice_skating,
            R.color.ice_skating,
            false
    ),

    @Json(name = "obstacle_run")
    OBSTACLE_RUN(
            "obstacle_run",
            R.drawable.ic_obstacle_run,
            com.dornevik.eventapp.lincolnmarathonhalfmarathon.R.string.sport_obstacle_run,
            R.color.obstacle_run,
            false
    ),

    @Json(name = "biathlon")
    BIATHLON(
            "biathlon",
            R.drawable.ic_biathlon,
            com.dornevik.eventapp.lincolnmarathonhalfmarathon.R.string.sport_biathlon,
            R.color.biathlon,
            true
    ),

    /**
     * MULTISPORT reuses the triathlon icon but has its own name string and color.
     */
    @Json(name = "multisport")
    MULTISPORT(
            "multisport",
            R.drawable.ic_triathlon,
            com.dornevik.eventapp.lincolnmarathonhalfmarathon.R.string.sport_multisport,
            R.color.multisport,
            true
    ),

    UNKNOWN(
            "unknown",
            R.drawable.ic_question_circle,
            com.dornevik.eventapp.lincolnmarathonhalfmarathon.R.string.event_type_unknown,
            R.color.unknown,
            false
    );

    /**
     * Built once from values(), so getEntries returns the same list on every call instead of
     * copying a new array each time.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String key;
    private final int iconRes;
    private final int nameRes;
    private final int colorRes;
    /**
     * True for TRIATHLON, BIATHLON and MULTISPORT only.
     */
    private final boolean isMultiSport;

    Sport(String k, int iconR, int nameR, int colorR, boolean multiSport) {
        key = k;
        iconRes = iconR;
        nameRes = nameR;
        colorRes = colorR;
        isMultiSport = multiSport;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    /**
     * Each listed sport has its own value. TRIATHLON, MULTISPORT and UNKNOWN fall to the default
     * 4.0, which is close to RUNNING's 4.2 but not equal to it. A new constant added without a
     * case here silently gets 4.0.
     */
    public final double getSpeedDifferenceThreshold() {
        return switch (this) {
            case RUNNING -> 4.2;
            case CYCLING -> 16.7;
            case ICE_SKATING -> 16.7;
            case SWIMMING -> 0.6;
            case BIATHLON -> 11.1;
            case WALKING -> 2.8;
            case INLINE_SKATING -> 11.1;
            case OBSTACLE_RUN -> 2.8;
            default -> 4.0;
        };
    }

    public final int getColor(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Resolves colorRes to a color int through the given Context, so the result can vary with
        // that Context's resources and theme.
        return ContextCompat.getColor(context, this.colorRes);
    }

    public final int getColorRes() {
        return colorRes;
    }

    public final int getIconRes() {
        return iconRes;
    }

    public final String getKey() {
        return key;
    }

    public final int getNameRes() {
        return nameRes;
    }

    public final boolean isMultiSport() {
        return isMultiSport;
    }
}
