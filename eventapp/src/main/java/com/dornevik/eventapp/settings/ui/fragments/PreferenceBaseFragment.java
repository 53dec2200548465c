package com.dornevik.eventapp.settings.ui.fragments;

import android.content.Context;

import androidx.preference.PreferenceFragmentCompat;

import com.dornevik.eventapp.activities.ActivityListener;

/**
 * Base of the settings screens: hands them the hosting activity as {@link ActivityListener} so they can open sub screens.
 */
public abstract class PreferenceBaseFragment extends PreferenceFragmentCompat {

    protected ActivityListener activityListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ActivityListener) {
            activityListener = (ActivityListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activityListener = null;
    }
}
