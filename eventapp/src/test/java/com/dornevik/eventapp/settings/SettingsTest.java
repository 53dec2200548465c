/*
 * Opens the settings screen from the home menu in each test and drives its preferences by visible
 * text; choose taps a list preference and then an entry in the dialog it opens. The first test
 * sets units and notifications, checks the store and privacy intents, and visits the workout and
 * live-tracking privacy sub-screens in the preference container. The second changes the language,
 * which ends the process; a SecurityManager turns that exit into an exception so the test can
 * check the restarted app. The default locale is reset after each test.
 */
package com.dornevik.eventapp.settings;

import static com.dornevik.eventapp.AppScreens.launch;
import static com.dornevik.eventapp.AppScreens.next;
import static com.dornevik.eventapp.AppScreens.tap;
import static com.dornevik.eventapp.AppScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.dornevik.eventapp.AppScreens;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.WithEventServer;
import com.dornevik.eventapp.activities.MainActivity;
import com.dornevik.eventapp.config.locale.LocaleManager;
import com.dornevik.eventapp.settings.ui.PreferenceActivity;
import com.dornevik.eventapp.settings.ui.fragments.LiveTrackingPrivacyFragment;
import com.dornevik.eventapp.settings.ui.fragments.WorkoutPreferenceFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.util.List;
import java.util.Locale;

/** The settings screen from the home menu: units, notifications, workout and privacy screens, rating, language. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends WithEventServer {
    @After
    public void backToTheDefaultLocale() {
        // The language test changes the default locale, and later tests expect the US one.
        Locale.setDefault(Locale.US);
    }

    private static PreferenceActivity openSettings() {
        MainActivity main = launch();
        tap(main.getWindow().getDecorView(), "Settings");
        return next(PreferenceActivity.class);
    }

    /** Chooses an entry in the dialog that a list preference opens */
    private static void choose(View screen, String preference, String entry) {
        tap(screen, preference);
        // The latest dialog the shadow records is the one the tap above just opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(dialog.getListView(), entry);
    }

    @Test
    public void unitsNotificationsAndTheSubScreens() {
        PreferenceActivity settings = openSettings();
        View screen = settings.getWindow().getDecorView();
        List<String> shown = texts(screen);
        System.out.println("Settings: " + shown);
        assertTrue(shown.contains("Settings not logged in short"));   // the guest of an accountless event
        assertFalse(shown.contains("Onboarding log out"));

        choose(screen, "Speed", "Miles");
        // Choosing Miles stores the imperial speed unit, so speedUnitIsMetric turns false.
        assertEquals(UnitSettings.SpeedUnit.imperial, UnitSettings.getSpeedUnitSetting());
        assertFalse(UnitSettings.speedUnitIsMetric());
        choose(screen, "Temperature", "Fahrenheit");
        assertEquals(UnitSettings.TemperatureUnit.fahrenheit, UnitSettings.getTemperatureUnitCelsiusOrFahrenheit());
        shown = texts(screen);
        // The screen's summaries then show both chosen entries.
        assertTrue(shown.contains("Miles"));
        assertTrue(shown.contains("Fahrenheit"));

        // the notifications preference is kept
        tap(screen, "Notifications");
        // The switch starts on; true is passed as the default, so a value that was never stored
        // would fail the assertion.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean(settings.getString(R.string.settings_general_notifications_key), true));

        // rating opens the store
        tap(screen, "Settings info review key");
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The store link is printed as the failure message and must contain the app's package
        // name.
        assertTrue(store.getDataString(), store.getDataString().contains("com.dornevik.eventapp"));

        // the privacy policy
        tap(screen, "Privacy info");
        assertEquals("https://www.vendor-site.example/privacy-eventmanager", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // the workout settings, in the workout's units
        tap(screen, "Settings general settings page title");
        assertTrue(settings.getSupportFragmentManager().findFragmentById(R.id.preferenceFragmentContainer) instanceof WorkoutPreferenceFragment);
        tap(screen, "Workout");
        // The workout's distances are listed in miles, as "5 mi", after the speed choice above.
        assertTrue(texts(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).contains("5 mi"));
        ShadowDialog.getLatestDialog().dismiss();
        // Dismissing the dialog and popping the back stack returns to the main settings list,
        // where the privacy entry is tapped next.
        settings.getSupportFragmentManager().popBackStackImmediate();

        // the live-tracking privacy explanation
        tap(screen, "Privacy explanation default");
        assertTrue(settings.getSupportFragmentManager().findFragmentById(R.id.preferenceFragmentContainer) instanceof LiveTrackingPrivacyFragment);
    }

    @Test
    public void anotherLanguageRestartsTheAppInIt() {
        PreferenceActivity settings = openSettings();
        // the app ends its process to restart: keep the test's
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            choose(settings.getWindow().getDecorView(), "Language", "\uD83C\uDDF3\uD83C\uDDF1 Nederlands");
        } catch (SecurityException exit) {
            // The app ends with status 0, which the exception's message carries.
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Removed in finally, so later tests run with no SecurityManager whether or not the
            // exit happened.
            System.setSecurityManager(null);
        }
        assertEquals("nl", LocaleManager.getLocale().getLanguage());
        MainActivity restarted = next(MainActivity.class);
        // The restarted MainActivity's resources use the Dutch locale stored above.
        assertEquals("nl", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // Lets pending main-looper work run before the test ends.
        AppScreens.idle();
    }
}
