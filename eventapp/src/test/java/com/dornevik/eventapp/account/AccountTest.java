/*
 * Drives the onboarding screens the way a user would, through the AppScreens helpers: each test
 * launches the main screen, goes through the debug menu to onboarding, fills form fields by their
 * position, taps buttons, then checks the texts, dialogs and the account read back through fresh
 * UserSettings objects. Server answers arrive on other threads, so every step that depends on one
 * waits with waitFor before asserting. WithEventServer's @After closes the last launched screen
 * and clears Firebase between tests.
 */
package com.dornevik.eventapp.account;

import static com.dornevik.eventapp.AppScreens.launch;
import static com.dornevik.eventapp.AppScreens.next;
import static com.dornevik.eventapp.AppScreens.tap;
import static com.dornevik.eventapp.AppScreens.texts;
import static com.dornevik.eventapp.AppScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.dornevik.eventapp.AppScreens;
import com.dornevik.eventapp.WithEventServer;
import com.dornevik.eventapp.activities.MainActivity;
import com.dornevik.eventapp.onboarding.OnboardingActivity;
import com.dornevik.eventapp.settings.UserSettings;
import com.dornevik.eventapp.settings.ui.PreferenceActivity;

import com.facebook.FacebookSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.facebook.FacebookLoginScreen;

/** Logging in, signing up and logging out against the account host's stand-in, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends WithEventServer {
    /** From the home menu's debug screen to the onboarding's first screen */
    private static OnboardingActivity openOnboarding() {
        MainActivity main = launch();
        tap(main.getWindow().getDecorView(), "Debug");
        tap(main.getWindow().getDecorView(), "Onboarding");
        // next fails unless the activity started last is OnboardingActivity, and builds it,
        // because Robolectric only records the start.
        return next(OnboardingActivity.class);
    }

    /** Types into the form's text fields, in their order */
    private static void type(Activity activity, String... values) {
        // Fields are gathered depth-first in view tree order, and values[i] goes into the i-th
        // field, so the values must follow that order. Passing more values than there are fields
        // throws IndexOutOfBoundsException, and any fields past the last value keep their text.
        List<EditText> fields = new ArrayList<>();
        collectFields(activity.getWindow().getDecorView(), fields);
        for (int i = 0; i < values.length; i++) {
            fields.get(i).setText(values[i]);
        }
    }

    /**
     * Visibility is not checked, so a hidden EditText still takes a position and shifts the
     * indexes used by type.
     */
    private static void collectFields(View view, List<EditText> out) {
        if (view instanceof EditText) {
            out.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectFields(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void logInRefusedThenAcceptedAndLogOutFromTheSettings() throws InterruptedException {
        OnboardingActivity onboarding = openOnboarding();
        View screen = onboarding.getWindow().getDecorView();
        tap(screen, "Log in");

        // an empty password isn't sent
        type(onboarding, "anna@lakeside.example", "");
        tap(screen, "Next");
        // This is asserted right after the tap, with only the main looper idled and no waitFor, so
        // the error text must show before any server answer.
        assertTrue(texts(screen).contains("Onboarding log in error dialog wrong"));
        // Kept so that the refused attempt below can be shown to leave the guest account in place.
        String guest = new UserSettings().getUserGuid();
        assertTrue(guest.startsWith("guest-"));

        // a wrong password is refused by the host
        type(onboarding, "anna@lakeside.example", "wrong");
        tap(screen, "Next");
        // The boolean from waitFor is not checked; if no dialog ever comes, the isShowing call on
        // the next line is what fails.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Dismissing the dialog returns to the form for the third attempt.
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(guest, new UserSettings().getUserGuid());

        // the right one logs in and goes on to the home screen
        type(onboarding, "anna@lakeside.example", "lakeside42");
        tap(screen, "Next");
        // A successful login finishes onboarding, and the stored account is read only after that.
        waitFor(onboarding::isFinishing);
        UserSettings user = new UserSettings();
        assertEquals("anna@lakeside.example", user.getUserName());
        assertEquals("Anna Visser", user.getUserNaam());
        assertFalse(user.isGuestUser());
        MainActivity home = next(MainActivity.class);

        // the settings show the account and log it out
        tap(home.getWindow().getDecorView(), "Settings");
        PreferenceActivity settings = next(PreferenceActivity.class);
        View settingsScreen = settings.getWindow().getDecorView();
        assertTrue(texts(settingsScreen).contains("Settings logged in as anna@lakeside.example"));
        tap(settingsScreen, "Onboarding log out");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the logout confirmation's handler run before the stored guid is checked.
        AppScreens.idle();
        // After logging out, no user guid is stored at all, not even a guest one.
        assertNull(new UserSettings().getUserGuid());
        next(OnboardingActivity.class);
    }

    @Test
    public void signUpWelcomesTheNewAccountAndRefusesItTwice() throws InterruptedException {
        OnboardingActivity onboarding = openOnboarding();
        View screen = onboarding.getWindow().getDecorView();
        tap(screen, "Register");
        type(onboarding, "Piet Jansen", "piet@lakeside.example", "secret7");
        // The terms checkbox has no id of its own here; it is taken as the first child of the
        // terms button's parent, so this depends on that layout order.
        CheckBox terms = (CheckBox) ((ViewGroup) ((View) screen.findViewById(com.dornevik.eventapp.R.id.button_terms).getParent())).getChildAt(0);
        terms.setChecked(true);
        tap(screen, "Register");
        // Both conditions are needed: texts also collects EditText contents, so the typed name is
        // on screen while the form still shows "Register".
        waitFor(() -> texts(screen).contains("Piet Jansen") && !texts(screen).contains("Register"));
        assertTrue(texts(screen).contains("Piet Jansen"));   // the welcome screen
        tap(screen, "Next");
        next(MainActivity.class);
        assertEquals("piet@lakeside.example", new UserSettings().getUserName());

        // the same address again: the host refuses a second account
        OnboardingActivity again = openOnboarding();
        // openOnboarding launches a new main screen, and AppScreens now holds that one as the
        // screen to close.
        View againScreen = again.getWindow().getDecorView();
        tap(againScreen, "Register");
        type(again, "Piet Jansen", "piet@lakeside.example", "other");
        CheckBox againTerms = (CheckBox) ((ViewGroup) ((View) againScreen.findViewById(com.dornevik.eventapp.R.id.button_terms).getParent())).getChildAt(0);
        againTerms.setChecked(true);
        tap(againScreen, "Register");
        // The refusal shows the same error text that the empty password produced.
        waitFor(() -> texts(againScreen).contains("Onboarding log in error dialog wrong"));
        assertTrue(texts(againScreen).contains("Onboarding log in error dialog wrong"));
    }

    @Test
    public void facebookSignUpConnectsTheFacebookAccount() throws Exception {
        OnboardingActivity onboarding = openOnboarding();
        View screen = onboarding.getWindow().getDecorView();
        tap(screen, "Facebook");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.idle();
        // After the confirmation, the Facebook SDK starts its login activity for a result, and the
        // test takes that intent so it can answer it.
        ShadowActivity.IntentForResult login = shadowOf(onboarding).getNextStartedActivityForResult();
        assertEquals("com.facebook.FacebookActivity", login.intent.getComponent().getClassName());

        // Facebook's login screen signs the user in; its Graph API (the profile picture) doesn't answer here
        FacebookSdk.setExecutor(request -> { });
        // A no-op executor keeps the SDK's follow-up requests from running. The finally block
        // restores AsyncTask's thread pool even when the wait throws, so later tests get working
        // requests.
        try {
            // Hands the login screen's signed-in result, for user id "10001", back to onboarding
            // as RESULT_OK.
            shadowOf(onboarding).receiveResult(login.intent, Activity.RESULT_OK, FacebookLoginScreen.signIn(login.intent, "10001"));
            waitFor(() -> texts(screen).contains("Facebook user"));
        } finally {
            FacebookSdk.setExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        // The waitFor above ignores its result, so this assertion is the real check that the
        // welcome screen appeared.
        assertTrue(texts(screen).contains("Facebook user"));    // a new account, welcomed
        assertFalse(new UserSettings().isGuestUser());
        tap(screen, "Next");
        next(MainActivity.class);
    }
}
