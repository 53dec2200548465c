/*
 * Builds a frame layout that sends each touch event to all of its children in turn instead of
 * letting only one child take it, and always reports the event as handled.
 */
package com.dornevik.eventapp.livevideo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class OverDispatcherFrameLayout extends FrameLayout {
    public OverDispatcherFrameLayout(Context context) {
        super(context);
    }

    public OverDispatcherFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverDispatcherFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OverDispatcherFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each child receives the event whatever earlier children returned. Returning true keeps
        // the whole gesture coming to this layout.
        for (int i = 0; i < getChildCount(); i++) {
            Log.d("OverDispatcherFrameLay", String.format("dispatch touch event to %s", getChildAt(i).getClass().getSimpleName()));
            getChildAt(i).dispatchTouchEvent(ev);
        }
        return true;
    }
}
