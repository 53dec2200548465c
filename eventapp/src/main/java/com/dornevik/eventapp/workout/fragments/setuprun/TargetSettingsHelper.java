/*
 * Keeps one float target per target type in the "target_settings" preferences, keyed by the type
 * number as a string, and fills it from an Inschrijving's goal fields so that getTargetSetting can
 * read the last saved value back.
 */
package com.dornevik.eventapp.workout.fragments.setuprun;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornevik.eventapp.workout.tracking.Inschrijving;

public class TargetSettingsHelper {
    private static final String TARGET_SETTINGS = "target_settings";

    /**
     * Returns 0 when nothing was saved under this type, so 0 also means unset.
     */
    public static float getTargetSetting(Context context, int typeOfTarget) {
        SharedPreferences prefs = context.getSharedPreferences(TARGET_SETTINGS, Context.MODE_PRIVATE);
        return prefs.getFloat(""+typeOfTarget, 0);
    }

    private static void saveTargetSetting(Context context, int idOfTarget, float targetSetting) {
        SharedPreferences prefs = context.getSharedPreferences(TARGET_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(""+idOfTarget, targetSetting);
        // apply() writes to disk in the background, but the in-memory preferences already hold the
        // new value for an immediate getTargetSetting.
        editor.apply();
    }

    // target types: 0 = none, 1 = distance, 2 = time, 3 = speed, 4 = kcal
    public static void saveTargetSetting(Context context, Inschrijving inschrijving) {
        // For goals 1 to 4 a zero field is skipped, so the previously saved target stays. Goal 0
        // writes distance and time even when they are 0. Any other goal value saves nothing.
        switch (inschrijving.getDoel()) {
            case 0:
                saveTargetSetting(context, 1, inschrijving.AfstandInMeters);
                saveTargetSetting(context, 2, inschrijving.StreeftijdInSecondes);
                break;
            case 1:
                if (inschrijving.AfstandInMeters != 0) {
                    saveTargetSetting(context, 1, inschrijving.AfstandInMeters);
                }
                break;
            case 2:
                if (inschrijving.StreeftijdInSecondes != 0) {
                    saveTargetSetting(context, 2, inschrijving.StreeftijdInSecondes);
                }
                break;
            case 3:
                if (inschrijving.DoelSnelheid != 0) {
                    saveTargetSetting(context, 3, inschrijving.DoelSnelheid);
                }
                break;
            case 4:
                if (inschrijving.DoelKcal != 0) {
                    saveTargetSetting(context, 4, inschrijving.DoelKcal);
                }
                break;
        }
    }
}
