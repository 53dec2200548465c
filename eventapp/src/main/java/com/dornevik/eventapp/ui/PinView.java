/*
 * Shows four single-digit password boxes and joins their text into the PIN. A text watcher on each
 * box moves focus to the next box after a digit is typed, and on the last box calls the listener
 * once all four boxes are filled. A key listener makes backspace in an empty box clear and focus
 * the previous one. clearValue raises the settingValue flag so its own text changes trigger
 * neither focus moves nor the listener.
 */
package com.dornevik.eventapp.ui;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Entry of a numeric PIN in separate boxes (4 digits). When the last box is filled, the listener gets the PIN.
 */
public class PinView extends LinearLayout {

    private static final int PIN_LENGTH = 4;

    private final EditText[] boxes = new EditText[PIN_LENGTH];
    private PinViewEventListener listener;
    /**
     * True only while clearValue runs; the text watchers ignore changes made during that time.
     */
    private boolean settingValue;

    public interface PinViewEventListener {
        void onDataEntered(PinView pinview, boolean fromUser);
    }

    public PinView(Context context) {
        this(context, null);
    }

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < PIN_LENGTH; i++) {
            final int index = i;
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            // Each box takes one character, so every box holds at most one digit.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setEms(1);
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Ignores clearing done by clearValue and any change that leaves the box
                    // empty, such as a deletion.
                    if (settingValue || s.length() == 0) {
                        return;
                    }
                    // When the last box is filled while an earlier box is still empty, getValue is
                    // shorter than four characters and the listener is not called.
                    if (index < PIN_LENGTH - 1) {
                        boxes[index + 1].requestFocus();
                    } else if (listener != null && getValue().length() == PIN_LENGTH) {
                        // Always reported as fromUser, since this path is reached only through
                        // text changes outside clearValue.
                        listener.onDataEntered(PinView.this, true);
                    }
                }
            });
            box.setOnKeyListener((v, keyCode, event) -> {
                // backspace in an empty box goes back to the previous one
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && boxes[index].getText().length() == 0 && index > 0) {
                    // Backspace in an empty box also deletes the previous digit, not just moves
                    // focus back.
                    boxes[index - 1].setText("");
                    boxes[index - 1].requestFocus();
                    return true;
                }
                return false;
            });
            boxes[i] = box;
            addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setPinViewEventListener(PinViewEventListener listener) {
        this.listener = listener;
    }

    public String getValue() {
        StringBuilder sb = new StringBuilder();
        for (EditText box : boxes) {
            sb.append(box.getText());
        }
        return sb.toString();
    }

    /**
     * Clears all boxes without calling the listener and without moving focus.
     */
    public void clearValue() {
        settingValue = true;
        for (EditText box : boxes) {
            box.setText("");
        }
        settingValue = false;
    }

    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        for (EditText box : boxes) {
            if (box.getText().length() == 0) {
                return box.requestFocus();
            }
        }
        return boxes[PIN_LENGTH - 1].requestFocus();
    }
}
