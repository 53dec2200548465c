/*
 * Blends a colour 20% toward white or black, channel by channel, keeping alpha as it is.
 */
package com.dornevik.eventapp.util;

import android.graphics.Color;

public class ColorUtil {

    private static final float FACTOR = 0.2f;

    /** The color moved 20% towards white */
    public static int lighten(int color) {
        // Each channel moves a fifth of its distance to 255, truncated. For example, red 100
        // becomes 100 + 155 × 0.2 = 131.
        int red = (int) (Color.red(color) + (255 - Color.red(color)) * FACTOR);
        int green = (int) (Color.green(color) + (255 - Color.green(color)) * FACTOR);
        int blue = (int) (Color.blue(color) + (255 - Color.blue(color)) * FACTOR);
        return Color.argb(Color.alpha(color), red, green, blue);
    }

    /** The color moved 20% towards black, e.g. for a status bar */
    public static int darken(int color) {
        // Each channel is scaled by 0.8 and truncated, so 200 becomes 160.
        int red = (int) (Color.red(color) * (1 - FACTOR));
        int green = (int) (Color.green(color) * (1 - FACTOR));
        int blue = (int) (Color.blue(color) * (1 - FACTOR));
        return Color.argb(Color.alpha(color), red, green, blue);
    }
}
