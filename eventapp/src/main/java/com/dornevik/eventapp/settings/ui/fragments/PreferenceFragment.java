/*
 * Builds the main settings screen from the preferences XML and wires each entry to its behaviour.
 * It hides entries based on account mode, login state and bib claim, sets summaries from the
 * current unit, privacy and backup state, and attaches listeners that open dialogs, fragments,
 * custom tabs or activities. onCreatePreferences inflates the XML before calling
 * refreshInstellingen, because every lookup there goes through findPreference. Unit choices are
 * written to UnitSettings, and the summary helpers then re-render from the three ListPreference
 * fields. Logout and a locale change both start a new task, and a locale change also ends the
 * process.
 */
package com.dornevik.eventapp.settings.ui.fragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.microsoft.windowsazure.notifications.NotificationsManager;
import com.dornevik.eventapp.AnalyticsWrapper;
import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.activities.BaseActivity;
import com.dornevik.eventapp.activities.MainActivity;
import com.dornevik.eventapp.api.callbacks.ApiCallback;
import com.dornevik.eventapp.api.models.Registration;
import com.dornevik.eventapp.config.ConfigManager;
import com.dornevik.eventapp.config.UrlHelper;
import com.dornevik.eventapp.config.apprating.AppRater;
import com.dornevik.eventapp.config.locale.LocaleManager;
import com.dornevik.eventapp.config.models.AccountMode;
import com.dornevik.eventapp.livetracking.bibclaim.BibClaimActivity;
import com.dornevik.eventapp.livetracking.bibclaim.BibClaimManager;
import com.dornevik.eventapp.livetracking.bibclaim.BibClaimSettings;
import com.dornevik.eventapp.livetracking.bibclaim.BibClaimStep;
import com.dornevik.eventapp.livetracking.models.FindParticipantsResponse;
import com.dornevik.eventapp.livetracking.util.LiveTrackingSearchUtil;
import com.dornevik.eventapp.notifications.NotificationWrapper;
import com.dornevik.eventapp.onboarding.OnboardingActivity;
import com.dornevik.eventapp.settings.BaseAppSettings;
import com.dornevik.eventapp.settings.UnitSettings;
import com.dornevik.eventapp.settings.UserSettings;
import com.dornevik.eventapp.ui.MmtDialogHelpers;
import com.dornevik.eventapp.util.CustomTabWrapper;
import com.dornevik.eventapp.util.LocaleUtil;
import com.dornevik.eventapp.util.StringUtil;
import com.dornevik.eventapp.util.formatters.StringFormatter;
import com.dornevik.eventapp.workout.tracking.TijdBackupManager;

import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Instellingen scherm
 */
public class PreferenceFragment extends PreferenceBaseFragment {

    /**
     * Replaced by PreferenceFragment_MembersInjector when injection runs; the initializer means
     * the privacy info click has a wrapper even if injection has not happened.
     */
    @Inject public CustomTabWrapper customTabWrapper = new CustomTabWrapper();

    /**
     * Set in refreshInstellingen; the speed and pace helpers are only called there once both this
     * and pacePreference were found.
     */
    private ListPreference speedUnitPreference;
    /**
     * Found under the key "tempUnitSetting"; read by setTemperatureUnitSummary and
     * setTemperatureUnitText.
     */
    private ListPreference temperatureUnitPreference;
    private ListPreference pacePreference;

    public PreferenceFragment() {
        super();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Must run before refreshInstellingen, since every findPreference call there resolves
        // against the hierarchy inflated here.
        addPreferencesFromResource(R.xml.preferences);
        refreshInstellingen();
    }


    @Override
    public void onStop() {
        super.onStop();

        // For app settings
        BaseAppSettings.get().invalidateSettings();
        // Called after invalidateSettings, so the app settings are read again once the user leaves
        // this screen, possibly with changed values.
        BaseAppSettings.get().ensureReadSettings();
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        // Only PreferenceScreen entries are checked. The matching title swaps in
        // WorkoutPreferenceFragment in the same container, and every click still reaches super for
        // default handling.
        if (preference instanceof PreferenceScreen) {
            // Handle when user click in the workout or general settings link.
            if (preference.getTitle() == this.getString(R.string.settings_general_settings_page_title)) {
                activityListener.replaceFragment(R.id.preferenceFragmentContainer, new WorkoutPreferenceFragment());
            }
        }
        return super.onPreferenceTreeClick(preference);
    }

    /**
     * Both flags together drop the existing task, so back cannot return to screens of the user who
     * just logged out; called only from the logout confirmation.
     */
    private void startLoginActivity() {
        Intent intent = new Intent(getContext(), OnboardingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home arrow acts as back; any other item returns false and is left to other
        // handlers.
        if (id == android.R.id.home) {
            getActivity().onBackPressed();
            return true;
        }
        return false;
    }

    //region Refresh data and eventhandlers

    /**
     * Ververs de instellingen
     */
    private void refreshInstellingen() {
        // One instance serves the User_Name click listener, that entry's summary and the logout
        // visibility.
        final UserSettings userSettings = new UserSettings();

        // The profile entry is hidden in accountless events; the lookup has no null check, so the
        // XML is expected to contain it.
        if (ConfigManager.INSTANCE.getEventConfigurationModel().getConfiguration().getFeatureAccountMode() == AccountMode.Accountless) {
            findPreference(getString(R.string.settings_profile_page_title)).setVisible(false);
        }

        Timber.d("Configuring...");

        // Cast without a null check, so the XML must hold a CheckBoxPreference under this key.
        // newValue is the new checked state: false stops notification handling, true sets
        // notifications up again. Returning true lets the checkbox store the value.
        CheckBoxPreference notificationPreference = (CheckBoxPreference)findPreference(getString(R.string.settings_general_notifications_key));
        notificationPreference.setOnPreferenceChangeListener((preference, newValue) -> {
            if (!(Boolean) newValue) {
                Timber.d("Disabling notifications");
                NotificationsManager.stopHandlingNotifications(getContext());
            } else {
                NotificationWrapper.getInstance().setupNotifications(true);
            }

            return true;
        });

        // Shown only when a bib claim exists for the current event; the summary follows the
        // privacy level, and RequirePin inserts the stored PIN.
        Preference bibClaimPrivacySettingPreference = findPreference("bibClaimPrivacySettings");
        if (bibClaimPrivacySettingPreference != null) {
            BibClaimManager bibClaimManager = BibClaimManager.INSTANCE;
            EventApp eventApp = EventApp.getApp();
            int eventId = eventApp.getEventId();

            bibClaimPrivacySettingPreference.setVisible(bibClaimManager.getBibClaim(getContext(), eventId) != null);

            switch (BibClaimSettings.getPrivacyLevel()) {
                case Default:
                    bibClaimPrivacySettingPreference.setSummary(R.string.privacy_card_everyone);
                    break;
                case Hidden:
                    bibClaimPrivacySettingPreference.setSummary(R.string.privacy_card_hidden);
                    break;
                case RequirePin:
                    // Fills the "pin" placeholder of the template with the PIN from
                    // BibClaimSettings.
                    StringFormatter format = StringFormatter.fromResource(getContext(), R.string.privacy_card_pin)
                            .with("pin", BibClaimSettings.getPin());
                    bibClaimPrivacySettingPreference.setSummary(format.format());
                    break;
            }

            // Looks up the claimed participant by external id, first among the live tracking
            // manager's registrations, then by search. An empty id, an empty search result or a
            // failed search opens nothing.
            bibClaimPrivacySettingPreference.setOnPreferenceClickListener(clickedPreference -> {
                String participantExternalId = bibClaimManager.getParticipantExternalId(getContext(), eventApp.getEventId());
                if (StringUtil.isNotNullOrEmpty(participantExternalId)) {
                    Registration participantToClaim = eventApp.getLiveTrackingManager().getRegistrationByExternalId(participantExternalId);
                    if (participantToClaim != null) {
                        BibClaimActivity.Companion.startActivity((BaseActivity) getActivity(), BibClaimStep.Privacy, participantToClaim, true);
                    } else {
                        // For an external id "A12" the query is "id:A12".
                        String query = "id:" + participantExternalId;
                        LiveTrackingSearchUtil.findParticipants(query, true, false, new ApiCallback<FindParticipantsResponse>() {
                            @Override
                            public void onSuccess(FindParticipantsResponse model) {
                                if (model != null && model.Registrations != null && !model.Registrations.isEmpty()) {
                                    // Only the first returned registration is used.
                                    Registration p = model.Registrations.get(0);
                                    BibClaimActivity.Companion.startActivity((BaseActivity) getActivity(), BibClaimStep.Privacy, p, true);
                                }
                            }

                            @Override
                            public void onFailure(Throwable ex) {
                            }
                        });
                    }
                }
                return false; // click event is not fully handled
            });


        }

        if (findPreference("generalPrivacyInfo") != null) {
            findPreference("generalPrivacyInfo").setOnPreferenceClickListener(preference -> {
                // Opens the privacy policy URL in a custom tab tinted with colorPrimary.
                customTabWrapper.tryOpenUrl(getActivity(), UrlHelper.INSTANCE.getPrivacyPolicyUrl(), getContext().getResources().getColor(R.color.colorPrimary));
                return false;
            });
        }

        if (findPreference("bibClaimPrivacyInfo") != null) {
            findPreference("bibClaimPrivacyInfo").setOnPreferenceClickListener(preference -> {
                // Shows LiveTrackingPrivacyFragment in the same container that the workout page
                // uses.
                activityListener.replaceFragment(R.id.preferenceFragmentContainer, new LiveTrackingPrivacyFragment());
                return false;
            });
        }

        if (findPreference(getString(R.string.settings_info_copyright_key)) != null) {
            Timber.d("Setting copyright info.");
            // Produces "<version label> 1.0, <build label> 43036" from the two string resources.
            findPreference(getString(R.string.settings_info_copyright_key)).setSummary(
                String.format("%s %s, %s %s",
                    getString(R.string.settings_general_version), "1.0",
                    getString(R.string.settings_general_build), 43036)
            );
        }


        if (findPreference("User_Name") != null) {
            findPreference("User_Name").setOnPreferenceClickListener(preference -> {
                // Non-guest users see their user name in the dialog; guests see the not-logged-in
                // message.
                MmtDialogHelpers.showMessagebox(getContext(), getString(R.string.info),
                    !userSettings.isGuestUser()
                    ? getString(R.string.settings_user_name_your_user_name_is) + " " + userSettings.getUserName() + "."
                    : getString(R.string.settings_not_logged_in));

                return false;
            });

            // There are three cases: a guest gets "not logged in", a logged-in non-guest gets
            // "logged in as <name>", and any other user also gets "not logged in".
            if (userSettings.isGuestUser()) {
                findPreference("User_Name").setSummary(getString(R.string.settings_not_logged_in_short));
            } else {
                findPreference("User_Name").setSummary(
                    userSettings.isLoggedIn()
                    ? getString(R.string.settings_logged_in_as) + " " + userSettings.getUserName()
                    : getString(R.string.settings_not_logged_in_short));
            }
        }

        // This ListPreference is keyed "generalSpeedUnit" and receives the pace summary and
        // entries, which depend on metric or imperial.
        pacePreference = (ListPreference)findPreference("generalSpeedUnit");

        speedUnitPreference = (ListPreference)findPreference("speedUnitSetting");
        if (speedUnitPreference != null && pacePreference != null) {
            setSpeedUnitText();
            setSpeedOrPaceText();
            speedUnitPreference.setOnPreferenceChangeListener((preference, newValue) -> {
                if (newValue instanceof  String) {
                    // The chosen entry value arrives as a string and is parsed to an int for
                    // SpeedUnit.valueOf, so "1" becomes valueOf(1). Non-string values skip
                    // storing, but the summaries are still refreshed.
                    UnitSettings.setSpeedUnitSetting(UnitSettings.SpeedUnit.valueOf(Integer.valueOf(newValue.toString())));
                }

                // Runs after storing, so the pace labels and speed summary read the new choice
                // from UnitSettings.
                setSpeedOrPaceText();

                return true;
            });
        }

        temperatureUnitPreference = (ListPreference)findPreference("tempUnitSetting");
        if (temperatureUnitPreference != null) {
            setTemperatureUnitSummary();

            temperatureUnitPreference.setOnPreferenceChangeListener((preference, newValue) -> {
                if (newValue instanceof  String) {
                    // Parsed the same way as the speed unit, then the summary is re-rendered from
                    // UnitSettings.
                    UnitSettings.setTemperatureUnit(UnitSettings.TemperatureUnit.valueOf(Integer.valueOf(newValue.toString())));
                }

                setTemperatureUnitSummary();

                return true;
            });
        }

        // Replaces the first temperature entry label with the event-default text; unlike the
        // summary, it is set outside the null check.
        setTemperatureUnitText();

        Preference localBackupPreference = findPreference(getString(R.string.settings_info_restore_backup_key));
        if (localBackupPreference != null) {
            // Created once and shared by the click listener and the title and summary below.
            TijdBackupManager backupManager = new TijdBackupManager(EventApp.getApp());
            localBackupPreference.setOnPreferenceClickListener(preference -> {

                // With a backup the save dialog appears; without one the user gets an info
                // message.
                if (backupManager.hasBackup()) {
                    MmtDialogHelpers.showBackupOpslaanMelding(EventApp.getApp(), getContext(), null);
                } else {
                    MmtDialogHelpers.showMessagebox(getContext(), getString(R.string.info), getString(R.string.settings_no_backup_to_save_dialog_message));
                }

                return false;
            });

            // There are three summaries: no backup gives "no backup saved", a backup with a plus
            // account gives "manage backups", and a backup without one gives "save last backup".
            String text = getString(R.string.settings_no_backup_saved);
            if (backupManager.hasBackup()) {
                text = getString(BaseAppSettings.get().getHasPlusAccountSetting() ? R.string.settings_manage_backups : R.string.settings_save_last_backup);
            }

            localBackupPreference.setTitle(getString(backupManager.hasBackup() ? R.string.settings_save_local_backup : R.string.settings_local_backups));
            localBackupPreference.setSummary(text);
        }

        if (findPreference(getString(R.string.settings_info_logout_key)) != null) {
            //Toon of verberg de logout afhankelijk van of de gebruiker is ingelogd
            findPreference(getString(R.string.settings_info_logout_key)).setVisible(userSettings.isLoggedIn() && !userSettings.isGuestUser());
            // The click only opens a confirmation; the actual logout happens in its positive
            // button.
            findPreference(getString(R.string.settings_info_logout_key)).setOnPreferenceClickListener(preference -> {
                showLogOutConfirmationDialog();
                return false;
            });
        }

        if (findPreference(getString(R.string.settings_info_review_key)) != null) {
            findPreference(getString(R.string.settings_info_review_key)).setOnPreferenceClickListener(preference -> {
                // Logs the analytics event before opening the store page for this app's package.
                AnalyticsWrapper.INSTANCE.sendEvent("shared_rating_show");

                //Go to Google Play market link
                String appPackageName = EventApp.getApp().getPackageName();
                AppRater.showMarketLink(getContext(), appPackageName);
                return false;
            });
        }

        ListPreference localeChooser = (ListPreference)findPreference("settingsLocale");
        if (localeChooser != null) {
            // Each entry is the flag at the same index, a space, then the language name, so the
            // flags array must be at least as long as languages.
            String[] languages = getResources().getStringArray(R.array.languages_entries);
            String[] flags;

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // On versions older than Marshmallow, leave the flags blank.
                flags = new String[languages.length];
                for (int i = 0; i < flags.length; i++) {
                    flags[i] = "";
                }
            } else {
                flags = getResources().getStringArray(R.array.languages_flags);
            }

            String[] languagesWithFlags = new String[languages.length];
            for (int i = 0; i < languagesWithFlags.length; i++) {
                languagesWithFlags[i] = String.format("%s %s", flags[i], languages[i]);
            }

            localeChooser.setEntries(languagesWithFlags);

            // Selects the current item only if LocaleManager's locale string equals one of the
            // entry values.
            localeChooser.setValue(LocaleManager.getLocale().toString());
            localeChooser.setOnPreferenceChangeListener((preference, newValue) -> {
                // Applied with exit true, so the process ends right after MainActivity is started.
                Locale selectedLocale = LocaleUtil.parseLocale(newValue.toString());
                setNewLocale(selectedLocale, true);
                return true;
            });
        }
    }

    /**
     * This will save the new setting and restart the main activity.
     */
    private boolean setNewLocale(Locale selectedLocale, boolean exit) {
        // Stores the locale, then starts MainActivity in a fresh task. With exit true,
        // System.exit(0) ends the process; otherwise it only logs. It always returns true, and its
        // only caller passes true.
        LocaleManager.setNewLocale(getContext(), selectedLocale);
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        if (exit) {
            System.exit(0);
        } else {
            Timber.d("Activity restarted");
        }
        return true;
    }

    private void setSpeedUnitText() {
        // The first entry is taken as the event-default choice and is rewritten with the template.
        // For a metric event it shows the kilometers string, and for any other it shows miles.
        String[] unitTexts = getResources().getStringArray(R.array.units);

        StringFormatter format = StringFormatter.fromResource(getContext(), R.string.settings_event_default_template)
                .with("value", getString(ConfigManager.INSTANCE.getEventConfigurationModel().getConfiguration().getUnitSystem() == UnitSettings.SpeedUnit.metric ? R.string.kilometers : R.string.miles));
        unitTexts[0] = format.format();

        speedUnitPreference.setEntries(unitTexts);
    }

    private void setTemperatureUnitSummary() {
        // The summary names the stored temperature choice: celsius, fahrenheit or event default.
        UnitSettings.TemperatureUnit temperatureUnitforSetting = UnitSettings.getTemperatureUnitSetting();
        switch (temperatureUnitforSetting) {
            case celsius:
                temperatureUnitPreference.setSummary(getString(R.string.celsius));
                break;
            case fahrenheit:
                temperatureUnitPreference.setSummary(getString(R.string.fahrenheit));
                break;
            case eventDefault:
                temperatureUnitPreference.setSummary(getString(R.string.settings_event_default));
                break;
        }
    }

    private void setTemperatureUnitText() {
        // Same pattern as setSpeedUnitText: entry 0 becomes the event-default template, filled
        // with celsius only when the event's temperature unit is celsius, otherwise with
        // fahrenheit.
        String[] unitTexts = getResources().getStringArray(R.array.unit_temperature);

        StringFormatter format = StringFormatter.fromResource(getContext(), R.string.settings_event_default_template)
                .with("value", getString(ConfigManager.INSTANCE.getEventConfigurationModel().getConfiguration().getTemperatureUnit() == UnitSettings.TemperatureUnit.celsius ? R.string.celsius : R.string.fahrenheit));
        unitTexts[0] = format.format();

        temperatureUnitPreference.setEntries(unitTexts);
    }

    private void setSpeedOrPaceText() {
        // Both abbreviations, the pace entry names and the speed summary follow this one metric
        // flag.
        boolean isMetric = UnitSettings.speedUnitIsMetric();

        String speedAbbrevLabel = EventApp.getApp().getString(isMetric ? R.string.speed_metric_abbr : R.string.speed_imperial_abbr);
        String paceAbbrevLabel = EventApp.getApp().getString(isMetric ? R.string.pace_metric : R.string.pace_imperial);
        // The template has four placeholders: "pick", "option1" (the speed abbreviation), "or" and
        // "option2" (the pace abbreviation).
        StringFormatter format = StringFormatter.fromResource(EventApp.getApp().getApplicationContext(),
                R.string.settings_manage_pace_summary_template)
                .with("pick", getString(R.string.settings_manage_pace_summary_1))
                .with("option1", speedAbbrevLabel)
                .with("or", getString(R.string.settings_manage_pace_summary_2))
                .with("option2", paceAbbrevLabel);
        String summaryText = format.toString();

        setSpeedUnitSummary();

        pacePreference.setSummary(summaryText);
        // Only the entry labels are switched; the entry values stay as the XML defines them.
        pacePreference.setEntries(isMetric ? R.array.unit_pace_names_metric : R.array.unit_pace_names_imperial);
    }

    private void setSpeedUnitSummary() {
        UnitSettings.SpeedUnit selectedSpeedUnit;
        // The summary names the stored choice: kilometers, miles or event default.
        selectedSpeedUnit = UnitSettings.getSpeedUnitSetting();

        switch (selectedSpeedUnit) {
            case metric:
                speedUnitPreference.setSummary(getString(R.string.kilometers));
                break;
            case imperial:
                speedUnitPreference.setSummary(getString(R.string.miles));
                break;
            case eventDefault:
                speedUnitPreference.setSummary(getString(R.string.settings_event_default));
                break;
        }
    }


    //endregion


    //region Log out dialog

    /**
     * Log out dialog
     */
    private void showLogOutConfirmationDialog() {
        // The analytics event is sent when the dialog opens, whether or not the user confirms.
        AnalyticsWrapper.INSTANCE.sendEvent(getString(R.string.analytics_button_press_logout));
        new AlertDialog.Builder(getContext())
                .setPositiveButton(getString(R.string.yes), (dialog, which) -> {
                    // Logs out, closes the dialog, then starts onboarding in a cleared task; "no"
                    // only dismisses.
                    EventApp.getApp().logout();
                    dialog.dismiss();
                    startLoginActivity();
                })
                .setNegativeButton(getString(R.string.no), (dialog, which) -> {
                    dialog.dismiss();
                })
                .setTitle(R.string.onboarding_log_out)
                .setMessage(R.string.settings_dialog_account_logout_confirmation)
                .create().show();
    }

    //endregion
}
