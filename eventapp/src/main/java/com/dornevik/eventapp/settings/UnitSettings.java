/*
 * Stores the user's speed and temperature unit choices in the default shared preferences as
 * numeric strings, and resolves them to a concrete unit. The setters write the preference and
 * refresh a static cache. The KmOrMile and CelsiusOrFahrenheit getters reread the preference,
 * refresh the cache and replace eventDefault with the event's own default from EventApp. The
 * ...Setting getters return the raw stored choice, eventDefault included. speedUnitIsMetric and
 * getDistanceUnit use the cached speed unit and read the preference only while that cache is still
 * null.
 */
package com.dornevik.eventapp.settings;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.annotations.SerializedName;
import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.R;

public class UnitSettings {

    /**
     * Preference keys whose values are saved as strings; imperial, for example, is saved as "2"
     * and parsed back with Integer.valueOf.
     */
    public static final String SETTINGS_SpeedUnit = "speedUnitSetting";
    public static final String SETTINGS_TempUnit = "tempUnitSetting";

    /**
     * Holds the raw stored choice, which may be eventDefault, not the resolved unit.
     */
    private static SpeedUnit speedUnit;
    private static TemperatureUnit temperatureUnit;

    public static void setSpeedUnitSetting(SpeedUnit pSpeedUnit) {
        SharedPreferences mPref = PreferenceManager.getDefaultSharedPreferences(EventApp.getApp());
        SharedPreferences.Editor mEditor = mPref.edit();
        mEditor.putString(SETTINGS_SpeedUnit, "" + pSpeedUnit.intValue);
        // apply() saves in the background, and the cache is updated right after so later cached
        // reads see the new choice.
        mEditor.apply();
        speedUnit = pSpeedUnit;

    }

    public static SpeedUnit getSpeedUnitKmOrMile() {
        SharedPreferences mPref = PreferenceManager.getDefaultSharedPreferences(EventApp.getApp());
        // A missing key falls back to "999", so a fresh install yields eventDefault; the cache
        // keeps this raw value while the return value is resolved through EventApp.
        speedUnit = SpeedUnit.valueOf(Integer.valueOf(mPref.getString(SETTINGS_SpeedUnit, "999")));
        if (speedUnit == SpeedUnit.eventDefault) {
            if (EventApp.getApp().isEventDefaultMetric()) {
                return SpeedUnit.metric;
            } else {
                return SpeedUnit.imperial;
            }
        }

        return speedUnit;
    }

    public static SpeedUnit getSpeedUnitSetting() {

        SharedPreferences mPref = PreferenceManager.getDefaultSharedPreferences(EventApp.getApp());
        // Unlike getSpeedUnitKmOrMile, this leaves the cache untouched and may return
        // eventDefault.
        SpeedUnit unit = SpeedUnit.valueOf(Integer.valueOf(mPref.getString(SETTINGS_SpeedUnit, "999")));
        return unit;
    }


    public static boolean speedUnitIsMetric() {
        // The preference is read only while the cache is empty; later calls rely on the value that
        // the setter or getSpeedUnitKmOrMile last stored.
        if (speedUnit == null) {
            SharedPreferences mPref = PreferenceManager.getDefaultSharedPreferences(EventApp.getApp());
            speedUnit = SpeedUnit.valueOf(Integer.valueOf(mPref.getString(SETTINGS_SpeedUnit, "999")));
        }
        if (speedUnit == SpeedUnit.eventDefault) {
            return EventApp.getApp().isEventDefaultMetric();
        } else {
            return speedUnit == SpeedUnit.metric;
        }
    }

    public static String getDistanceUnit() {
        String unit;
        // Picks the short kilometre or mile label from resources according to the resolved speed
        // unit.
        if (speedUnitIsMetric()) {
            unit = EventApp.getApp().getString(R.string.kilometers_short);
        } else {
            unit = EventApp.getApp().getString(R.string.miles_short);
        }

        return unit;
    }

    public static void setTemperatureUnit(TemperatureUnit pTemperatureUnit) {

        SharedPreferences mPref = PreferenceManager.getDefaultSharedPreferences(EventApp.getApp());
        SharedPreferences.Editor mEditor = mPref.edit();
        mEditor.putString(SETTINGS_TempUnit, "" + pTemperatureUnit.value);
        mEditor.apply();
        temperatureUnit = pTemperatureUnit;

    }

    public static TemperatureUnit getTemperatureUnitCelsiusOrFahrenheit() {
        SharedPreferences mPref = PreferenceManager.getDefaultSharedPreferences(EventApp.getApp());

        // With no stored value the "999" fallback gives eventDefault, which is then replaced by
        // the event's default temperature unit.
        temperatureUnit = TemperatureUnit.valueOf(Integer.valueOf(mPref.getString(SETTINGS_TempUnit, "999")));

        if (temperatureUnit == TemperatureUnit.eventDefault) {
            return EventApp.getApp().eventDefaultTemperatureUnit();
        }

        return temperatureUnit;
    }

    public static TemperatureUnit getTemperatureUnitSetting() {
        SharedPreferences mPref = PreferenceManager.getDefaultSharedPreferences(EventApp.getApp());
        return TemperatureUnit.valueOf(Integer.valueOf(mPref.getString(SETTINGS_TempUnit, "999")));
    }

    public enum SpeedUnit {

        @SerializedName("999")
        eventDefault(999),
        @SerializedName("1")
        metric(1),
        @SerializedName("2")
        imperial(2);

        private final int intValue;

        SpeedUnit(int i) {
            this.intValue = i;
        }

        /**
         * Any number other than 1 or 2 maps to eventDefault, so an unknown stored value such as 7
         * behaves like no choice at all.
         */
        public static SpeedUnit valueOf(int value) {
            switch (value) {
                case 999:
                    return eventDefault;
                case 1:
                    return metric;
                case 2:
                    return imperial;
                default:
                    return eventDefault;
            }
        }
    }


    public enum TemperatureUnit {

        @SerializedName("999")
        eventDefault(999),
        /**
         * Here celsius is 0 and fahrenheit is 1, so a stored 1 means fahrenheit for temperature
         * but metric for speed.
         */
        @SerializedName("0")
        celsius(0),
        @SerializedName("1")
        fahrenheit(1);

        private final int value;

        TemperatureUnit(int i) {
            this.value = i;
        }

        /**
         * Any number other than 0 or 1 falls back to eventDefault.
         */
        public static TemperatureUnit valueOf(int value) {
            switch (value) {
                case 999:
                    return eventDefault;
                case 0:
                    return celsius;
                case 1:
                    return fahrenheit;
                default:
                    return eventDefault;
            }
        }
    }
}
