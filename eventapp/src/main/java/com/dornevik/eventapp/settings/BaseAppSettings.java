/*
 * Keeps the user's workout settings and profile values, all stored through Prefs, which must be
 * built before any method here runs. The workout values are copied into one shared instance on
 * first access and served from memory until invalidateSettings clears the flag, after which the
 * next getter reads Prefs again. Setters write both the cached field and Prefs, so the memory copy
 * and the stored value agree. Profile values (sex, age, weight, body fat, height) are never cached
 * and are read from Prefs on every call. readInt lets a key hold either a string or an int.
 */
package com.dornevik.eventapp.settings;

import com.dornevik.eventapp.AnalyticsWrapper;
import com.dornevik.eventapp.EventApp;

import timber.log.Timber;

/**
 * Workout and account settings of the user, kept in the shared preferences. The values are read once and
 * cached; {@link #invalidateSettings()} makes the next access read them again (e.g. after the preference screen).
 */
public class BaseAppSettings {

    /**
     * Keys under which the values live in Prefs; renaming one leaves values already stored under
     * the old key unread.
     */
    public static final String SETTINGS_activiteit = "activiteit";
    public static final String SETTINGS_speed_or_pace = "generalSpeedUnit";
    public static final String SETTINGS_interval = "interval";
    public static final String SETTINGS_route_display = "routeDisplay";
    public static final String SETTINGS_error_correction_level = "errorCorrectionLevel";
    public static final String SETTINGS_auto_pause = "autoPause";
    public static final String SETTINGS_has_plus_account = "hasPlusAccount";
    public static final String SETTINGS_pasfoto_url = "pasFotoUrl";
    public static final String SETTINGS_is_man = "isMan";
    public static final String SETTINGS_leeftijd = "leeftijd";
    public static final String SETTINGS_gewicht = "gewichtInKg";
    public static final String SETTINGS_lichaamsvet = "lichaamsvetPercentage";
    public static final String SETTINGS_lengte = "lengteInCm";

    /** Values of the speed-or-pace preference */
    public static final String PACE = "pace";
    public static final String SPEED = "speed";

    /** 1 = running (see KcalCalculator for the other activity types) */
    private static final int DEFAULT_ACTIVITEIT = 1;
    private static final String DEFAULT_INTERVAL = "1km";
    private static final String DEFAULT_ERROR_CORRECTION_LEVEL = "normal";

    /**
     * Created on the first get(); the cached fields below belong to this one object.
     */
    private static BaseAppSettings instance;

    /**
     * False until ensureReadSettings has filled the cached fields; invalidateSettings sets it back
     * so the next access reads Prefs again.
     */
    private boolean settingsRead;
    private int activiteit;
    private boolean snelheidInPace;
    private String interval;
    private int routeDisplay;
    private int errorCorrectionLevel;
    private boolean autoPause;
    private boolean hasPlusAccount;

    public static synchronized BaseAppSettings get() {
        if (instance == null) {
            instance = new BaseAppSettings();
        }
        return instance;
    }

    /**
     * Every getter and setter of a cached value calls this first; being synchronized, the check
     * and the fill run as one step.
     */
    public synchronized void ensureReadSettings() {
        if (settingsRead) {
            return;
        }
        activiteit = readInt(SETTINGS_activiteit, DEFAULT_ACTIVITEIT);
        // Any stored value other than "speed" counts as pace, including a missing key (default
        // "pace") and an unknown string.
        snelheidInPace = !SPEED.equals(Prefs.getString(SETTINGS_speed_or_pace, PACE));
        interval = Prefs.getString(SETTINGS_interval, DEFAULT_INTERVAL);
        routeDisplay = readInt(SETTINGS_route_display, 0);
        // The stored string is mapped to a number, e.g. "low" becomes 1, and a missing key becomes
        // "normal", which is 2.
        errorCorrectionLevel = toErrorCorrectionLevel(Prefs.getString(SETTINGS_error_correction_level, DEFAULT_ERROR_CORRECTION_LEVEL));
        autoPause = Prefs.getBoolean(SETTINGS_auto_pause, true);
        hasPlusAccount = Prefs.getBoolean(SETTINGS_has_plus_account, false);
        // Set only after every field is filled, so if a read above throws, the flag stays false
        // and the next access tries again.
        settingsRead = true;
    }

    public synchronized void invalidateSettings() {
        settingsRead = false;
    }

    public int getActiviteit() {
        ensureReadSettings();
        return activiteit;
    }

    public boolean showSnelheidInPace() {
        ensureReadSettings();
        return snelheidInPace;
    }

    /**
     * Stores "pace" or "speed", the strings that ensureReadSettings maps back, so a re-read after
     * invalidateSettings gives the same flag.
     */
    public void snelheidInPace(boolean inPace) {
        ensureReadSettings();
        snelheidInPace = inPace;
        Prefs.putString(SETTINGS_speed_or_pace, inPace ? PACE : SPEED);
    }

    public String getInterval() {
        ensureReadSettings();
        return interval;
    }

    /**
     * Besides updating the cache and Prefs, this also reports the change through
     * logPreferenceChanged.
     */
    public void setInterval(String interval) {
        ensureReadSettings();
        this.interval = interval;
        Prefs.putString(SETTINGS_interval, interval);
        logPreferenceChanged(SETTINGS_interval, interval);
    }

    /** 0 = plain route line, 1 = route coloured by speed */
    public int getRouteDisplay() {
        ensureReadSettings();
        return routeDisplay;
    }

    /** 0 = off, 1 = low, 2 = normal, 3 = high, 4 = high (beta) */
    public int getPreferenceErrorCorrectionLevel() {
        ensureReadSettings();
        return errorCorrectionLevel;
    }

    public boolean enableAutoPause() {
        ensureReadSettings();
        return autoPause;
    }

    public boolean getHasPlusAccountSetting() {
        ensureReadSettings();
        return hasPlusAccount;
    }

    public void setHasPlusAccountSetting(boolean hasPlusAccount) {
        ensureReadSettings();
        this.hasPlusAccount = hasPlusAccount;
        Prefs.putBoolean(SETTINGS_has_plus_account, hasPlusAccount);
    }

    /**
     * Written straight to Prefs; no cached field holds it.
     */
    public void setPasFotoUrl(String url) {
        Prefs.putString(SETTINGS_pasfoto_url, url);
    }

    /** Highest speed in km/h that is still believable for the chosen activity */
    public int getMaxReasonableSpeed() {
        return EventApp.getApp().getMaxReasonableSpeed();
    }

    /** null when the user never entered it */
    public Boolean getIsMan() {
        // Stored as a string; Boolean.valueOf gives true only for "true" in any letter case, and
        // any other string gives false.
        String value = Prefs.getString(SETTINGS_is_man, null);
        return value == null ? null : Boolean.valueOf(value);
    }

    public Integer getLeeftijd() {
        // A missing key, an unparsable string and a stored 0 all end as null, because readInt
        // falls back to 0.
        return nullWhenZero(readInt(SETTINGS_leeftijd, 0));
    }

    public Integer getGewichtInKg() {
        return nullWhenZero(readInt(SETTINGS_gewicht, 0));
    }

    /**
     * Unlike the int values, a stored "0" comes back as 0.0 rather than null; only a missing or
     * unparsable value gives null.
     */
    public Float getLichaamsvetPercentage() {
        String value = Prefs.getString(SETTINGS_lichaamsvet, null);
        try {
            return value == null ? null : Float.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public Integer getLengteInCm() {
        return nullWhenZero(readInt(SETTINGS_lengte, 0));
    }

    /**
     * The event name ends in the key, e.g. "preference_changed_interval" for setInterval.
     */
    public static void logPreferenceChanged(String key, String value) {
        Timber.i("Preference changed: %s = %s", key, value);
        try {
            AnalyticsWrapper.INSTANCE.sendEvent("preference_changed_" + key);
        } catch (RuntimeException e) {
            // Analytics is not set up yet (e.g. while the app is still starting)
            Timber.w(e);
        }
    }

    private static Integer nullWhenZero(int value) {
        return value == 0 ? null : value;
    }

    /** List preferences store their value as a string, other code stores ints: accept both. */
    private static int readInt(String key, int defValue) {
        // Examples: a stored string "5" gives 5; a stored int 5 makes getString throw
        // ClassCastException and is read with getInt; a stored "abc" or a missing key gives
        // defValue.
        try {
            String value = Prefs.getString(key, null);
            return value == null ? defValue : Integer.parseInt(value);
        } catch (ClassCastException e) {
            return Prefs.getInt(key, defValue);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * Maps the list strings to the levels listed on getPreferenceErrorCorrectionLevel; "normal"
     * and any unknown string fall to the default branch and give 2.
     */
    private static int toErrorCorrectionLevel(String value) {
        switch (value) {
            case "off":
                return 0;
            case "low":
                return 1;
            case "high":
                return 3;
            case "high_beta":
                return 4;
            default:
                return 2;
        }
    }
}
