/*
 * A horizontal row of three NumberPicker wheels (0–23, 0–59, 0–59) edits the time-of-day fields of
 * a Calendar. setCalender stores a copy and loads its hour, minute and second into the wheels.
 * getCalendar clones that stored calendar again and overwrites those three fields with the wheel
 * values. The date and milliseconds therefore come from the last calendar given, or from the
 * construction moment if none was given.
 */
package com.dornevik.eventapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Picks a time of day with seconds: three wheels for hours, minutes and seconds.
 */
public class TimeWithSecondsPicker extends LinearLayout {

    private final NumberPicker hours;
    private final NumberPicker minutes;
    private final NumberPicker seconds;
    /**
     * Supplies every field the wheels don't show. Until setCalender is called it holds the time of
     * construction.
     */
    private Calendar calendar = Calendar.getInstance();

    public TimeWithSecondsPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        hours = addPicker(context, 23);
        minutes = addPicker(context, 59);
        seconds = addPicker(context, 59);
    }

    private NumberPicker addPicker(Context context, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        // Zero-pads to two digits, so 5 shows as 05.
        picker.setFormatter(value -> String.format("%02d", value));
        addView(picker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return picker;
    }

    public void setCalender(Calendar calendar) {
        this.calendar = (Calendar) calendar.clone();
        hours.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        minutes.setValue(calendar.get(Calendar.MINUTE));
        seconds.setValue(calendar.get(Calendar.SECOND));
    }

    /** The calendar given to setCalender with the picked hours, minutes and seconds */
    public Calendar getCalendar() {
        // Cloning leaves the stored copy untouched, so repeated calls all start from the same
        // base.
        Calendar result = (Calendar) calendar.clone();
        result.set(Calendar.HOUR_OF_DAY, hours.getValue());
        result.set(Calendar.MINUTE, minutes.getValue());
        result.set(Calendar.SECOND, seconds.getValue());
        return result;
    }
}
