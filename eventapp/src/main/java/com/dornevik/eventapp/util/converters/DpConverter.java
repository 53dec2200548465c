/*
 * Converts between dp and pixels using the system display density, rounding to the nearest pixel.
 * At density 2.0, 12 dp is 24 px and 25 px is 13 dp.
 */
package com.dornevik.eventapp.util.converters;

import android.content.res.Resources;

public class DpConverter {

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int pxToDp(int px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }
}
