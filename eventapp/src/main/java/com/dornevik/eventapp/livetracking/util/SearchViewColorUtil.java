/*
 * Finds the AutoCompleteTextView inside a view tree, such as the text field inside a search view,
 * and tints its text cursor white. The tinting reads and replaces private TextView and Editor
 * fields through reflection, so it can only act on a view found first by the search.
 */
package com.dornevik.eventapp.livetracking.util;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.dornevik.eventapp.EventApp;

import java.lang.reflect.Field;

import timber.log.Timber;

public class SearchViewColorUtil {

    /**
     * Depth-first search that returns the first match, checking each child directly before
     * descending into it. It returns null when nothing matches or the view is null.
     */
    public static AutoCompleteTextView findAutoCompleteTextView(View view) {
        if (view == null) {
            return null;
        }

        if (view instanceof AutoCompleteTextView) {
            return (AutoCompleteTextView) view;
        }

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof AutoCompleteTextView) {
                    return (AutoCompleteTextView) child;
                }
                View grandChild = findAutoCompleteTextView(child);
                if ((grandChild != null) && (grandChild instanceof AutoCompleteTextView)) {
                    return (AutoCompleteTextView) grandChild;
                }
            }
        }
        return null;
    }

    /**
     * Reads the cursor drawable resource id from the view, then replaces the Editor's cursor
     * drawable array with two white-tinted copies loaded from that id. If any field is missing or
     * the editor is null, the exception is logged and the cursor stays unchanged.
     */
    public static void changeColor(AutoCompleteTextView autoCompleteTextView) {
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            int cursorId = mCursorDrawableRes.getInt(autoCompleteTextView);
            Field fEditor = TextView.class.getDeclaredField("mEditor");
            fEditor.setAccessible(true);
            Object editor = fEditor.get(autoCompleteTextView);
            Field mCursorDrawable = editor.getClass().getDeclaredField("mCursorDrawable");
            mCursorDrawable.setAccessible(true);
            Drawable[] res = new Drawable[2];
            // From API 21, Context.getDrawable is used; older platforms load through
            // Resources.getDrawable.
            res[0] = Build.VERSION.SDK_INT >= 21 ? EventApp.getApp().getApplicationContext().getDrawable(cursorId) : EventApp.getApp().getResources().getDrawable(cursorId);
            res[1] = Build.VERSION.SDK_INT >= 21 ? EventApp.getApp().getApplicationContext().getDrawable(cursorId) : EventApp.getApp().getResources().getDrawable(cursorId);
            // TODO: go parametric
            res[0].setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            // SRC_IN keeps the drawable's alpha shape and fills it with white.
            res[1].setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            // The array is set on this view's own Editor, so only this view's cursor changes.
            mCursorDrawable.set(editor, res);
        } catch (Exception e) {
            Timber.e(e);
        }
    }
}
