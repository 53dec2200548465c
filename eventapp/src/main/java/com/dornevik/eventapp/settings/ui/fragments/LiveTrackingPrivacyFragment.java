/*
 * Shows the live-tracking privacy screen and fills its background image with the top photo URL
 * from the current event configuration. Glide loads the image once the view exists.
 */
package com.dornevik.eventapp.settings.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.config.ConfigManager;

public class LiveTrackingPrivacyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.live_tracking_privacy_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView photoBackgroundImageView = view.findViewById(R.id.race_onboarding_bg_image);
        // Glide.with(this) ties the request to the fragment's lifecycle, so loading stops when the
        // fragment is destroyed.
        Glide.with(this).load(ConfigManager.INSTANCE.getEventConfigurationModel().getConfiguration().getTopPhotoUrl()).into(photoBackgroundImageView);
    }

}
