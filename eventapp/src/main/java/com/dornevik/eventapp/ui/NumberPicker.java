/*
 * Builds its three children in code: a minus button, an edit field taking the remaining width, and
 * a plus button. The text field is the only state: the buttons read it with getValue, change it by
 * one and write it back with setValue, which formats it as a whole number or with up to two
 * decimals depending on allowDecimalSeparator. Text that cannot be parsed is treated as 0.
 */
package com.dornevik.eventapp.ui;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number input: an editable field between a "-" and a "+" button (steps of 1, never below 0).
 * With setAllowDecimalSeparator(true) it takes decimals (e.g. a distance in km).
 */
public class NumberPicker extends LinearLayout {

    private final EditText textEditor;
    private boolean allowDecimalSeparator;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        Button minus = new Button(context);
        minus.setText("-");
        // Clamped at 0; e.g. 0.5 minus 1 gives 0, not -0.5.
        minus.setOnClickListener(v -> setValue(Math.max(0f, getValue() - 1)));

        textEditor = new EditText(context);
        textEditor.setGravity(Gravity.CENTER);
        textEditor.setSingleLine(true);

        Button plus = new Button(context);
        plus.setText("+");
        // No upper bound is applied here.
        plus.setOnClickListener(v -> setValue(getValue() + 1));

        addView(minus, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(textEditor, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(plus, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Sets the initial keyboard type to whole numbers.
        setAllowDecimalSeparator(false);
    }

    public void setAllowDecimalSeparator(boolean allowDecimalSeparator) {
        this.allowDecimalSeparator = allowDecimalSeparator;
        // Only the decimal flag changes; TYPE_CLASS_NUMBER never allows a minus sign, so typed
        // values stay non-negative as well.
        textEditor.setInputType(InputType.TYPE_CLASS_NUMBER | (allowDecimalSeparator ? InputType.TYPE_NUMBER_FLAG_DECIMAL : 0));
    }

    public EditText getTextEditor() {
        return textEditor;
    }

    public float getValue() {
        // A comma is replaced by a dot, so "2,5" reads as 2.5; empty or unparsable text gives 0.
        String text = textEditor.getText().toString().trim().replace(',', '.');
        try {
            return text.isEmpty() ? 0f : Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public void setValue(float value) {
        // Decimal mode uses a dot and at most two decimals, e.g. 2.456 shows "2.46" and 3.0 shows
        // "3"; otherwise the value is rounded, e.g. 2.5 shows "3".
        String text = allowDecimalSeparator
                ? new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value)
                : String.valueOf(Math.round(value));
        textEditor.setText(text);
        // Moves the cursor to the end so further typing appends to the new value.
        textEditor.setSelection(textEditor.getText().length());
    }
}
