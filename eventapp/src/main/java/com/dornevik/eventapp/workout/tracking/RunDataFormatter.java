/*
 * Turns raw run values (distances in meters, speeds in km/h, durations in seconds) into display
 * strings and unit conversions. Each call checks UnitSettings to choose metric or imperial, and
 * the speed formatter also checks BaseAppSettings to choose between speed and pace. Unit labels
 * come from string resources through the static application reference, so init must run before any
 * method that reads it. Durations are split into hours, minutes and seconds, set on a Calendar at
 * a fixed day and rendered with SimpleDateFormat patterns. The conversion helpers at the end feed
 * the imperial branches of the distance and speed formatters.
 */
package com.dornevik.eventapp.workout.tracking;

import android.content.Context;

import com.dornevik.eventapp.BaseApplication;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.settings.BaseAppSettings;
import com.dornevik.eventapp.settings.UnitSettings;
import com.dornevik.eventapp.util.formatters.StringFormatter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RunDataFormatter {

    /**
     * Shared by every static method that needs string resources or run data; it stays null until
     * init is called.
     */
    private static BaseApplication mApp;

    public static void init(BaseApplication app) {
        RunDataFormatter.mApp = app;
    }

    /// <summary>
    /// Formatteert de afstand in Kilometers
    /// Toont maximaal twee decimalen
    /// </summary>
    public static String getDistanceInKmFormatted(float distance, boolean showUnit) {
        // DecimalFormatSymbols built this way follow the default locale, so the decimal separator
        // can be a comma; with "#.##", 1500 meters prints as "1.5", since trailing zeros are
        // dropped.
        DecimalFormatSymbols symbol = new DecimalFormatSymbols();
        DecimalFormat twoPlaceDecimal = new DecimalFormat("#.##", symbol);

        return twoPlaceDecimal.format(distance / 1000f) + (showUnit ? (" " + mApp.getString(R.string.kilometers_short)) : "");
    }

    /// <summary>
    /// Formatteert de afstand in Kilometers, Meters of Miles
    /// </summary>
    public static String getFormattedDistance(float distance, boolean showUnit) {

        DecimalFormatSymbols symbol = new DecimalFormatSymbols();
        DecimalFormat twoPlaceDecimal = new DecimalFormat("#.##", symbol);

        // In metric mode with the activity setting at 2, distances show in kilometers; otherwise
        // they show as whole meters.
        if (UnitSettings.speedUnitIsMetric()) {

            // klm of meters ?
            if (BaseAppSettings.get().getActiviteit() == 2) {
                return twoPlaceDecimal.format(distance / 1000f) + (showUnit ? (" " + mApp.getString(R.string.kilometers_short)) : "");
            } else {
                // "###,###" shows no decimals and groups thousands, so in an English locale 1234.6
                // meters prints as "1,235".
                DecimalFormat oneDecimalFormat = new DecimalFormat("###,###", symbol);
                return oneDecimalFormat.format(distance) + (showUnit ? (" " + mApp.getString(R.string.meters_short)) : "");
            }
        } else {
            // Imperial output is always in miles, whatever the activity setting; 1609.344 meters
            // gives "1".
            return twoPlaceDecimal.format(convertDistanceToImperial(distance)) + (showUnit ? (" " + mApp.getString(R.string.miles_short)) : "");
        }
    }

    /// <summary>
    /// Formatteert de afstand in Kilometers, Miles
    ///
    /// Toon alleen Km of Miles Units (geen meters, yards etc
    /// </summary>
    public static String getFormattedDistanceInKmOrMile(float distance, boolean showUnit, DecimalFormat decimalFormat) {

        if (UnitSettings.speedUnitIsMetric()) {
            return decimalFormat.format(distance / 1000f) + (showUnit ? ( mApp.getString(R.string.kilometers_short)) : "");
        } else {
            return decimalFormat.format(convertDistanceToImperial(distance)) + (showUnit ? (mApp.getString(R.string.miles_short)) : "");
        }
    }

    public static String getFormattedDistanceInKmOrMile(int distance, boolean showUnit, DecimalFormat decimalFormat) {
        return getFormattedDistanceInKmOrMile((float) distance, showUnit, decimalFormat);
    }

    /// <summary>
    /// Geeft de afstand in Kilometers of Miles
    /// </summary>
    public static float getDistanceInKmOrMile(float distance) {

        if (UnitSettings.speedUnitIsMetric()) {
            return distance / 1000f;
        } else {
            return convertDistanceToImperial(distance);
        }
    }

    public static String getFormattedSpeed(double kph, boolean includeUnits, boolean includePrecisionNumbers) {

        // Pace mode ignores includePrecisionNumbers and formats the rounded pace in seconds as a
        // time.
        if (BaseAppSettings.get().showSnelheidInPace()){
            int seconds = Math.round(RunData.calculatePaceFromSpeed((float)kph));

            // A pace of 30 minutes or more is shown as "0:00" rather than as a time.
            if (seconds >= 30 * 60){
                return "0:00 " + (includeUnits ? getPaceUnit() : "");
            } else{
                // getPaceUnit already begins with a space, so none is added here.
                return includeUnits ? secondesToDisplay(seconds, false) + getPaceUnit() : secondesToDisplay(seconds, false);
            }

        }else {

            DecimalFormatSymbols symbol = new DecimalFormatSymbols();
            // includePrecisionNumbers switches between one and two decimals; trailing zeros are
            // dropped either way.
            DecimalFormat twoPlaceDecimal = new DecimalFormat(includePrecisionNumbers ? "#.##" : "#.#", symbol);

            if (UnitSettings.speedUnitIsMetric()) {
                return includeUnits ? twoPlaceDecimal.format(kph) + " " + mApp.getString(R.string.speed_metric_abbr) : twoPlaceDecimal.format(kph);
            } else {
                return includeUnits ? twoPlaceDecimal.format(convertSpeedToImperial(kph)) + " " + mApp.getString(R.string.speed_imperial_abbr) : twoPlaceDecimal.format(convertSpeedToImperial(kph));
            }

        }


    }

    public static String getFormattedSpeedNoPace(double kph, boolean includeUnits, boolean includePrecisionNumbers) {

        DecimalFormatSymbols symbol = new DecimalFormatSymbols();
        DecimalFormat twoPlaceDecimal = new DecimalFormat(includePrecisionNumbers ? "#.##" : "#.#", symbol);

        if (UnitSettings.speedUnitIsMetric()) {
            return includeUnits ? twoPlaceDecimal.format(kph) + " " + mApp.getString(R.string.speed_metric_abbr) : twoPlaceDecimal.format(kph);
        } else {
            return includeUnits ? twoPlaceDecimal.format(convertSpeedToImperial(kph)) + " " + mApp.getString(R.string.speed_imperial_abbr) : twoPlaceDecimal.format(convertSpeedToImperial(kph));
        }

    }

    /**
     * Returns the label with a leading space so callers can append it directly.
     */
    public static String getPaceUnit() {
        int stringRef = UnitSettings.speedUnitIsMetric() ? R.string.pace_metric : R.string.pace_imperial;
        return " " + mApp.getString(stringRef);
    }

    /**
     * Bereken een pace en formatteert deze op basis van de eenheid-instellingen.
     */
    public static String getFormattedPace(double kph, boolean includeUnits) {

        int seconds = Math.round(RunData.calculatePaceFromSpeed((float) kph));

        String timeFormatted = secondesToDisplay(seconds, false);

        if (includeUnits) {
            // This method adds its own space and reads the pace strings directly instead of going
            // through getPaceUnit.
            return UnitSettings.speedUnitIsMetric() ? timeFormatted + " " + mApp.getString(R.string.pace_metric) : timeFormatted + " " + mApp
                    .getString(R.string.pace_imperial);
        } else {
            return timeFormatted;
        }
    }

    public static String secondesToDisplay(int totalSeconds, boolean disableMinutesDoubleDigit) {
        return secondesToDisplay((long) totalSeconds, disableMinutesDoubleDigit);
    }

    /**
     * For example, 125 seconds gives "02:05", or "00:02:05" when disableMinutesDoubleDigit is
     * true; 90061 seconds gives "25:01:01".
     */
    public static String secondesToDisplay(long totalSeconds, boolean disableMinutesDoubleDigit) {
        long seconds = totalSeconds % 60;
        long totalminutes = totalSeconds / 60;
        long minutes = totalminutes % 60;
        long hours = totalminutes / 60;

        // The Calendar date is only a carrier for the time fields; the patterns below print
        // nothing from the date itself.
        Calendar calendar = Calendar.getInstance();
        calendar.set(2000, Calendar.JANUARY, 1, (int) hours, (int) minutes, (int) seconds);
        Date date = calendar.getTime();


        // From 24 hours on, the raw hour count is written out, because an HH pattern would only
        // show the hour of the day.
        if (hours > 23) {
            return hours + ":" + new SimpleDateFormat("mm:ss").format(date);
        }
        //minder dan een uur: minuten:seconden
        else if (!disableMinutesDoubleDigit && (hours <= 0 || hours > 24)) {
            return new SimpleDateFormat("mm:ss").format(date);
        }
        //anders uren:minuten:seconden
        else {
            return new SimpleDateFormat("HH:mm:ss").format(date);
        }
    }


    public static String secondesToDisplay(BigDecimal totalSeconds, boolean disableMinutesDoubleDigit) {

        // Both divisions keep two decimals, and intValue truncates them later; 3725 seconds gives
        // 62.08 minutes, 1.03 hours, minute field 2 and second field 5, so the result is
        // "01:02:05".
        BigDecimal totalMinutes = totalSeconds.divide(BigDecimal.valueOf(60), 2, RoundingMode.HALF_UP);
        BigDecimal totalHours = totalMinutes.divide(BigDecimal.valueOf(60), 2, RoundingMode.HALF_UP);
        BigDecimal minutes = totalMinutes.remainder(BigDecimal.valueOf(60));
        BigDecimal seconds = totalSeconds.remainder(BigDecimal.valueOf(60));

        BigDecimal mili = totalSeconds.subtract(totalSeconds.setScale(0, RoundingMode.FLOOR)).movePointRight(totalSeconds.scale());

        Calendar calendar = Calendar.getInstance();
        calendar.set(2000, Calendar.JANUARY, 1, totalHours.intValue(), minutes.intValue(), seconds.intValue());
        Date date = calendar.getTime();

        SimpleDateFormat sdf;

        // The choice rests on the truncated hour count, so any total below one hour uses mm:ss
        // unless the flag forces HH:mm:ss.
        if (!disableMinutesDoubleDigit && (totalHours.intValue() <= 0)) {
            sdf = new SimpleDateFormat("mm:ss");
        } else {
            sdf = new SimpleDateFormat("HH:mm:ss");
        }


        return sdf.format(date);
    }


    /**
     * Seconds are set on the Calendar but not printed; 3725 seconds gives "01:02".
     */
    public static String secondesToHrMin(long totalSeconds) {
        long totalminutes = totalSeconds / 60;
        long minutes = totalminutes % 60;
        long hours = totalminutes / 60;

        Calendar calendar = Calendar.getInstance();
        calendar.set(2000, Calendar.JANUARY, 1, (int) hours, (int) minutes, (int) (totalSeconds % 60));
        Date date = calendar.getTime();

        return new SimpleDateFormat("HH:mm").format(date);
    }

    public static String getRunningTimeFormatted() {
        // The running time is cast to int before formatting, so any fraction of a second is
        // dropped.
        return secondesToDisplay((int) mApp.getRunData().getRunningTime(), false);
    }

    /**
     * Returns only the minutes within the current hour; 3725 seconds gives 2.
     */
    public static int secondsToMinutes( int seconds ){
        int sec = seconds % 3600;
        return sec / 60;
    }

    public static String secondsToTimeLeft(int seconds, boolean roundUp){
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        // With hours, a minute is added only when 30 or more seconds remain; without hours but
        // with minutes, a minute is always added, so 90 seconds becomes 2 minutes and 3690 seconds
        // becomes 1 hour 2 minutes.
        if (roundUp) {
            if ((hours != 0 && secs >= 30) || (hours == 0 && minutes != 0 && secs >= 0)) {
                minutes = minutes + 1;
                secs = 0;
            }
        }

        Context context = mApp.getApplicationContext();
        // The template has hours, minutes and seconds placeholders; a part that is zero is filled
        // with an empty string so it drops out of the text.
        StringFormatter format = StringFormatter.fromResource(context, R.string.core_time_accuracy_template);

        if (hours > 0) {
            format.with("hours", hours + context.getString(R.string.core_time_hour_short));
        } else {
            format.with("hours", "");
        }
        // Minutes are still shown as zero when hours are present, so 3600 seconds reads as one
        // hour with zero minutes.
        if (minutes > 0 || hours > 0) {
            format.with("minutes", minutes + context.getString(R.string.core_time_minute_short));
        } else {
            format.with("minutes", "");
        }
        if (secs > 0) {
            format.with("seconds", secs + context.getString(R.string.core_time_second_short));
        } else {
            format.with("seconds", "");
        }

        return format.toString();
    }

    /**
     * Divides by the number of meters in an international mile, giving miles.
     */
    public static float convertDistanceToImperial(float meters){
        return meters / 1609.344f;
    }

    public static double convertSpeedToImperial(double kmhSpeed){
        // The factor is a float literal, so the double result only has float precision in the
        // factor.
        return kmhSpeed * 0.62137119f;
    }

    /**
     * Does the same conversion as the double overload, with a slightly shorter factor.
     */
    public static float convertSpeedToImperial(float kmhSpeed){
        return kmhSpeed * 0.6213712f;
    }
}
