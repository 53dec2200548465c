package com.dornevik.eventapp.util;

import android.content.Context;

import com.dornevik.eventapp.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateUtil {

    public static Date addDaysToDate(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar.getTime();
    }

    public static long getDateDiffInSeconds(Date from, Date to) {
        return TimeUnit.MILLISECONDS.toSeconds(to.getTime() - from.getTime());
    }

    public static long getDateDiffInMinutes(Date from, Date to) {
        return TimeUnit.MILLISECONDS.toMinutes(to.getTime() - from.getTime());
    }

    public static long getDateDiffInHours(Date from, Date to) {
        return TimeUnit.MILLISECONDS.toHours(to.getTime() - from.getTime());
    }

    /**
     * @return {days, hours} between the two dates (negative when to lies before from)
     */
    public static long[] calculateDiffInDaysAndHours(Date from, Date to) {
        long diff = to.getTime() - from.getTime();
        long days = TimeUnit.MILLISECONDS.toDays(diff);
        long hours = TimeUnit.MILLISECONDS.toHours(diff - TimeUnit.DAYS.toMillis(days));
        return new long[]{days, hours};
    }

    /**
     * @return {hours, minutes, seconds} of the given number of seconds
     */
    public static int[] timeConversion(int totalSeconds) {
        return new int[]{totalSeconds / 3600, (totalSeconds % 3600) / 60, totalSeconds % 60};
    }

    /** Time of day with seconds, in the device's 12/24 hour setting */
    public static DateFormat getDeviceTimeFormat(Context context) {
        boolean is24Hour = android.text.format.DateFormat.is24HourFormat(context);
        return new SimpleDateFormat(is24Hour ? "HH:mm:ss" : "h:mm:ss a", Locale.getDefault());
    }

    /** Time of day without seconds, in the device's 12/24 hour setting */
    public static DateFormat getDeviceTimeFormatHoursMinutes(Context context) {
        boolean is24Hour = android.text.format.DateFormat.is24HourFormat(context);
        return new SimpleDateFormat(is24Hour ? "HH:mm" : "h:mm a", Locale.getDefault());
    }

    /** A duration in seconds as e.g. "1h 5m" or "40s" */
    public static String remainingTimeString(Context context, int seconds) {
        int[] time = timeConversion(Math.abs(seconds));
        StringBuilder sb = new StringBuilder();
        if (time[0] > 0) {
            sb.append(time[0]).append(context.getString(R.string.core_time_hour_short)).append(' ');
        }
        if (time[1] > 0) {
            sb.append(time[1]).append(context.getString(R.string.core_time_minute_short)).append(' ');
        }
        if (time[2] > 0 || sb.length() == 0) {
            sb.append(time[2]).append(context.getString(R.string.core_time_second_short));
        }
        return sb.toString().trim();
    }

    /** Removes the fraction of seconds from an ISO date string, e.g. 2019-04-07T09:00:00.123+0200 -> 2019-04-07T09:00:00+0200 */
    public static String tryRemoveMillisFromString(String date) {
        if (date == null) {
            return null;
        }
        return date.replaceFirst("(T\\d{2}:\\d{2}:\\d{2})\\.\\d+", "$1");
    }
}
