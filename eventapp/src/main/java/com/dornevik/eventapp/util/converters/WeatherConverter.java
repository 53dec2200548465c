/*
 * Converts Celsius to rounded Fahrenheit: 20 gives 68, and -40 stays -40.
 */
package com.dornevik.eventapp.util.converters;

public class WeatherConverter {

    public static int CelciusToFahrenheit(int celsius) {
        return Math.round(celsius * 9f / 5f + 32f);
    }
}
