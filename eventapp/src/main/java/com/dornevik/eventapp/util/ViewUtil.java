/*
 * View helpers: finding the hosting Activity by walking a view's context chain, and testing
 * whether two views' on-screen rectangles intersect.
 */
package com.dornevik.eventapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.View;

public class ViewUtil {

    /** The activity a view lives in (unwrapping ContextWrappers), or null */
    public static Activity getActivity(View view) {
        Context context = view.getContext();
        // Follows each ContextWrapper's base context until an Activity turns up. If the chain
        // reaches a context that is not a ContextWrapper, the result is null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** @return true when the two views overlap on screen */
    public static boolean isViewOverlapping(View first, View second) {
        if (first == null || second == null) {
            return false;
        }
        int[] firstPosition = new int[2];
        int[] secondPosition = new int[2];
        first.getLocationOnScreen(firstPosition);
        second.getLocationOnScreen(secondPosition);
        // The rectangles are built from screen position plus measured size, so views not yet
        // measured count with zero width and height.
        Rect firstRect = new Rect(firstPosition[0], firstPosition[1], firstPosition[0] + first.getMeasuredWidth(), firstPosition[1] + first.getMeasuredHeight());
        Rect secondRect = new Rect(secondPosition[0], secondPosition[1], secondPosition[0] + second.getMeasuredWidth(), secondPosition[1] + second.getMeasuredHeight());
        return Rect.intersects(firstRect, secondRect);
    }
}
