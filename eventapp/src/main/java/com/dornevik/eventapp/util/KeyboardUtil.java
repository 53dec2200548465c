/*
 * Hides or shows the soft keyboard through InputMethodManager. An instance also pads a content
 * view so it stays above the keyboard. enable registers one global-layout listener on the window's
 * decor view. On each layout pass, adaptScreenToKeyboard compares the visible display frame with
 * the screen height and sets the view's bottom padding to the covered height. disable must be
 * called on the same instance to remove that listener.
 */
package com.dornevik.eventapp.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows/hides the soft keyboard. An instance keeps a content view above the keyboard:
 * while enabled, the bottom padding of the content view follows the keyboard height.
 */
public class KeyboardUtil {

    private final View decorView;
    private final View contentView;
    /**
     * Held in a field so enable and disable pass the very same object. A fresh method reference
     * would be a different object and would not be removed.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = this::adaptScreenToKeyboard;

    public KeyboardUtil(Activity activity, View contentView) {
        this.decorView = activity.getWindow().getDecorView();
        this.contentView = contentView;
    }

    public void enable() {
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    public void disable() {
        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    /** Sets the bottom padding of the content view to the height the keyboard currently covers */
    public void adaptScreenToKeyboard() {
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        // Full screen height in pixels, used both as the base for the covered height and for the
        // one-fifth threshold.
        int height = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
        // Pixels below the visible frame. A 2000 px screen with the visible bottom at 1200 gives
        // 800.
        int keyboardHeight = height - visible.bottom;
        // less than 1/5 of the screen: navigation bar, not a keyboard
        int padding = keyboardHeight > height / 5 ? keyboardHeight : 0;
        // Sets padding only when it differs, avoiding another layout pass when it is already
        // right.
        if (contentView.getPaddingBottom() != padding) {
            contentView.setPadding(contentView.getPaddingLeft(), contentView.getPaddingTop(), contentView.getPaddingRight(), padding);
        }
    }

    public static void hideKeyboardFromActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // Falls back to the decor view when nothing has focus, since only a window token is
            // needed to hide the keyboard.
            view = activity.getWindow().getDecorView();
        }
        hideKeyboardFromFragment(activity, view);
    }

    public static void hideKeyboardFromFragment(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0: hides whatever keyboard is showing for that window.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void openKeyboard(View view) {
        if (view == null) {
            return;
        }
        // Focus comes first, so the keyboard opens for this view. SHOW_IMPLICIT marks the request
        // as not directly asked for by the user.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
