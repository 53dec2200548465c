/*
 * Shows a dialog with day, month and year NumberPickers and keeps the chosen date in selectedDate,
 * which every picker listener rewrites as a wheel turns. onCreateDialog inflates the layout and
 * wires the pickers before it builds the dialog. OK hands the current selectedDate to the
 * listener, and Cancel only dismisses. Month and year changes rebuild the day picker so that its
 * range always matches the selected month, and the day is clamped when it would overflow.
 */
package com.dornevik.eventapp.livetracking.bibclaim.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dornevik.eventapp.R;

import java.text.DateFormatSymbols;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class DatePickerFragment extends DialogFragment {

    private static final int START_YEAR = 1900;

    /**
     * The default of 1 January 1980 is used when the fragment is not given another date through
     * newInstance, and it sets the first wheel positions.
     */
    private LocalDate selectedDate = new LocalDate().withMonthOfYear(1).withDayOfMonth(1).withYear(1980);
    private View datePickerView;
    private DatePickerListener mListener;

    public DatePickerFragment() {

    }

    public static DatePickerFragment newInstance(LocalDate selectedDate, DatePickerListener listener) {
        DatePickerFragment fragment = new DatePickerFragment();
        fragment.setDate(selectedDate);
        fragment.setListener(listener);
        return fragment;
    }

    private void setDate(LocalDate selectedDate) {
        this.selectedDate = selectedDate;
    }

    public void setListener(DatePickerListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This must run before the builder so that datePickerView exists when setView is called.
        setupUI();

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog_Animated_theme);
        builder.setView(datePickerView)
                .setPositiveButton(R.string.ok, (dialog, id) -> {
                    // The listener may be null, and then OK only closes the dialog.
                    if (mListener != null) {
                        mListener.onDateSelected(selectedDate);
                    }
                    DatePickerFragment.this.dismiss();
                }).setNegativeButton(R.string.cancel, (dialog, id) -> DatePickerFragment.this.dismiss());

        return builder.create();
    }

    private void setupUI() {
        datePickerView = getActivity().getLayoutInflater().inflate(R.layout.fragment_date_picker, null);
        setPickerDataSource(datePickerView);
    }

    private void setPickerDataSource(View datePickerView) {
        setDayPicker();

        NumberPicker monthPicker = datePickerView.findViewById(R.id.month_picker);
        // Short month names from the default locale replace the values 1 to 12 on the wheel, so
        // value 1 shows the first name.
        monthPicker.setDisplayedValues(new DateFormatSymbols().getShortMonths());
        configurePicker(monthPicker, 1, 12, selectedDate.monthOfYear().get(), (numberPicker, i, value) -> {
            int previousDay = selectedDate.getDayOfMonth();
            int maximumValueForMonth = new LocalDate().withYear(selectedDate.getYear()).withMonthOfYear(value).dayOfMonth().getMaximumValue();

            // Keeps the day inside the new month: moving 31 March to April (maximum 30) gives 30
            // April, while 15 March becomes 15 April.
            if (previousDay >= maximumValueForMonth) {
                selectedDate = new LocalDate().withYear(selectedDate.getYear()).withMonthOfYear(value).withDayOfMonth(maximumValueForMonth);
            } else {
                selectedDate = new LocalDate().withYear(selectedDate.getYear()).withMonthOfYear(value).withDayOfMonth(previousDay);
            }

            // Rebuilds the day wheel so that its maximum matches the new month.
            setDayPicker();
        });

        NumberPicker yearPicker = datePickerView.findViewById(R.id.year_picker);
        configurePicker(yearPicker, START_YEAR, DateTime.now().getYear(), selectedDate.getYear(), (numberPicker, i, value) -> {
            // withYear clamps Feb 29 to Feb 28 in non-leap years
            selectedDate = selectedDate.withYear(value);
            // A year change can change the length of February, so the day range is computed again.
            setDayPicker();
            monthPicker.setWrapSelectorWheel(false);
            monthPicker.requestLayout();
        });
    }

    private void setDayPicker() {
        final NumberPicker dayPicker = datePickerView.findViewById(R.id.day_picker);
        // The range comes from the month of selectedDate, for example 1 to 29 for February 2020.
        // The listener keeps the year and month and replaces only the day.
        configurePicker(dayPicker, selectedDate.dayOfMonth().getMinimumValue(), selectedDate.dayOfMonth().getMaximumValue(), selectedDate.getDayOfMonth(),
                (np, i, value) -> selectedDate = new LocalDate().withYear(selectedDate.getYear()).withMonthOfYear(selectedDate.getMonthOfYear()).withDayOfMonth(value));
    }

    /**
     * Min and max are set before setValue because NumberPicker clamps the value into the current
     * range. Blocking descendant focus keeps the inner text field from taking focus, and turning
     * wrapping off makes the wheel stop at both ends.
     */
    private void configurePicker(final NumberPicker picker, int minValue, int maxValue, int show, NumberPicker.OnValueChangeListener listener) {
        picker.setMinValue(minValue);
        picker.setMaxValue(maxValue);
        picker.setValue(show);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        picker.setOnValueChangedListener(listener);
    }

    public interface DatePickerListener {
        void onDateSelected(LocalDate selectedDate);
    }
}
