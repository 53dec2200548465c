/*
 * Maps a speed to an RGB colour relative to a band around the average. Speeds at or above the
 * band's top are green, at or below its bottom are red, and exactly average is yellow; in between,
 * the colour fades.
 */
package com.dornevik.eventapp.ui.maps;

import android.graphics.Color;

public class SpeedColorizator {
    public static int colorFromSpeed(double speed, double maxBandSpeed, double minBandSpeed,
        double averageSpeed) {
        int red;
        int green = 255;
        int blue = 0;

        if (speed >= maxBandSpeed) {
            red = 0;
            green = 255;
            blue = 0;
        } else if (speed <= minBandSpeed) {
            red = 255;
            green = 0;
            blue = 0;
        } else if (speed > averageSpeed) {
            // Above the average only red fades. For example, with a band of 1.5 to 4.5 and an
            // average of 3, a speed of 3.75 gives red 127.
            double fraction = 1 - ((speed - averageSpeed) / (maxBandSpeed - averageSpeed));
            red = (int) Math.floor(fraction * 255);
        } else if (speed < averageSpeed) {
            red = 255;
            double fraction = 1 - ((averageSpeed - speed) / (averageSpeed - minBandSpeed));
            green = (int) Math.floor(fraction * 255);
        } else {
            red = 255;
        }

        return Color.rgb(red, green, blue);
    }
}
