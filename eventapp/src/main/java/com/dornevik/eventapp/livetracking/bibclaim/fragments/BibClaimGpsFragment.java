/*
 * Shows the GPS tracking step of the bib-claim wizard as a switch whose state is saved in
 * BibClaimSettings. When location permission is held, each change is also sent to the tracking
 * service with the bib tag, birth date and email stored for the current event. Turning the switch
 * on without permission starts a permission request, and the result is written back to the switch.
 * The next button either finishes the wizard or opens the social-shares or privacy step, based on
 * the listener's flags.
 */
package com.dornevik.eventapp.livetracking.bibclaim.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import com.dornevik.eventapp.AnalyticsWrapper;
import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.api.EventApiClient;
import com.dornevik.eventapp.api.callbacks.EmptyCallback;
import com.dornevik.eventapp.livetracking.bibclaim.BibClaimManager;
import com.dornevik.eventapp.livetracking.bibclaim.BibClaimSettings;
import com.dornevik.eventapp.livetracking.bibclaim.base.BibClaimBaseFragment;
import com.dornevik.eventapp.util.PermissionsManager;

import org.joda.time.format.ISODateTimeFormat;

public class BibClaimGpsFragment extends BibClaimBaseFragment {

    private Switch mGpsPermissionsSwitch;
    private TextView mErrorText;

    public BibClaimGpsFragment() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.race_onboarding_gps_fragment, null);

        Button nextButton = view.findViewById(R.id.race_onboarding_bib_next_button);
        nextButton.setOnClickListener(v -> tryGoToNextScreen());
        nextButton.setEnabled(true);

        // The label says done when the wizard has only this step, because tryGoToNextScreen then
        // finishes it.
        nextButton.setText(bibClaimListener.singleStep() ? getString(R.string.done) : getString(R.string.next));

        mGpsPermissionsSwitch = view.findViewById(R.id.race_onboarding_gps_switch);

        final boolean value = BibClaimSettings.getGpsTrackingPermission();
        mErrorText = view.findViewById(R.id.race_onboarding_error_textview);
        mErrorText.setVisibility(View.VISIBLE);
        // The first text comes from the saved setting, since the switch listener is not yet
        // attached.
        mErrorText.setText(getString(value ? R.string.race_onboarding_gps_warning : R.string.race_onboarding_gps_tracking_is_off));

        mGpsPermissionsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {

            mErrorText.setVisibility(View.VISIBLE);
            mErrorText.setText(getString(isChecked ? R.string.race_onboarding_gps_warning : R.string.race_onboarding_gps_tracking_is_off));

            BibClaimSettings.setGpsTrackingPermission(isChecked);

            PermissionsManager.INSTANCE.resetAskingForPermissions();

            final boolean hasPermission = PermissionsManager.INSTANCE.hasGPSPermissions(getContext());
            // Without permission, nothing is sent yet. If permission is denied, the callback
            // unchecks the switch, and this listener runs again to save false.
            if (isChecked && !hasPermission) {
                requestGPSPermissions();
            } else if (hasPermission) {
                String bibTag = BibClaimManager.INSTANCE.getBibTag(getContext(), EventApp.getApp().getEventId());
                // The birth date is sent as an ISO year-month-day string, such as 1990-04-07.
                String birthdate = BibClaimManager.INSTANCE.getBirthDate(getContext(), EventApp.getApp().getEventId()).toString(ISODateTimeFormat.yearMonthDay());
                String email = BibClaimManager.INSTANCE.getEmail(getContext(), EventApp.getApp().getEventId());
                // The reply is ignored, so a failed call leaves the server out of step with the
                // saved setting.
                EventApiClient.getTrackMeService().connectBib(EventApp.getApp().getEventId(), bibTag, birthdate, isChecked, email).enqueue(new EmptyCallback<>());
            }
        });
        // This runs after the listener is attached. If it changes the switch's state, the saved
        // value is stored again and, with permission, sent again.
        mGpsPermissionsSwitch.setChecked(value);

        setStep(2);
        setToolbar(view.findViewById(R.id.race_onboarding_toolbar));

        AnalyticsWrapper.INSTANCE.reportStartScreen(getActivity(), "Bib claim - gps permission");
        return view;
    }

    private void requestGPSPermissions() {
        PermissionsManager.INSTANCE.requestGPSPermissions(getActivity(), this::permissionsCallback);
    }

    /**
     * This is passed to PermissionsManager as the result callback. Setting true on an already-on
     * switch changes nothing.
     */
    public void permissionsCallback(boolean hasGranted) {
        mGpsPermissionsSwitch.setChecked(hasGranted);
    }

    @Override
    public void tryGoToNextScreen() {
        AnalyticsWrapper.INSTANCE.sendEvent("bib_claim_gps_permission_click_on_next");
        // The checks run in order: single step, then social shares, then privacy. The first match
        // wins.
        if (bibClaimListener.singleStep()) {
            bibClaimListener.finishWizard();
        } else if (bibClaimListener.getSocialSharesEnabled()) {
            activityListener.replaceFragment(R.id.race_onboarding_container, new SocialSharesFragment(), true);
        } else if (bibClaimListener.getPrivacyEnabled()) {
            activityListener.replaceFragment(R.id.race_onboarding_container, new BibClaimPrivacyFragment(), true);
        } else {
            bibClaimListener.finishWizard();
        }
    }
}
