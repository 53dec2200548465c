/*
 * Bootstraps process-wide services for the app and exposes values from the event configuration to
 * the rest of the code. attachBaseContext builds the Prefs store and wraps the base context with
 * the saved locale before the superclass attaches it. onCreate then records the static instance,
 * starts libraries, applies first-run locale and unit defaults, creates the shared
 * LiveTrackingManager and schedules config refreshes. Most accessors read ConfigManager's event
 * configuration, so that model must be available when they are called. logout clears the user's
 * identity and removes the user's own claimed bib from the tracked participants, then saves the
 * shorter list.
 */
package com.dornevik.eventapp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.google.android.gms.maps.MapsInitializer;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dornevik.eventapp.activities.MainActivity;
import com.dornevik.eventapp.api.EventApiClient;
import com.dornevik.eventapp.api.models.Registration;
import com.dornevik.eventapp.config.ConfigManager;
import com.dornevik.eventapp.config.locale.LocaleManager;
import com.dornevik.eventapp.customizations.dynamiccolors.DynamicColorInterceptor;
import com.dornevik.eventapp.geofence.config.JobScheduler;
import com.dornevik.eventapp.livetracking.LiveTrackingManager;
import com.dornevik.eventapp.livetracking.bibclaim.BibClaimManager;
import com.dornevik.eventapp.livetracking.settings.LiveTrackingSettings;
import com.dornevik.eventapp.notifications.NotificationWrapper;
import com.dornevik.eventapp.settings.BaseAppSettings;
import com.dornevik.eventapp.settings.Prefs;
import com.dornevik.eventapp.settings.UnitSettings;
import com.dornevik.eventapp.settings.UserSettings;
import com.dornevik.eventapp.social.facebook.FacebookWrapper;
import com.dornevik.eventapp.util.ArrayUtil;
import com.dornevik.eventapp.util.LocaleUtil;

import dagger.hilt.android.HiltAndroidApp;

import io.github.inflationx.viewpump.ViewPump;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.danlew.android.joda.JodaTimeAndroid;

import timber.log.Timber;

@HiltAndroidApp
public class EventApp extends Hilt_EventApp {
    /**
     * Assigned in onCreate, so getApp returns null for any caller that runs before that
     * assignment.
     */
    private static EventApp instance;

    public static EventApp getApp() {
        return instance;
    }

    /**
     * Key of the analytics user property that carries the configured event id.
     */
    private static final String EVENT_ID = "eventId";

    /**
     * Created once in onCreate and handed out through getLiveTrackingManager; logout edits its
     * tracked-participant list directly.
     */
    private LiveTrackingManager liveTrackingManager;

    /**
     * Default-preferences flag that lets loadDefaultSettings apply first-run defaults only once.
     */
    private static final String PREF_APP_LEARNED_SETTINGS = "app_settings_learned";

    @Override
    protected void attachBaseContext(Context base) {
        // Prefs is built here, before the locale wrapping and before onCreate, so its
        // default-preference storage exists for everything that runs afterwards.
        MultiDex.install(base);
        new Prefs.Builder()
                .setContext(base)
                .setMode(Context.MODE_PRIVATE)
                .setUseDefaultSharedPreference(true)
                .build();

        // Passing the locale-wrapped context means resources resolve in the chosen language from
        // attachment onward.
        super.attachBaseContext(LocaleManager.wrapContext(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new DynamicColorInterceptor())
                .build());

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Any getApp call made before this line sees null.
        instance = this;

        AnalyticsWrapper.INSTANCE.setUserProperty(EVENT_ID, getResources().getInteger(R.integer.config_event_id));

        EventApiClient.init(this);
        JodaTimeAndroid.init(this);

        // On first launch, the locale fallback depends on the event configuration's default LCID.
        loadDefaultSettings();

        liveTrackingManager = new LiveTrackingManager();

        MapsInitializer.initialize(getApplicationContext());

        UserSettings userSettings = new UserSettings();
        userSettings.trySetAccountless();

        // From here on, Timber messages above DEBUG priority go to Crashlytics.
        Timber.plant(new CrashReportingTree());

        NotificationWrapper.getInstance().setupNotifications(false);

        // Runs 2000 ms later on the Handler of the current (main) thread, so the cache download is
        // not triggered during the rest of startup.
        new Handler().postDelayed(() -> {
            // Refresh the config cache after app has started
            ConfigManager.INSTANCE.getConfigApi().forceNewCacheDownload(getApplicationContext());
        }, 2000);

        // Uses the app's own JobScheduler class, not the platform class of the same name.
        JobScheduler.scheduleConfigJob(getApplicationContext());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        liveTrackingManager.onStop();
    }

    /**
     * True only when the configured event id equals 1993.
     */
    public boolean isChineseApp() {
        return ConfigManager.INSTANCE.getEventConfigurationModel().getConfiguration().getId() == 1993;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the stored locale after a configuration change; the wrapped context it
        // returns is not used here.
        LocaleManager.wrapContext(this);

        Timber.i("onConfigurationChanged: " + newConfig.locale.getLanguage());
    }

    @Override
    public String getUrlHost() {
        return getString(R.string.mmthost);
    }

    private static class CrashReportingTree extends Timber.Tree {

        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            if(priority == Log.VERBOSE || priority == Log.DEBUG){
                return;
            }

            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

            if(t != null){
                crashlytics.recordException(t);
            }
            else {
                crashlytics.log(message);
            }

        }
    }

    public LiveTrackingManager getLiveTrackingManager() {
        return liveTrackingManager;
    }

    /**
     * Clears the guid and name fields, the plus-account flag and the Facebook session, then sets
     * notifications up again with true instead of the false used at startup.
     */
    public void logout(){
        AnalyticsWrapper.INSTANCE.sendEvent("shared_logout");

        UserSettings settings = new UserSettings();
        settings.setUserGuid(null);
        settings.setUserNaam(null);
        settings.setUserName(null);

        BaseAppSettings.get().setHasPlusAccountSetting(false);

        FacebookWrapper.INSTANCE.logout();
        NotificationWrapper.getInstance().setupNotifications(true);

        Registration track = null;

        int eventId = EventApp.getApp().getEventId();

        // Only the first tracked registration whose bibtag equals the user's claimed bib is
        // removed. For example, with tracked bibs [12, 45] and a claim of 45, the list becomes
        // [12] and is saved for this event. With no claim, the list stays unchanged.
        String bibtagMe = BibClaimManager.INSTANCE.getBibTag(this, eventId);
        if (bibtagMe != null)
        {
            for(Registration r : liveTrackingManager.mCurrentlyTrackingParticipants) {
                if (bibtagMe.equals(r.getBibtag())) {
                    track = r;
                    break;
                }
            }

            if (track != null) {
                liveTrackingManager.mCurrentlyTrackingParticipants.remove(track);
                LiveTrackingSettings.saveFollowingRegistrations(this, getEventId(), liveTrackingManager.mCurrentlyTrackingParticipants);
            }
        }

        // Runs whether or not a claimed bib was found.
        BibClaimManager.INSTANCE.clearTrackMe(this);
    }

    public boolean isEventDefaultMetric() {

        // True only when the event's unit system is metric.
        return ConfigManager.INSTANCE.getEventConfigurationModel().getConfiguration().getUnitSystem() == UnitSettings.SpeedUnit.metric;
    }

    public UnitSettings.TemperatureUnit eventDefaultTemperatureUnit() {

        return ConfigManager.INSTANCE.getEventConfigurationModel().getConfiguration().getTemperatureUnit();
    }

    public void loadDefaultSettings() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        boolean hasLearnedPreviously = pref.getBoolean(PREF_APP_LEARNED_SETTINGS, false);
        if (!hasLearnedPreviously) {
            //mark settings as learned
            pref.edit().putBoolean(PREF_APP_LEARNED_SETTINGS, true).apply();
            String[] languageValues = getResources().getStringArray(R.array.languages_values);

            List<String> languageLocales = Arrays.asList(getResources().getStringArray(R.array.languages_values));

            int[] lcids = getResources().getIntArray(R.array.languages_lcid);

            // Locale.toString gives forms such as "nl_NL". The part before the first underscore is
            // kept as a fallback, and alternative stays null when there is no underscore.
            String phoneloc = Locale.getDefault().toString();
            String alternative = null; // language part of the phone locale, e.g. "nl" for "nl_NL"
            if (phoneloc.contains("_")) {
                alternative = phoneloc.split("_")[0];
            }
            // en_GB and en_UK are applied as they are, even when they do not appear in
            // languages_values.
            if (phoneloc.equals("en_GB") || phoneloc.equals("en_UK"))
            {
                LocaleManager.setNewLocale(getApplicationContext(), LocaleUtil.parseLocale(phoneloc));
            }
            else if (languageLocales.contains(phoneloc)) {
                Timber.i("Supporting locale " + phoneloc);
                LocaleManager.setNewLocale(getApplicationContext(), LocaleUtil.parseLocale(phoneloc));
            } else if (languageLocales.contains(alternative)) {
                LocaleManager.setNewLocale(getApplicationContext(), new Locale(alternative));
            } else {
                String valueToSet;
                // languages_lcid and languages_values are read as parallel arrays, so the position
                // of the event's default LCID picks the language string at the same position. For
                // example, if the LCID is third in lcids, languageValues[2] is used. If it is
                // absent, indexOf gives -1 and the first entry is used.
                int selectedIndex = ArrayUtil.toIntegerList(lcids).indexOf(ConfigManager.INSTANCE.getEventConfigurationModel().getConfiguration().getDefaultLCID());
                if (selectedIndex < 0) {
                    //Fallback to the first language when the LCID is not found.
                    valueToSet = languageValues[0];
                } else {
                    //Used selectedIndex to pick the equivalent String identifier of the language to set.
                    valueToSet = languageValues[selectedIndex];
                }
                Timber.i("Not supporting locale " + phoneloc + ", setting locale to " + valueToSet);
                Locale loc = LocaleUtil.parseLocale(valueToSet);
                LocaleManager.setNewLocale(getApplicationContext(), loc);
            }

            // Like the locale choice, these unit defaults are written only on first launch. After
            // that they keep whatever the user has set.
            UnitSettings.setSpeedUnitSetting(UnitSettings.SpeedUnit.eventDefault);
            UnitSettings.setTemperatureUnit(UnitSettings.TemperatureUnit.eventDefault);
            BaseAppSettings.get().snelheidInPace(true);
        }


    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only reports the warning to analytics; no memory is freed here.
        AnalyticsWrapper.INSTANCE.sendEvent(getString(R.string.analytics_app_state_memory_warning));

    }

    /**
     * Sets an RTC alarm that opens MainActivity 100 ms from now, then ends the process, so the app
     * comes back in a fresh process. FLAG_CANCEL_CURRENT replaces any earlier pending intent that
     * has the same request code.
     */
    public void restart() {
        Intent mStartActivity = new Intent(this, MainActivity.class);
        int mPendingIntentId = 123456;
        PendingIntent mPendingIntent = PendingIntent.getActivity(this, mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        System.exit(0);
    }

    public String getAppName() {

        return ConfigManager.INSTANCE.getEventConfigurationModel().getConfiguration().getName();
    }

    /**
     * Comes from the event configuration, not from the config_event_id resource that is sent to
     * analytics in onCreate.
     */
    public Integer getEventId() {

        return ConfigManager.INSTANCE.getEventConfigurationModel().getConfiguration().getId();
    }

    public Integer getParentEventId() {
        // Reads ConfigManager's parent model rather than the event model used by getEventId.
        return ConfigManager.INSTANCE.getParentModel().getConfiguration().getId();
    }
}
