/*
 * Defines the sport kinds, which Gson reads and writes as numeric string codes, each with an
 * optional icon drawable. It also formats distances and speeds in the unit system chosen in
 * UnitSettings. formatDistance picks short or long units from the total distance. formatSpeed
 * shows a pace for running and swimming, a dash for transitions and a plain speed otherwise, with
 * the unit label drawn smaller and grey. Both methods read localized labels through
 * EventApp.getApp() on every call.
 */
package com.dornevik.eventapp.livetracking.models;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import androidx.annotation.DrawableRes;

import com.google.gson.annotations.SerializedName;
import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.settings.UnitSettings;
import com.dornevik.eventapp.workout.tracking.RunData;
import com.dornevik.eventapp.workout.tracking.RunDataFormatter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public enum SportType {
    @SerializedName("1")
    RUNNING(R.drawable.multisport_running),
    @SerializedName("2")
    CYCLING(R.drawable.multisport_cycling),
    @SerializedName("3")
    SWIMMING(R.drawable.multisport_swimming),
    @SerializedName("4")
    MULTISPORT,
    @SerializedName("5")
    WALKING(R.drawable.multisport_walking),
    @SerializedName("6")
    INLINE_SKATING(R.drawable.multisport_inlineskating),
    @SerializedName("7")
    ROWING(R.drawable.multisport_rowing),
    @SerializedName("8")
    ICE_SKATING(R.drawable.multisport_iceskating),
    @SerializedName("103")
    TRANSITION,
    @SerializedName("does not exist")
    UNKNOWN;

    @DrawableRes
    private int iconResId;

    /**
     * Used by MULTISPORT, TRANSITION and UNKNOWN, which store -1 instead of a drawable id, so
     * callers of getIconResId must check for -1 before loading an icon.
     */
    SportType() {
        this(-1);
    }

    SportType(@DrawableRes int iconResId) {
        this.iconResId = iconResId;
    }

    @DrawableRes
    public int getIconResId() {
        return iconResId;
    }

    /**
     * Both arguments are in meters, and distance is clamped to totalDistance first. Metric totals
     * up to 1000 m show in meters and larger ones in kilometers; otherwise values become yards,
     * and totals up to 1760 yd show in yards, larger ones in miles. Example: metric, 2500 of 5000
     * gives "2.5" + km label + " / 5" + km label.
     */
    public String formatDistance(int distance, int totalDistance) {
        boolean isMetric = UnitSettings.speedUnitIsMetric();

        if (distance > totalDistance) {
            distance = totalDistance;
        }

        // Meters-to-yards factor; 1 for metric, so the values stay in meters.
        float unitConverter = isMetric ? 1f : 1.09361f;

        // Despite the names, these hold yards when imperial, and the int cast truncates: 1609 m ×
        // 1.09361 ≈ 1759.6, which becomes 1759 yd and still shows in yards.
        int totalDistanceInMeters = !isMetric ? (int) (totalDistance * unitConverter) : totalDistance;
        int distanceInMeters = isMetric ? distance : (int) (distance * unitConverter);
        // 1 km, or 1 mile expressed in yards
        int totalRelevantDistance = isMetric ? 1000 : 1760;
        // A total equal to the threshold still counts as short, so exactly 1000 m shows as 1000
        // meters rather than 1 kilometer.
        final boolean showInMeters = totalDistanceInMeters <= totalRelevantDistance;
        // Tested after clamping, so it is also true when distance exceeded a total of 0.
        final boolean showOnlyTotalDistance = distance == 0;

        // 0.001 turns meters into kilometers; 0.000568182 is 1/1760, which turns yards into miles.
        float normalizedTotalDistance = isMetric ?
                totalDistanceInMeters * 0.001f:
                totalDistanceInMeters * 0.000568182f;
        float normalizedDistance = isMetric ?
                distanceInMeters * 0.001f:
                distanceInMeters * 0.000568182f;

        float totalSpeedDistance = (showInMeters) ?
                totalDistanceInMeters :
                normalizedTotalDistance;
        float speedDistance = (showInMeters) ?
                distanceInMeters :
                normalizedDistance;

        // The default-locale symbols set the decimal separator, and "#.#" drops a zero fraction,
        // so 5.0 prints as "5".
        DecimalFormatSymbols decimalFormat = new DecimalFormatSymbols();
        DecimalFormat formatter = new DecimalFormat("#.#", decimalFormat);
        int unitTextResMeter = isMetric ?
                R.string.meters_short :
                R.string.yard_short;
        int unitTextResKm = isMetric ?
                R.string.kilometers_short :
                R.string.miles_short;

        String selectedUnit = EventApp.getApp().getString(
                showInMeters ?
                        unitTextResMeter :
                        unitTextResKm);


        String distanceStringTotal = String.format("%s%s",
                formatter.format(totalSpeedDistance),
                selectedUnit);

        if (showOnlyTotalDistance) {
            return distanceStringTotal;
        }

        return String.format("%s%s / %s",
                formatter.format(speedDistance),
                selectedUnit,
                distanceStringTotal);

    }

    /**
     * CYCLING, MULTISPORT and any other unlisted type break out of the switch into the plain speed
     * format below.
     */
    public SpannableString formatSpeed(double speed) {
        EventApp app = EventApp.getApp();
        boolean isMetric = UnitSettings.speedUnitIsMetric();

        switch (this) {
            case RUNNING:
                // Rounded to whole seconds before the long cast, so the pace is not truncated.
                double roundedTempo = Math.round(RunData.calculatePaceFromSpeed((float) speed));
                String paceValue = RunDataFormatter.secondesToDisplay((long) roundedTempo, false);
                String speedString = app.getString(isMetric ? R.string.pace_metric_short : R.string.pace_imperial_short);
                final String result = String.format("%s %s", paceValue, speedString);
                SpannableString spannableString = new SpannableString(result);
                // Both spans start at the end of the value, so the space and the unit label are
                // drawn at 60% size in opaque grey (ARGB 0xFF999999).
                spannableString.setSpan(new RelativeSizeSpan(0.6f), paceValue.length(), spannableString.length(), 0);
                spannableString.setSpan(new ForegroundColorSpan(0xFF999999), paceValue.length(), spannableString.length(), 0);
                return spannableString;
            case CYCLING:
                break;
            case SWIMMING:
                // Seconds per kilometre are scaled to seconds per 100 m or per 100 yd. Unlike
                // running, the long cast truncates rather than rounds.
                double secondsPerKm = RunData.kmhToSecondsPerKm(speed);
                double swimmingTempo = isMetric
                        ? RunData.secondsPerKmToSecondsPer100M(secondsPerKm)
                        : RunData.secondsPerKmToSecondsPer100Yd(secondsPerKm);
                int swimmingPaceString = isMetric
                        ? R.string.swimming_pace_metric
                        : R.string.swimming_pace_imperial;
                String value = app.getString(swimmingPaceString);
                String swimmingPaceValue = RunDataFormatter.secondesToDisplay((long) swimmingTempo, false);
                final String swimmingResult = String.format("%s %s", swimmingPaceValue, value);
                SpannableString swimmingSpannableString = new SpannableString(swimmingResult);
                swimmingSpannableString.setSpan(new RelativeSizeSpan(0.6f), swimmingPaceValue.length(), swimmingSpannableString.length(), 0);
                swimmingSpannableString.setSpan(new ForegroundColorSpan(0xFF999999), swimmingPaceValue.length(), swimmingSpannableString.length(), 0);
                return swimmingSpannableString;
            case MULTISPORT:
                break;
            case TRANSITION:
                // Transitions show a bare dash with no spans.
                return new SpannableString("-");
            default:
                break;
        }

        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        DecimalFormat speedFormatter = new DecimalFormat("#.#", symbols);

        String velocityString = app.getString(isMetric ? R.string.speed_metric_abbr : R.string.speed_imperial_abbr);

        // Imperial converts through convertSpeedToImperial first. The value and label are joined
        // without a space, unlike the pace formats.
        String speedFinalValue = isMetric
                ? speedFormatter.format(speed)
                : speedFormatter.format(RunDataFormatter.convertSpeedToImperial(speed));
        SpannableString spannableSpeedString = new SpannableString(speedFinalValue + velocityString);
        spannableSpeedString.setSpan(new RelativeSizeSpan(0.6f), speedFinalValue.length(), spannableSpeedString.length(), 0);
        spannableSpeedString.setSpan(new ForegroundColorSpan(0xFF999999), speedFinalValue.length(), spannableSpeedString.length(), 0);
        return spannableSpeedString;
    }
}
