/*
 * Holds a single SharedPreferences in a static field that Builder.build sets, and routes every
 * read and write through getPreferences, which throws IllegalStateException until build has run.
 * Overloads without a default use "" for strings and 0 for numbers. put methods use apply, which
 * updates memory at once and writes to disk later; commit methods block until the write finishes.
 * Doubles travel as the raw bits of a long, so a key written with putDouble must be read with
 * getDouble. Calling build again replaces the instance for all later calls.
 */
package com.dornevik.eventapp.settings;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Static access to the app's SharedPreferences, set up once with {@link Builder} when the app starts.
 * put* writes asynchronously (apply), commit* writes synchronously (commit).
 */
public final class Prefs {

    /**
     * Null until Builder.build runs; shared by every static method here.
     */
    private static SharedPreferences preferences;

    private Prefs() {
    }

    /**
     * Fails fast with a message that points to the missing setup step instead of a
     * NullPointerException further down.
     */
    private static SharedPreferences getPreferences() {
        if (preferences == null) {
            throw new IllegalStateException("Prefs class not correctly instantiated. Please call Prefs.Builder().build() in the Application class onCreate.");
        }
        return preferences;
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    public static long getLong(String key, long defValue) {
        return getPreferences().getLong(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    /** Doubles are stored as the long holding their raw bits. */
    public static double getDouble(String key, double defValue) {
        // The default is turned into bits and back, so a missing key returns defValue unchanged; a
        // key holding a value that is not a long makes SharedPreferences throw ClassCastException.
        return Double.longBitsToDouble(getPreferences().getLong(key, Double.doubleToRawLongBits(defValue)));
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void putDouble(String key, double value) {
        // Reading this key with getLong gives the bit pattern, not the number, e.g. 1.0 comes back
        // as 4607182418800017408.
        getPreferences().edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    /**
     * Blocks until the value is on disk; the boolean result of commit is dropped.
     */
    public static void commitString(String key, String value) {
        getPreferences().edit().putString(key, value).commit();
    }

    public static void commitInt(String key, int value) {
        getPreferences().edit().putInt(key, value).commit();
    }

    public static class Builder {

        private Context context;
        /**
         * -1 means no mode was set, in which case build uses MODE_PRIVATE.
         */
        private int mode = -1;
        private boolean useDefault;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setUseDefaultSharedPreference(boolean defaultSharedPreference) {
            this.useDefault = defaultSharedPreference;
            return this;
        }

        /**
         * When useDefault is true the mode is ignored; otherwise the file is named after the
         * package name.
         */
        public void build() {
            if (context == null) {
                throw new RuntimeException("Context not set, please set context before building the Prefs instance.");
            }
            if (useDefault) {
                preferences = PreferenceManager.getDefaultSharedPreferences(context);
                return;
            }
            preferences = context.getSharedPreferences(context.getPackageName(), mode == -1 ? ContextWrapper.MODE_PRIVATE : mode);
        }
    }
}
