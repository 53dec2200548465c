/*
 * Stores one flag in the default shared preferences that records whether the user has rated the
 * app; it reads false until saveUserHasRatedApp writes it.
 */
package com.dornevik.eventapp.config.apprating;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppRatingSettings {

    private static final String APP_RATED_BOOLEAN = "user_has_rated_app";

    public static boolean userHasRatedApp(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(APP_RATED_BOOLEAN, false);
    }

    public static void saveUserHasRatedApp(Context context, boolean hasRated) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(APP_RATED_BOOLEAN, hasRated);
        // apply saves to disk in the background, but userHasRatedApp sees the new value at once.
        editor.apply();
    }

}
