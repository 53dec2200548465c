/*
 * Shows the workout settings from workout_preferences. When the error correction level is set to
 * "high_beta" it shows a beta warning dialog. It also fills the audio coaching interval list with
 * metric or imperial names and keys, following the current speed unit.
 */
package com.dornevik.eventapp.settings.ui.fragments;

import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.dornevik.eventapp.R;
import com.dornevik.eventapp.settings.UnitSettings;
import com.dornevik.eventapp.ui.MmtDialogHelpers;

import timber.log.Timber;

public class WorkoutPreferenceFragment extends PreferenceBaseFragment {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.workout_preferences);
        refreshInstellingen();
    }

    private void refreshInstellingen() {
        Preference errorCorrectionLevel = findPreference("errorCorrectionLevel");
        // No null check, so the XML must contain this key. The listener always returns true, so
        // the beta choice is still saved after the warning.
        errorCorrectionLevel.setOnPreferenceChangeListener((preference, newValue) -> {
            if (newValue.toString().equals("high_beta")) {
                Timber.i("Preference changed: " + newValue.toString());
                MmtDialogHelpers.showMessagebox(getContext(), getString(R.string.warning), getString(R.string.settings_beta_warning));
            }
            return true;
        });

        ListPreference audioCoachingIntervalPreference = (ListPreference)findPreference("interval");
        // Entries and entry values switch on the same flag, so each name stays matched to its key
        // at the same index.
        boolean isMetric = UnitSettings.speedUnitIsMetric();
        if (audioCoachingIntervalPreference != null) {
            audioCoachingIntervalPreference.setEntries(isMetric ? R.array.audiocoaching_interval_names_metric : R.array.audiocoaching_interval_names_imperial);
            audioCoachingIntervalPreference.setEntryValues(isMetric ? R.array.audiocoaching_interval_keys_metric : R.array.audiocoaching_interval_keys_imperial);
        }
    }
}
