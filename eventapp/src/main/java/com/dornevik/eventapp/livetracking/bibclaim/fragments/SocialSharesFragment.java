/*
 * This is step three of the bib claim wizard, where two switches link Facebook and Twitter for
 * sharing. The switches start from the values saved in BibClaimManager, and a follow-status
 * request may then turn them on. Change listeners are attached only after that request answers, so
 * the earlier setChecked calls never start a connect flow. Turning a switch on opens a
 * BrowserDialog on a connect page, and its result code decides whether the choice is saved or the
 * switch is reset. The done button ends the wizard.
 */
package com.dornevik.eventapp.livetracking.bibclaim.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.dornevik.eventapp.AnalyticsWrapper;
import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.api.EventLiveServiceApi;
import com.dornevik.eventapp.api.callbacks.ApiCallback;
import com.dornevik.eventapp.api.models.FollowStatusResponse;
import com.dornevik.eventapp.fragments.BrowserDialog;
import com.dornevik.eventapp.livetracking.bibclaim.BibClaimManager;
import com.dornevik.eventapp.livetracking.bibclaim.base.BibClaimBaseFragment;
import com.dornevik.eventapp.settings.UserSettings;

import retrofit2.Call;

public class SocialSharesFragment extends BibClaimBaseFragment {

    private SwitchCompat mFacebookSwitch;
    private SwitchCompat mTwitterSwitch;
    /**
     * Holds the pending follow-status request so that onDestroyView can cancel it.
     */
    private Call<FollowStatusResponse> getFollowStatusCall;

    public SocialSharesFragment() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.race_onboarding_social_shares_fragment, null);

        final LinearLayout facebookContainer = view.findViewById(R.id.race_onboarding_share_facebook_container);
        final LinearLayout twitterContainer = view.findViewById(R.id.race_onboarding_share_twitter_container);
        mFacebookSwitch = view.findViewById(R.id.race_onboarding_share_facebook_switch);
        mTwitterSwitch = view.findViewById(R.id.race_onboarding_share_twitter_switch);

        // A tap anywhere in the row toggles the switch. Once the listeners are attached, this also
        // starts the connect flow when the switch turns on.
        facebookContainer.setOnClickListener(v -> {
            mFacebookSwitch.setChecked(!mFacebookSwitch.isChecked());
        });

        twitterContainer.setOnClickListener(v -> {
            mTwitterSwitch.setChecked(!mTwitterSwitch.isChecked());

        });

        mFacebookSwitch.setChecked(BibClaimManager.INSTANCE.getFacebookEnabled(getContext()));
        mTwitterSwitch.setChecked(BibClaimManager.INSTANCE.getTwitterEnabled(getContext()));

        setStep(3);
        setToolbar(view.findViewById(R.id.race_onboarding_toolbar));

        // Starts the request that later attaches the switch listeners. Until it answers, toggling
        // changes only the switch state.
        checkSocialConnections();

        Button doneButton = view.findViewById(R.id.race_onboarding_done_button);
        doneButton.setOnClickListener(v -> {
            tryGoToNextScreen();
            AnalyticsWrapper.INSTANCE.sendEvent("bib_claim_social_share_click_on_next");
        });

        AnalyticsWrapper.INSTANCE.reportStartScreen(getActivity(), "Bib claim - social shares");
        return view;
    }

    /**
     * Only the change to on reacts. Turning a switch off calls nothing and saves nothing here.
     */
    private void setSwitchListeners() {
        mFacebookSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                connectFacebook();
            }
        });

        mTwitterSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                connectTwitter();
            }
        });
    }

    private void connectFacebook() {
        UserSettings userSettings = new UserSettings();
        // The query string is built from the event id plus the user and device ids held by
        // UserSettings.
        String connectUrl = "https://tracking.example/facebook/startfacebookconnect?eventid=" + EventApp.getApp().getEventId() + "&inapp=true"
                + "&userguid=" + userSettings.getUserGuid()
                + "&uniquedeviceid=" + userSettings.getDeviceGuid();

        final BrowserDialog facebookLoginDialogFragment = new BrowserDialog(getActivity(), connectUrl);
        // Result code 11 closes the dialog if it is still showing and stores Facebook as enabled.
        // Code 721077 stores it as disabled and unchecks the switch. Any other code changes
        // nothing.
        facebookLoginDialogFragment.setDialogResultListener((resultCode, connectionData) -> {
            if (resultCode == 11) {
                if (facebookLoginDialogFragment.isShowing()) {
                    facebookLoginDialogFragment.dismiss();
                }
                BibClaimManager.INSTANCE.saveFacebookEnabled(getContext(), true);
            } else if (resultCode == 721077) {
                BibClaimManager.INSTANCE.saveFacebookEnabled(getContext(), false);
                mFacebookSwitch.setChecked(false);
            }
        });
        // If showing the dialog throws, the switch is turned back off so that it does not show a
        // connection that never started. Unchecking does not restart the flow, because the
        // listener reacts only to on.
        try {
            facebookLoginDialogFragment.show();
        } catch (Exception ex) {
            mFacebookSwitch.setChecked(false);
        }
    }

    private void connectTwitter() {
        final UserSettings userSettings = new UserSettings();
        String connectUrl = "https://tracking.example/twitter/starttwitterconnect?eventid=" + EventApp.getApp().getEventId() + "&inapp=true"
                + "&userguid=" + userSettings.getUserGuid()
                + "&uniquedeviceid=" + userSettings.getDeviceGuid();

        final BrowserDialog twitterLoginDialogFragment = new BrowserDialog(getActivity(), connectUrl);
        twitterLoginDialogFragment.setDialogResultListener(new BrowserDialog.DialogResultListener() {
            @Override
            public void onDialogResult(int resultCode, String connectionData) {
                // This is handled the same way as Facebook, except that success is code 12.
                if (resultCode == 12) {
                    if (twitterLoginDialogFragment.isShowing()) {
                        twitterLoginDialogFragment.dismiss();
                    }
                    BibClaimManager.INSTANCE.saveTwitterEnabled(getContext(), true);
                } else if (resultCode == 721077) {
                    mTwitterSwitch.setChecked(false);
                    BibClaimManager.INSTANCE.saveTwitterEnabled(getContext(), false);
                }
            }
        });
        try {
            twitterLoginDialogFragment.show();
        } catch (Exception ex) {
            mTwitterSwitch.setChecked(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The request is started in onCreateView, so it is cancelled here if it is still pending
        // when the view is torn down.
        if (getFollowStatusCall != null) {
            getFollowStatusCall.cancel();
        }
    }

    private void checkSocialConnections() {
        getFollowStatusCall = EventLiveServiceApi.getFollowStatus(EventApp.getApp().getEventId(), bibClaimListener.getExternalId(), new ApiCallback<FollowStatusResponse>() {
            @Override
            public void onSuccess(FollowStatusResponse response) {
                // Server flags can only turn the switches on. A false value leaves in place the
                // locally saved state applied in onCreateView.
                if (response.getFacebookEnabled()) {
                    mFacebookSwitch.setChecked(true);
                }
                if (response.getTwitterEnabled()) {
                    mTwitterSwitch.setChecked(true);
                }
                setSwitchListeners();
            }

            @Override
            public void onFailure(Throwable throwable) {
                // On failure both switches are cleared, which overrides the saved local values.
                // The listeners are still attached so that the user can connect by hand.
                mFacebookSwitch.setChecked(false);
                mTwitterSwitch.setChecked(false);
                setSwitchListeners();
            }
        });
    }

    @Override
    public void tryGoToNextScreen() {
        // Ends the wizard through the listener, then writes a comingFromWizard flag to a
        // preferences file of the same name. apply writes it asynchronously.
        bibClaimListener.finishWizard();
        getActivity().getSharedPreferences("comingFromWizard", Context.MODE_PRIVATE).edit().putBoolean("comingFromWizard", true).apply();
    }
}
