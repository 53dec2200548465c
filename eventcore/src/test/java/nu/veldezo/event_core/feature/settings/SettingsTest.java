/*
 * Drives the settings screens under Robolectric against the test server, signed in for event 412
 * with a SportId token. openSettings() starts MainActivity, opens the event's profile page and
 * taps its settings button. row() finds a row by its text after forcing a layout of the list, and
 * editProfileRow() and savedValue() go into an edit-profile screen and read the result back. Tests
 * cover the profile edits, the units, appearance and features settings, a private account's pin
 * code and deleting a profile, checking both what the screens show and what the preferences or
 * SportId hold afterwards. The helpers share the activity and host fields. The @Before and @After
 * methods reset colour and night-mode state that is static and outlives a single test.
 */
package nu.veldezo.event_core.feature.settings;

import static nu.veldezo.event_core.EventCoreScreens.current;
import static nu.veldezo.event_core.EventCoreScreens.host;
import static nu.veldezo.event_core.EventCoreScreens.waitForFrames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.GridLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import java.text.Collator;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import nu.veldezo.event_core.SportIdSession;
import nu.veldezo.event_core.WithEventCoreServer;
import nu.veldezo.event_core.components.RoleToggle;
import nu.veldezo.event_core.data.model.Split;
import nu.veldezo.event_core.feature.main.MainActivity;
import nu.veldezo.event_core.feature.profile.EventProfileFragment;
import nu.veldezo.event_core.feature.profile.ProfileFragment;
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileFragment;
import nu.veldezo.event_core.feature.settings.editprofile.dateofbirth.SettingsEditProfileDateOfBirthFragment;
import nu.veldezo.event_core.feature.settings.editprofile.gender.SettingsEditProfileGenderFragment;
import nu.veldezo.event_core.feature.settings.editprofile.role.SettingsEditProfileRoleFragment;
import nu.veldezo.event_core.feature.settings.editprofile.startnumber.SettingsEditProfileStartNumberFragment;
import nu.veldezo.event_core.feature.settings.editprofile.country.SettingsEditProfileCountryFragment;
import nu.veldezo.event_core.feature.settings.editprofile.email.SettingsEditProfileEmailFragment;
import nu.veldezo.event_core.feature.settings.editprofile.name.SettingsEditProfileNameFragment;
import nu.veldezo.event_core.feature.settings.editprofile.password.SettingsEditProfilePasswordFragment;
import nu.veldezo.event_core.feature.settings.pincode.SettingsPinCodeFragment;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import nu.veldezo.shared.components.CheckableImageView;
import preferences.AppPreferences;
import session.EventSession;

/** The settings, opened from the event's profile page: units, appearance, features and the private account's pin code. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends WithEventCoreServer {
    /**
     * Controller of the started activity, kept in a field so closeTheApp() can end it, including
     * the activity that one test starts a second time.
     */
    private ActivityController<MainActivity> activity;
    /**
     * Navigation host of the current activity. Every helper reads the current screen through it,
     * so it must be reassigned whenever the activity is rebuilt.
     */
    private NavHostFragment host;

    /** Start as the app does: without an event's colours from an earlier test. */
    @Before
    public void withoutColours() {
        // basicColor is static, so an event's colour set by an earlier test would otherwise still
        // be in place when this test starts.
        theme.AppColors.basicColor.setValue(null);
    }

    /** The appearance goes back to the system's and the activity goes: not open()'s, as one test starts the app again halfway. */
    @After
    public void closeTheApp() {
        // The default night mode is process-wide, so the dark appearance chosen in one test would
        // otherwise carry over into the tests after it.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        if (activity != null) {
            // Runs the lifecycle down in order: pause, stop, destroy. It is skipped when a test
            // failed before building any activity.
            activity.pause().stop().destroy();
        }
    }

    private RecyclerView openSettings() throws Exception {
        // Uses Oliver Hughes's account, which most of the tests share.
        return openSettings("oliver.hughes@example.com", "steady-pace", "Oliver Hughes");
    }

    /** Signs in, starts the app and opens the settings from the event's profile page. */
    private RecyclerView openSettings(String email, String password, String name) throws Exception {
        // The SportId base URL points at the test server's port. The token is fetched from it
        // before the activity is built, so the app starts already signed in.
        atTheServer().putLong("event_id", 412L)
                .putString("sportid_base_url", "http://127.0.0.1:" + port + "/sportid/")
                .putString("token", SportIdSession.token(port, email, password)).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        host = host(activity.get());
        waitForFrames("the timeline", () -> current(host) instanceof TimelineFragment);
        SportIdSession.settle(activity.get());
        host.getNavController().navigate(R.id.profile);
        // The settings button is taken from the child fragment in profile_content, so the test
        // waits until that child is an EventProfileFragment.
        waitForFrames("the event's profile page", () -> current(host) instanceof ProfileFragment
                && current(host).getChildFragmentManager().findFragmentById(R.id.profile_content) instanceof EventProfileFragment);
        current(host).getChildFragmentManager().findFragmentById(R.id.profile_content).requireView().findViewById(R.id.settings_button).performClick();
        waitForFrames("the settings", () -> current(host) instanceof SettingsFragment);
        RecyclerView list = current(host).requireView().findViewById(R.id.recycler_view);
        // Both the user's name row and the units row must be present, which shows the list has
        // bound a signed-in user's settings rather than a partial list.
        waitForFrames("the user's settings", () -> row(list, name) != null && row(list, "Settings units") != null);
        return list;
    }

    /** The row of [list] that shows [text], or null. */
    private static View row(RecyclerView list, String text) {
        // Every call measures and lays out the list at 1080 by 20000 pixels, tall enough for rows
        // far down to be bound as children. Without this, rows outside the normal viewport would
        // have no child view to find.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // Only laid-out children are searched, so a row that falls below the 20000-pixel height is
        // reported as null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Returns true if [view], or any view below it searched depth first, is a TextView whose text
     * equals [text] exactly. Views that are neither TextView nor ViewGroup count as no match.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().equals(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads the text a settings row shows in its view with id value. A row without that view makes
     * this throw a NullPointerException.
     */
    private static String value(View row) {
        return ((TextView) row.findViewById(R.id.value)).getText().toString();
    }

    /**
     * Taps the current screen's back button and waits until the settings list is in front again.
     */
    private void back() throws InterruptedException {
        current(host).requireView().findViewById(R.id.back_button).performClick();
        waitForFrames("back in the settings", () -> current(host) instanceof SettingsFragment);
    }

    @Test
    public void editedNameAndEmailShowOnTheProfileAndEmptyMalformedOrTakenOnesAreRefused() throws Exception {
        RecyclerView list = openSettings("sophie.carterton@example.com", "cheer-zone", "Sophie Carterton");
        row(list, "Settings edit profile").performClick();
        waitForFrames("the profile to edit", () -> current(host) instanceof SettingsEditProfileFragment);
        RecyclerView profile = current(host).requireView().findViewById(R.id.recycler_view);
        waitForFrames("the user's name", () -> row(profile, "Sophie Carterton") != null);
        row(profile, "Sophie Carterton").performClick();
        waitForFrames("the name", () -> current(host) instanceof SettingsEditProfileNameFragment);
        SettingsEditProfileNameFragment name = (SettingsEditProfileNameFragment) current(host);
        waitForFrames("the name filled in", () -> name.getBinding().firstNameInput.getText().equals("Sophie"));
        // A blank last name of a single space must be refused, so after the click the name screen
        // is still current.
        name.getBinding().lastNameInput.getEditText().setText(" ");
        name.getBinding().saveButton.performClick();
        // Idling the main looper runs the work the click posted, so the check that follows sees
        // the screen after it has handled the save.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("an empty name is refused on the screen", current(host) == name);
        name.getBinding().lastNameInput.getEditText().setText("Reed");
        name.getBinding().saveButton.performClick();
        waitForFrames("back on the profile", () -> current(host) instanceof SettingsEditProfileFragment);
        RecyclerView renamed = current(host).requireView().findViewById(R.id.recycler_view);
        waitForFrames("the new name", () -> row(renamed, "Sophie Reed") != null);
        // Saving the name keeps the event-specific fields: the role is still participant and the
        // start number is still 2045.
        assertEquals("the event's part of the profile stays", "Profile role participant", value(row(renamed, "Settings edit profile role")));
        assertEquals("2045", value(row(renamed, "Settings edit profile start number")));

        row(renamed, "sophie.carterton@example.com").performClick();
        waitForFrames("the e-mail address", () -> current(host) instanceof SettingsEditProfileEmailFragment);
        SettingsEditProfileEmailFragment email = (SettingsEditProfileEmailFragment) current(host);
        // "sophie.reed@" has no domain, so the save button stays disabled.
        email.getBinding().emailInput.getEditText().setText("sophie.reed@");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("a malformed address can't be saved", email.getBinding().saveButton.isEnabled());
        // Oliver Hughes's address belongs to another account. After the server refuses it, the
        // progress indicator disappears, the button is enabled again and the e-mail screen stays
        // current.
        email.getBinding().emailInput.getEditText().setText("oliver.hughes@example.com");
        shadowOf(Looper.getMainLooper()).idle();
        email.getBinding().saveButton.performClick();
        waitForFrames("the taken address refused", () -> !email.getBinding().progressIndicator.isShown() && email.getBinding().saveButton.isEnabled());
        assertTrue(current(host) == email);
        email.getBinding().emailInput.getEditText().setText("sophie.reed@example.com");
        shadowOf(Looper.getMainLooper()).idle();
        email.getBinding().saveButton.performClick();
        waitForFrames("back on the profile", () -> current(host) instanceof SettingsEditProfileFragment);
        RecyclerView changed = current(host).requireView().findViewById(R.id.recycler_view);
        waitForFrames("the new address", () -> row(changed, "sophie.reed@example.com") != null);
    }

    /** Signed in as Oliver Hughes, opens the edit-profile row [title]: its screen. */
    private Fragment editProfileRow(String title) throws Exception {
        return editProfileRow(openSettings(), title);
    }

    /** Opens the edit-profile screen's row titled [title]. */
    private Fragment editProfileRow(RecyclerView settings, String title) throws InterruptedException {
        row(settings, "Settings edit profile").performClick();
        waitForFrames("the profile to edit", () -> current(host) instanceof SettingsEditProfileFragment);
        RecyclerView profile = current(host).requireView().findViewById(R.id.recycler_view);
        waitForFrames("the row " + title, () -> row(profile, title) != null);
        row(profile, title).performClick();
        // The wait ends on any screen other than the edit-profile list, and the caller casts the
        // result to the screen it expects for that row.
        waitForFrames("the screen of " + title, () -> !(current(host) instanceof SettingsEditProfileFragment));
        return current(host);
    }

    /** The value the edit-profile list shows in its row [title], once back there. */
    private String savedValue(String title) throws InterruptedException {
        // The wait also requires the view, because the fragment can be current before its view
        // exists and requireView() would then throw.
        waitForFrames("back on the profile", () -> current(host) instanceof SettingsEditProfileFragment && current(host).getView() != null);
        RecyclerView profile = current(host).requireView().findViewById(R.id.recycler_view);
        waitForFrames("the row " + title, () -> row(profile, title) != null);
        return value(row(profile, title));
    }

    @Test
    public void aGenderChosenShowsOnTheProfile() throws Exception {
        SettingsEditProfileGenderFragment gender = (SettingsEditProfileGenderFragment) editProfileRow("Settings edit profile gender");
        // The profile's gender is shown first. Saving is disabled while the choice is still the
        // same as the profile's.
        waitForFrames("the gender now", () -> gender.getBinding().genderField.getText().equals("General gender male"));
        assertFalse("the gender the profile has can't be saved again", gender.getBinding().saveButton.isEnabled());
        gender.getBinding().genderField.getEditText().performClick();
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        // There are two choices. Index 1 is clicked, and the saved value below expects it to be
        // female.
        assertEquals(2, choices.getListView().getCount());
        shadowOf(choices.getListView()).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(gender.getBinding().saveButton.isEnabled());
        gender.getBinding().saveButton.performClick();
        assertEquals("General gender female", savedValue("Settings edit profile gender"));
    }

    @Test
    public void aDateOfBirthInThePastIsSavedAndOneInTheFutureRefused() throws Exception {
        SettingsEditProfileDateOfBirthFragment date = (SettingsEditProfileDateOfBirthFragment) editProfileRow("Settings edit profile date of birth");
        // The expected text comes from the app's own dateText, so the check follows the app's
        // format. The account's date of birth is 3 February 1988.
        waitForFrames("the date of birth now", () -> date.getBinding().dateField.getText().equals(dateofbirthparts.DateOfBirthPartsKt.dateText(LocalDate.of(1988, 2, 3))));
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        // onDateSet takes a zero-based month, hence getMonthValue() - 1. Tomorrow always lies in
        // the future, so this date is always refused.
        date.onDateSet(null, tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("a date of birth in the future can't be saved", date.getBinding().saveButton.isEnabled());
        // Month 4 is zero-based, so it means May: the saved date is 17 May 1990.
        date.onDateSet(null, 1990, 4, 17);
        shadowOf(Looper.getMainLooper()).idle();
        date.getBinding().saveButton.performClick();
        assertEquals(dateofbirthparts.DateOfBirthPartsKt.dateText(LocalDate.of(1990, 5, 17)), savedValue("Settings edit profile date of birth"));
    }

    @Test
    public void aRoleChosenShowsOnTheProfileAndIsKept() throws Exception {
        SettingsEditProfileRoleFragment role = (SettingsEditProfileRoleFragment) editProfileRow("Settings edit profile role");
        // The third toggle is tapped and then the second, so the later tap must leave only the
        // second checked, as the assertion below requires.
        role.getBinding().roleToggles.thirdRoleToggle.performClick();
        role.getBinding().roleToggles.secondRoleToggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("only the role chosen last is checked", ((RoleToggle) role.getBinding().roleToggles.secondRoleToggle).isChecked()
                && !((RoleToggle) role.getBinding().roleToggles.thirdRoleToggle).isChecked() && !((RoleToggle) role.getBinding().roleToggles.firstRoleToggle).isChecked());
        role.getBinding().saveButton.performClick();
        assertEquals("Profile role supporter", savedValue("Settings edit profile role"));
        // The role is also stored in preferences, under "role", as its upper-case name.
        assertEquals("SUPPORTER", AppPreferences.getDefaultPreferences().getString("role", null));
    }

    @Test
    public void theOwnStartNumberIsConnectedAndAnEmptyOrSomeoneElsesRefused() throws Exception {
        SettingsEditProfileStartNumberFragment startNumber = (SettingsEditProfileStartNumberFragment) editProfileRow("Settings edit profile start number");
        EditText input = (EditText) startNumber.getBinding().startNumberLayout.startNumberInput;
        // Confirming with nothing typed sets an error on the input and does not leave the screen.
        startNumber.getBinding().confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("an empty start number is refused on the screen", "This can't be left empty", String.valueOf(input.getError()));
        // 1024 belongs to someone else. That refusal comes back from the server, so it is waited
        // for rather than checked right away.
        input.setText("1024");
        startNumber.getBinding().confirmButton.performClick();
        waitForFrames("someone else's start number refused", () -> input.getError() != null);
        assertEquals("Start number 1024 is someone else's", input.getError().toString());
        assertTrue(current(host) == startNumber);
        input.setText("1187");
        startNumber.getBinding().confirmButton.performClick();
        assertEquals("1187", savedValue("Settings edit profile start number"));

        // Opening the row again shows 1187 filled in. The anonymous button then saves an empty
        // start number.
        row(current(host).requireView().findViewById(R.id.recycler_view), "Settings edit profile start number").performClick();
        waitForFrames("the start number again", () -> current(host) instanceof SettingsEditProfileStartNumberFragment);
        SettingsEditProfileStartNumberFragment again = (SettingsEditProfileStartNumberFragment) current(host);
        waitForFrames("the start number now", () -> ((EditText) again.getBinding().startNumberLayout.startNumberInput).getText().toString().equals("1187"));
        again.getBinding().anonymousButton.performClick();
        assertEquals("without a start number", "", savedValue("Settings edit profile start number"));
    }

    @Test
    public void aChangedPasswordSignsInAndAnEmptyOrWrongCurrentOneIsRefused() throws Exception {
        RecyclerView list = openSettings("lucas.meyer@example.com", "fresh-legs", "Lucas Meyer");
        SettingsEditProfilePasswordFragment password = (SettingsEditProfilePasswordFragment) editProfileRow(list, "Settings edit profile password");
        // The current password is right but the new one is empty, so the screen refuses it with an
        // error on the new password field.
        password.getBinding().currentPasswordField.getEditText().setText("fresh-legs");
        password.getBinding().saveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("an empty new password is refused on the screen", "This can't be left empty",
                password.getBinding().newPasswordField.getBinding().errorTextView.getText().toString());

        // The new password is filled in but the current one is mistyped. SportId refuses, and the
        // error appears under the current password field.
        password.getBinding().currentPasswordField.getEditText().setText("fresh-leg");
        password.getBinding().newPasswordField.getEditText().setText("long-stride");
        password.getBinding().saveButton.performClick();
        TextView currentError = password.getBinding().currentPasswordField.getBinding().errorTextView;
        waitForFrames("SportId's refusal", () -> currentError.getText().toString().equals("The current password is wrong"));
        assertTrue(current(host) == password);

        // With the right current password, the save goes through and returns to the edit-profile
        // list.
        password.getBinding().currentPasswordField.getEditText().setText("fresh-legs");
        password.getBinding().saveButton.performClick();
        waitForFrames("back on the profile", () -> current(host) instanceof SettingsEditProfileFragment);
        // The new password gets a token from SportId, while the old one throws an IOException
        // whose message contains 401.
        assertNotNull(SportIdSession.token(port, "lucas.meyer@example.com", "long-stride"));
        try {
            SportIdSession.token(port, "lucas.meyer@example.com", "fresh-legs");
            throw new AssertionError("SportId still takes the old password");
        } catch (java.io.IOException refused) {
            assertTrue(refused.getMessage().contains("401"));
        }
    }

    @Test
    public void aCountryChosenFromTheSortedListShowsOnTheProfile() throws Exception {
        RecyclerView list = openSettings();
        SettingsEditProfileCountryFragment country = (SettingsEditProfileCountryFragment) editProfileRow(list, "Settings edit profile nationality");
        // The account's country is United Kingdom at the start.
        waitForFrames("the user's country", () -> country.getBinding().iconButton.getText().toString().equals("United Kingdom"));
        country.getBinding().iconButton.performClick();
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter countries = choices.getListView().getAdapter();
        List<String> names = new ArrayList<>();
        // Index of Netherlands in the dialog's list, found while walking it. It stays -1 if
        // Netherlands is absent.
        int netherlands = -1;
        for (int i = 0; i < countries.getCount(); i++) {
            // Each item view is built from the adapter directly, so every entry is checked, not
            // only the ones the dialog has laid out.
            View item = countries.getView(i, null, choices.getListView());
            String name = ((TextView) item.findViewById(R.id.title)).getText().toString();
            names.add(name);
            netherlands = name.equals("Netherlands") ? i : netherlands;
            // For each entry, the checked state must be true exactly when the name is United
            // Kingdom.
            assertEquals("only the user's country is checked", name.equals("United Kingdom"), ((CheckableImageView) item.findViewById(R.id.check)).isChecked());
        }
        List<String> sorted = new ArrayList<>(names);
        // Sorting a copy with the default locale's Collator and comparing it to the list shows the
        // list is in collation order.
        sorted.sort(Collator.getInstance());
        assertEquals("the countries by name", sorted, names);
        // The list has as many entries as Locale has ISO country codes.
        assertEquals("every country, not the whole world's entry", Locale.getISOCountries().length, names.size());
        shadowOf(choices.getListView()).performItemClick(netherlands);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Netherlands", country.getBinding().iconButton.getText().toString());
        // The secondary button saves here. The edit-profile row must then read Netherlands.
        country.getBinding().secondaryButton.performClick();
        waitForFrames("back on the profile", () -> current(host) instanceof SettingsEditProfileFragment);
        RecyclerView profile = current(host).requireView().findViewById(R.id.recycler_view);
        waitForFrames("the new country", () -> row(profile, "Settings edit profile nationality") != null
                && value(row(profile, "Settings edit profile nationality")).equals("Netherlands"));
    }

    @Test
    public void milesAreKeptAndPacesAreShownPerMile() throws Exception {
        RecyclerView list = openSettings();
        assertEquals("Kilometres", value(row(list, "Settings units")));
        // The same Split is formatted before the switch. After miles are chosen, formatting it
        // again must give different text.
        String perKilometre = new Split("5K", 300_000L, 25.0, Duration.ofMinutes(25)).formatPace();
        row(list, "Settings units").performClick();
        waitForFrames("the units", () -> current(host) instanceof nu.veldezo.event_core.feature.settings.units.SettingsUnitsFragment);
        RecyclerView units = current(host).requireView().findViewById(R.id.recycler_view);
        waitForFrames("the units offered", () -> row(units, "Miles") != null);
        row(units, "Miles").performClick();
        back();
        RecyclerView again = current(host).requireView().findViewById(R.id.recycler_view);
        waitForFrames("miles in the settings", () -> row(again, "Settings units") != null && value(row(again, "Settings units")).equals("Miles"));
        // The choice is stored in preferences under unit_distance as MILES.
        assertEquals("MILES", AppPreferences.getDefaultPreferences().getString("unit_distance", null));
        assertFalse(perKilometre.equals(new Split("5K", 300_000L, 25.0, Duration.ofMinutes(25)).formatPace()));
    }

    @Test
    public void theDarkAppearanceIsKeptAndApplied() throws Exception {
        RecyclerView list = openSettings();
        row(list, "Screen title settings appearance").performClick();
        waitForFrames("the appearance", () -> current(host) instanceof nu.veldezo.event_core.feature.settings.appearance.SettingsAppearanceFragment);
        // The icon button opens the appearance choices, and index 1 is expected to be dark.
        current(host).requireView().findViewById(R.id.icon_button).performClick();
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(choices);
        shadowOf(choices.getListView()).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing dark sets the process-wide night mode and stores DARK under app_appearance;
        // closeTheApp() sets night mode back afterwards.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals("DARK", AppPreferences.getDefaultPreferences().getString("app_appearance", null));
    }

    @Test
    public void aFeatureSwitchedOffLeavesTheBottomBar() throws Exception {
        RecyclerView list = openSettings();
        row(list, "Settings features").performClick();
        waitForFrames("the features", () -> current(host) instanceof nu.veldezo.event_core.feature.settings.feature.SettingsFeaturesFragment);
        RecyclerView features = current(host).requireView().findViewById(R.id.recycler_view);
        waitForFrames("the features offered", () -> row(features, "Rankings") != null);
        SwitchMaterial rankings = row(features, "Rankings").findViewById(R.id.toggle);
        assertTrue(rankings.isChecked());
        rankings.performClick();
        // Switching Rankings off stores RANKINGS in the disabled_features preference.
        assertEquals("RANKINGS", AppPreferences.getDefaultPreferences().getString("disabled_features", null));

        // the app started again leaves the rankings out of its bottom bar
        activity.pause().stop().destroy();
        // EventSession.currentEvent is static and outlives the destroyed activity, so it is
        // cleared to let the new activity start as a freshly started app would.
        EventSession.currentEvent.setValue(null);
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        // host is reassigned because the helpers read the current screen through it.
        host = host(activity.get());
        waitForFrames("the timeline", () -> current(host) instanceof TimelineFragment);
        SportIdSession.settle(activity.get());
        BottomNavigationView bottomNav = activity.get().findViewById(R.id.bottom_nav);
        assertTrue(bottomNav.getMenu().findItem(R.id.timeline) != null);
        // The timeline item remains while the rankings item is absent from the bottom bar.
        assertNull(bottomNav.getMenu().findItem(R.id.ranking_list));
    }

    /**
     * Taps, for each character of [pin], the keypad view tagged "digit" followed by that
     * character. A character with no such view makes this throw.
     */
    private static void type(View screen, String pin) {
        GridLayout grid = screen.findViewById(R.id.grid);
        for (char digit : pin.toCharArray()) {
            grid.findViewWithTag("digit" + digit).performClick();
        }
    }

    @Test
    public void aPrivateAccountTakesAPinCodeTypedTwice() throws Exception {
        RecyclerView list = openSettings();
        SwitchMaterial makePrivate = row(list, "Settings private account").findViewById(R.id.toggle);
        assertFalse(makePrivate.isChecked());
        makePrivate.performClick();
        waitForFrames("the pin code screen", () -> current(host) instanceof SettingsPinCodeFragment);
        View pinCode = current(host).requireView();
        TextView status = pinCode.findViewById(R.id.status_text);
        TextView error = pinCode.findViewById(R.id.error_text);

        // After the first four digits the screen asks for a repeat. A different second entry shows
        // the mismatch error and returns to the first prompt.
        type(pinCode, "1234");
        assertEquals("Type it once more", status.getText().toString());
        type(pinCode, "1243");
        assertEquals("The pin codes differ", error.getText().toString());
        assertEquals("Choose a pin code of four digits", status.getText().toString());

        // The same code typed twice closes the pin code screen and returns to the settings, where
        // the private account switch is then on.
        type(pinCode, "2580");
        type(pinCode, "2580");
        waitForFrames("back in the settings", () -> current(host) instanceof SettingsFragment);
        RecyclerView again = current(host).requireView().findViewById(R.id.recycler_view);
        waitForFrames("the account private", () -> row(again, "Settings private account") != null
                && ((SwitchMaterial) row(again, "Settings private account").findViewById(R.id.toggle)).isChecked());
    }

    @Test
    public void aDeletedProfileIsSignedOutAndGoneAtSportId() throws Exception {
        RecyclerView list = openSettings("emma.carter@example.com", "finish-line", "Emma Carter");
        waitForFrames("the delete button", () -> row(list, "Settings delete profile") != null);
        row(list, "Settings delete profile").performClick();
        // The latest dialog is the delete confirmation, and its positive button deletes the
        // account.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The same list is watched until it shows a log-in row and no longer shows the user's
        // name.
        waitForFrames("the settings of a user without an account", () -> row(list, "Settings log in") != null && row(list, "Emma Carter") == null);
        // SessionState holds no current session after the deletion.
        assertNull(session.SessionState.current());
        try {
            // The deleted account's old credentials get an IOException with 401 from SportId.
            SportIdSession.token(port, "emma.carter@example.com", "finish-line");
            throw new AssertionError("SportId still signs the deleted user in");
        } catch (java.io.IOException refused) {
            assertTrue(refused.getMessage().contains("401"));
        }
    }
}
