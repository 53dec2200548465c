/*
 * Rounds floats and doubles to int, with halves going up, and rounds a double to n decimals:
 * 3.14159 with 2 gives 3.14.
 */
package com.dornevik.eventapp.util;

public class MathUtils {

    public static int round(float value) {
        return Math.round(value);
    }

    public static int round(double value) {
        return (int) Math.round(value);
    }

    public static double roundWithDecimals(double value, int decimals) {
        double factor = Math.pow(10, decimals);
        return Math.round(value * factor) / factor;
    }
}
