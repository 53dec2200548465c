/*
 * Keeps developer overrides: which API server and live-tracking server base URL to use, flags that
 * force live ranking and social features on, and a tile design mode. The server and tile values
 * are stored as ints through Prefs. The two flags go straight to the context's default shared
 * preferences. With nothing stored, the server getters return the production value and the flag
 * getters return false.
 */
package com.dornevik.eventapp.settings.debug;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dornevik.eventapp.settings.Prefs;

public class DebugSettings {

    private static final String DEBUG_SERVER = "debug_server";
    private static final String DEBUG_SERVER_LIVE_TRACKING = "debug_live_server";
    private static final String DEBUG_FORCE_LIVE_RANKING = "debug_live_ranking";
    private static final String DEBUG_FORCE_SOCIAL_FEATURES = "debug_social_features";
    private static final String DEBUG_APP_TILES_DESIGN_MODE = "debug_app_design_tile_mode";

    public static void setServer(LooptijdenApiBaseUrl server) {
        // Only the enum's int value is stored; the getters turn it back into the enum with
        // fromInt.
        Prefs.commitInt(DEBUG_SERVER, server.getValue());
    }

    public static void setLiveServer(LiveApiBaseUrl server) {
        Prefs.commitInt(DEBUG_SERVER_LIVE_TRACKING, server.getValue());
    }

    public static LooptijdenApiBaseUrl getServer(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // When no value is stored, the production server is used.
        final int serverValue = prefs.getInt(DEBUG_SERVER, LooptijdenApiBaseUrl.Production.getValue());
        return LooptijdenApiBaseUrl.Companion.fromInt(serverValue);
    }

    public static LiveApiBaseUrl getLiveServer() {
        return LiveApiBaseUrl.Companion.fromInt(Prefs.getInt(DEBUG_SERVER_LIVE_TRACKING, LiveApiBaseUrl.Production.getValue()));
    }

    public static void setForceLiveRanking(Context context, boolean value) {
        // Saved with apply(), so the write happens in the background.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(DEBUG_FORCE_LIVE_RANKING, value).apply();
    }

    public static boolean getForceLiveRanking(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(DEBUG_FORCE_LIVE_RANKING, false);
    }

    public static void setForceSocial(Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(DEBUG_FORCE_SOCIAL_FEATURES, value).apply();
    }

    public static boolean getForceSocial(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(DEBUG_FORCE_SOCIAL_FEATURES, false);
    }

    public static void setAppTilesDesignMode(int resConfigKey) {
        Prefs.commitInt(DEBUG_APP_TILES_DESIGN_MODE, resConfigKey);
    }

    public static Integer getAppTilesDesignMode() {
        int mode = Prefs.getInt(DEBUG_APP_TILES_DESIGN_MODE);
        // A value of 0 counts as unset, so a key of 0 passed to setAppTilesDesignMode reads back
        // as null.
        if (mode == 0) { // 0 = not set
            return null;
        }
        return mode;
    }

}
