/*
 * Static helpers that read and write bib-claim state by fixed preference keys, mostly through
 * Prefs. The PIN, privacy level, GPS permission, photo URI and track-me fields each live under
 * their own key. saveExternalIdFromBibClaim also updates the followed-registration list kept by
 * LiveTrackingSettings.
 */
package com.dornevik.eventapp.livetracking.bibclaim;

import android.content.Context;
import android.net.Uri;

import com.dornevik.eventapp.api.models.Registration;
import com.dornevik.eventapp.livetracking.models.privacy.PrivacyLevel;
import com.dornevik.eventapp.livetracking.settings.LiveTrackingSettings;
import com.dornevik.eventapp.livetracking.settings.SaveableRegistration;
import com.dornevik.eventapp.settings.Prefs;

import java.util.List;

public class BibClaimSettings {
    private static final String PIN = "pin";
    private static final String RACE_ID = "raceId";
    private static final String PHOTO_URI = "photoUri";
    private static final String HAS_RACE_TARGET = "hasTarget";
    private static final String BIRTH_DATE = "birthdate";
    private static final String EXTERNAL_ID = "externalId";
    private static final String PRIVACYLEVEL = "PrivacyLevel";
    private static final String GPS_TRACKING_PERMISSION = "gpsTrackingPermission";

    @SuppressWarnings("SameParameterValue")
    public static void savePin(String pin) {
        Prefs.putString(PIN, pin);
    }

    public static String getPin() {
        return Prefs.getString(PIN);
    }

    public static void savePrivacyLevel(PrivacyLevel privacyLevel) {
        // Stores the level's integer value; getPrivacyLevel maps it back through
        // PrivacyLevel.fromInt.
        Prefs.putInt(PRIVACYLEVEL, privacyLevel.getValue());
    }

    public static PrivacyLevel getPrivacyLevel() {
        return PrivacyLevel.fromInt(Prefs.getInt(PRIVACYLEVEL));
    }

    public static final String BIBCLAIM_FACEBOOK_PROFILE_PIC_URL = "facebookProfilePic";

    /**
     * Nulls only the birth date, external id and race id. The PIN, photo URI, privacy level and
     * GPS flag are left as they were.
     */
    static void clearTrackMe() {
        Prefs.putString(BIRTH_DATE, null);
        Prefs.putString(EXTERNAL_ID, null);
        Prefs.putString(RACE_ID, null);
    }

    public static void setGpsTrackingPermission(boolean value) {
        Prefs.putBoolean(GPS_TRACKING_PERMISSION, value);
    }
    public static boolean getGpsTrackingPermission() {
        // Returns false until setGpsTrackingPermission has been called.
        return Prefs.getBoolean(GPS_TRACKING_PERMISSION, false);
    }

    /**
     * Builds an event-id plus external-id pair and appends it to the followed list only if no
     * saved entry matches it by equalsRegistration. For example, a list already holding that pair
     * is neither changed nor re-saved. In both cases the pair's string form is written under
     * EXTERNAL_ID through LiveTrackingSettings.getPreferences rather than through Prefs.
     */
    static void saveExternalIdFromBibClaim(Context context, Registration registration) {
        SaveableRegistration saveableRegistration = new SaveableRegistration(registration.getEventId(), registration.getExternalId());
        List<SaveableRegistration> registrations = LiveTrackingSettings.getFollowingRegistrations();
        boolean add = true;
        for (SaveableRegistration savedReg : registrations) {
            if (savedReg.equalsRegistration(saveableRegistration))
                add = false;
        }
        if (add) {
            registrations.add(saveableRegistration);
            LiveTrackingSettings.saveSaveableRegistrations(context, registrations);
        }
        // Runs even when the pair was already followed, so the stored id is refreshed every time.
        LiveTrackingSettings.getPreferences(context).edit().putString(EXTERNAL_ID, saveableRegistration.toString()).apply();
    }

    public static void savePhotoUri(Uri uri) {
        // A null URI stores null, which getPhotoUri then returns as its default.
        Prefs.putString(PHOTO_URI, uri == null ? null : uri.toString());
    }

    public static String getPhotoUri() {
        return Prefs.getString(PHOTO_URI, null);
    }
}
