package nu.veldezo.event_core.feature.settings;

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
import java.util.function.BooleanSupplier;
import nu.veldezo.event_core.SportIdSession;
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
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import nu.veldezo.shared.components.CheckableImageView;
import preferences.AppPreferences;
import session.EventSession;
import stubs.eventcore.EventCoreServer;

/** The settings, opened from the event's profile page: units, appearance, features and the private account's pin code. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static EventCoreServer server;
    private static int port;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new EventCoreServer();
        port = server.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private ActivityController<MainActivity> activity;
    private NavHostFragment host;

    /** Start as the app does: without an event's colours from an earlier test. */
    @Before
    public void withoutColours() {
        theme.AppColors.basicColor.setValue(null);
    }

    /** The activity goes and the chosen event is forgotten: app-wide state that must not outlive the test. */
    @After
    public void leaveTheEvent() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        if (activity != null) {
            activity.pause().stop().destroy();
        }
        EventSession.currentEvent.setValue(null);
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private Fragment screen() {
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private RecyclerView openSettings() throws Exception {
        return openSettings("oliver.hughes@example.com", "steady-pace", "Oliver Hughes");
    }

    /** Signs in, starts the app and opens the settings from the event's profile page. */
    private RecyclerView openSettings(String email, String password, String name) throws Exception {
        AppPreferences.getDefaultPreferences().edit().putString("api_base_url", "http://127.0.0.1:" + port + "/api/").putLong("event_id", 412L)
                .putString("sportid_base_url", "http://127.0.0.1:" + port + "/sportid/")
                .putString("token", SportIdSession.token(port, email, password)).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        host = (NavHostFragment) activity.get().getSupportFragmentManager().findFragmentById(R.id.event_nav_host);
        waitFor("the timeline", () -> screen() instanceof TimelineFragment);
        SportIdSession.settle(activity.get());
        host.getNavController().navigate(R.id.profile);
        waitFor("the event's profile page", () -> screen() instanceof ProfileFragment
                && screen().getChildFragmentManager().findFragmentById(R.id.profile_content) instanceof EventProfileFragment);
        screen().getChildFragmentManager().findFragmentById(R.id.profile_content).requireView().findViewById(R.id.settings_button).performClick();
        waitFor("the settings", () -> screen() instanceof SettingsFragment);
        RecyclerView list = screen().requireView().findViewById(R.id.recycler_view);
        waitFor("the user's settings", () -> row(list, name) != null && row(list, "Settings units") != null);
        return list;
    }

    /** The row of [list] that shows [text], or null. */
    private static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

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

    private static String value(View row) {
        return ((TextView) row.findViewById(R.id.value)).getText().toString();
    }

    private void back() throws InterruptedException {
        screen().requireView().findViewById(R.id.back_button).performClick();
        waitFor("back in the settings", () -> screen() instanceof SettingsFragment);
    }

    @Test
    public void editedNameAndEmailShowOnTheProfileAndEmptyMalformedOrTakenOnesAreRefused() throws Exception {
        RecyclerView list = openSettings("sophie.carterton@example.com", "cheer-zone", "Sophie Carterton");
        row(list, "Settings edit profile").performClick();
        waitFor("the profile to edit", () -> screen() instanceof SettingsEditProfileFragment);
        RecyclerView profile = screen().requireView().findViewById(R.id.recycler_view);
        waitFor("the user's name", () -> row(profile, "Sophie Carterton") != null);
        row(profile, "Sophie Carterton").performClick();
        waitFor("the name", () -> screen() instanceof SettingsEditProfileNameFragment);
        SettingsEditProfileNameFragment name = (SettingsEditProfileNameFragment) screen();
        waitFor("the name filled in", () -> name.getBinding().firstNameInput.getText().equals("Sophie"));
        name.getBinding().lastNameInput.getEditText().setText(" ");
        name.getBinding().saveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("an empty name is refused on the screen", screen() == name);
        name.getBinding().lastNameInput.getEditText().setText("Reed");
        name.getBinding().saveButton.performClick();
        waitFor("back on the profile", () -> screen() instanceof SettingsEditProfileFragment);
        RecyclerView renamed = screen().requireView().findViewById(R.id.recycler_view);
        waitFor("the new name", () -> row(renamed, "Sophie Reed") != null);

        row(renamed, "sophie.carterton@example.com").performClick();
        waitFor("the e-mail address", () -> screen() instanceof SettingsEditProfileEmailFragment);
        SettingsEditProfileEmailFragment email = (SettingsEditProfileEmailFragment) screen();
        email.getBinding().emailInput.getEditText().setText("sophie.reed@");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("a malformed address can't be saved", email.getBinding().saveButton.isEnabled());
        email.getBinding().emailInput.getEditText().setText("oliver.hughes@example.com");
        shadowOf(Looper.getMainLooper()).idle();
        email.getBinding().saveButton.performClick();
        waitFor("the taken address refused", () -> !email.getBinding().progressIndicator.isShown() && email.getBinding().saveButton.isEnabled());
        assertTrue(screen() == email);
        email.getBinding().emailInput.getEditText().setText("sophie.reed@example.com");
        shadowOf(Looper.getMainLooper()).idle();
        email.getBinding().saveButton.performClick();
        waitFor("back on the profile", () -> screen() instanceof SettingsEditProfileFragment);
        RecyclerView changed = screen().requireView().findViewById(R.id.recycler_view);
        waitFor("the new address", () -> row(changed, "sophie.reed@example.com") != null);
    }

    /** Signed in as Oliver Hughes, opens the edit-profile row [title]: its screen. */
    private Fragment editProfileRow(String title) throws Exception {
        return editProfileRow(openSettings(), title);
    }

    /** Opens the edit-profile screen's row titled [title]. */
    private Fragment editProfileRow(RecyclerView settings, String title) throws InterruptedException {
        row(settings, "Settings edit profile").performClick();
        waitFor("the profile to edit", () -> screen() instanceof SettingsEditProfileFragment);
        RecyclerView profile = screen().requireView().findViewById(R.id.recycler_view);
        waitFor("the row " + title, () -> row(profile, title) != null);
        row(profile, title).performClick();
        waitFor("the screen of " + title, () -> !(screen() instanceof SettingsEditProfileFragment));
        return screen();
    }

    /** The value the edit-profile list shows in its row [title], once back there. */
    private String savedValue(String title) throws InterruptedException {
        waitFor("back on the profile", () -> screen() instanceof SettingsEditProfileFragment && screen().getView() != null);
        RecyclerView profile = screen().requireView().findViewById(R.id.recycler_view);
        waitFor("the row " + title, () -> row(profile, title) != null);
        return value(row(profile, title));
    }

    @Test
    public void aGenderChosenShowsOnTheProfile() throws Exception {
        SettingsEditProfileGenderFragment gender = (SettingsEditProfileGenderFragment) editProfileRow("Settings edit profile gender");
        waitFor("the gender now", () -> gender.getBinding().genderField.getText().equals("General gender male"));
        assertFalse("the gender the profile has can't be saved again", gender.getBinding().saveButton.isEnabled());
        gender.getBinding().genderField.getEditText().performClick();
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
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
        waitFor("the date of birth now", () -> date.getBinding().dateField.getText().equals(dateofbirthparts.DateOfBirthPartsKt.dateText(LocalDate.of(1988, 2, 3))));
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        date.onDateSet(null, tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("a date of birth in the future can't be saved", date.getBinding().saveButton.isEnabled());
        date.onDateSet(null, 1990, 4, 17);
        shadowOf(Looper.getMainLooper()).idle();
        date.getBinding().saveButton.performClick();
        assertEquals(dateofbirthparts.DateOfBirthPartsKt.dateText(LocalDate.of(1990, 5, 17)), savedValue("Settings edit profile date of birth"));
    }

    @Test
    public void aRoleChosenShowsOnTheProfileAndIsKept() throws Exception {
        SettingsEditProfileRoleFragment role = (SettingsEditProfileRoleFragment) editProfileRow("Settings edit profile role");
        role.getBinding().roleToggles.thirdRoleToggle.performClick();
        role.getBinding().roleToggles.secondRoleToggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("only the role chosen last is checked", ((RoleToggle) role.getBinding().roleToggles.secondRoleToggle).isChecked()
                && !((RoleToggle) role.getBinding().roleToggles.thirdRoleToggle).isChecked() && !((RoleToggle) role.getBinding().roleToggles.firstRoleToggle).isChecked());
        role.getBinding().saveButton.performClick();
        assertEquals("Profile role supporter", savedValue("Settings edit profile role"));
        assertEquals("SUPPORTER", AppPreferences.getDefaultPreferences().getString("role", null));
    }

    @Test
    public void theOwnStartNumberIsConnectedAndAnEmptyOrSomeoneElsesRefused() throws Exception {
        SettingsEditProfileStartNumberFragment startNumber = (SettingsEditProfileStartNumberFragment) editProfileRow("Settings edit profile start number");
        EditText input = (EditText) startNumber.getBinding().startNumberLayout.startNumberInput;
        startNumber.getBinding().confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("an empty start number is refused on the screen", "This can't be left empty", String.valueOf(input.getError()));
        input.setText("1024");
        startNumber.getBinding().confirmButton.performClick();
        waitFor("someone else's start number refused", () -> input.getError() != null);
        assertEquals("Start number 1024 is someone else's", input.getError().toString());
        assertTrue(screen() == startNumber);
        input.setText("1187");
        startNumber.getBinding().confirmButton.performClick();
        assertEquals("1187", savedValue("Settings edit profile start number"));

        row(screen().requireView().findViewById(R.id.recycler_view), "Settings edit profile start number").performClick();
        waitFor("the start number again", () -> screen() instanceof SettingsEditProfileStartNumberFragment);
        SettingsEditProfileStartNumberFragment again = (SettingsEditProfileStartNumberFragment) screen();
        waitFor("the start number now", () -> ((EditText) again.getBinding().startNumberLayout.startNumberInput).getText().toString().equals("1187"));
        again.getBinding().anonymousButton.performClick();
        assertEquals("without a start number", "", savedValue("Settings edit profile start number"));
    }

    @Test
    public void aChangedPasswordSignsInAndAnEmptyOrWrongCurrentOneIsRefused() throws Exception {
        RecyclerView list = openSettings("lucas.meyer@example.com", "fresh-legs", "Lucas Meyer");
        SettingsEditProfilePasswordFragment password = (SettingsEditProfilePasswordFragment) editProfileRow(list, "Settings edit profile password");
        password.getBinding().currentPasswordField.getEditText().setText("fresh-legs");
        password.getBinding().saveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("an empty new password is refused on the screen", "This can't be left empty",
                password.getBinding().newPasswordField.getBinding().errorTextView.getText().toString());

        password.getBinding().currentPasswordField.getEditText().setText("fresh-leg");
        password.getBinding().newPasswordField.getEditText().setText("long-stride");
        password.getBinding().saveButton.performClick();
        TextView currentError = password.getBinding().currentPasswordField.getBinding().errorTextView;
        waitFor("SportId's refusal", () -> currentError.getText().toString().equals("The current password is wrong"));
        assertTrue(screen() == password);

        password.getBinding().currentPasswordField.getEditText().setText("fresh-legs");
        password.getBinding().saveButton.performClick();
        waitFor("back on the profile", () -> screen() instanceof SettingsEditProfileFragment);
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
        waitFor("the user's country", () -> country.getBinding().iconButton.getText().toString().equals("United Kingdom"));
        country.getBinding().iconButton.performClick();
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter countries = choices.getListView().getAdapter();
        List<String> names = new ArrayList<>();
        int netherlands = -1;
        for (int i = 0; i < countries.getCount(); i++) {
            View item = countries.getView(i, null, choices.getListView());
            String name = ((TextView) item.findViewById(R.id.title)).getText().toString();
            names.add(name);
            netherlands = name.equals("Netherlands") ? i : netherlands;
            assertEquals("only the user's country is checked", name.equals("United Kingdom"), ((CheckableImageView) item.findViewById(R.id.check)).isChecked());
        }
        List<String> sorted = new ArrayList<>(names);
        sorted.sort(Collator.getInstance());
        assertEquals("the countries by name", sorted, names);
        assertEquals("every country, not the whole world's entry", Locale.getISOCountries().length, names.size());
        shadowOf(choices.getListView()).performItemClick(netherlands);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Netherlands", country.getBinding().iconButton.getText().toString());
        country.getBinding().secondaryButton.performClick();
        waitFor("back on the profile", () -> screen() instanceof SettingsEditProfileFragment);
        RecyclerView profile = screen().requireView().findViewById(R.id.recycler_view);
        waitFor("the new country", () -> row(profile, "Settings edit profile nationality") != null
                && value(row(profile, "Settings edit profile nationality")).equals("Netherlands"));
    }

    @Test
    public void milesAreKeptAndPacesAreShownPerMile() throws Exception {
        RecyclerView list = openSettings();
        assertEquals("Kilometres", value(row(list, "Settings units")));
        String perKilometre = new Split("5K", 300_000L, 25.0, Duration.ofMinutes(25)).formatPace();
        row(list, "Settings units").performClick();
        waitFor("the units", () -> screen() instanceof nu.veldezo.event_core.feature.settings.units.SettingsUnitsFragment);
        RecyclerView units = screen().requireView().findViewById(R.id.recycler_view);
        waitFor("the units offered", () -> row(units, "Miles") != null);
        row(units, "Miles").performClick();
        back();
        RecyclerView again = screen().requireView().findViewById(R.id.recycler_view);
        waitFor("miles in the settings", () -> row(again, "Settings units") != null && value(row(again, "Settings units")).equals("Miles"));
        assertEquals("MILES", AppPreferences.getDefaultPreferences().getString("unit_distance", null));
        assertFalse(perKilometre.equals(new Split("5K", 300_000L, 25.0, Duration.ofMinutes(25)).formatPace()));
    }

    @Test
    public void theDarkAppearanceIsKeptAndApplied() throws Exception {
        RecyclerView list = openSettings();
        row(list, "Screen title settings appearance").performClick();
        waitFor("the appearance", () -> screen() instanceof nu.veldezo.event_core.feature.settings.appearance.SettingsAppearanceFragment);
        screen().requireView().findViewById(R.id.icon_button).performClick();
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(choices);
        shadowOf(choices.getListView()).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals("DARK", AppPreferences.getDefaultPreferences().getString("app_appearance", null));
    }

    @Test
    public void aFeatureSwitchedOffLeavesTheBottomBar() throws Exception {
        RecyclerView list = openSettings();
        row(list, "Settings features").performClick();
        waitFor("the features", () -> screen() instanceof nu.veldezo.event_core.feature.settings.feature.SettingsFeaturesFragment);
        RecyclerView features = screen().requireView().findViewById(R.id.recycler_view);
        waitFor("the features offered", () -> row(features, "Rankings") != null);
        SwitchMaterial rankings = row(features, "Rankings").findViewById(R.id.toggle);
        assertTrue(rankings.isChecked());
        rankings.performClick();
        assertEquals("RANKINGS", AppPreferences.getDefaultPreferences().getString("disabled_features", null));

        // the app started again leaves the rankings out of its bottom bar
        activity.pause().stop().destroy();
        EventSession.currentEvent.setValue(null);
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        host = (NavHostFragment) activity.get().getSupportFragmentManager().findFragmentById(R.id.event_nav_host);
        waitFor("the timeline", () -> screen() instanceof TimelineFragment);
        SportIdSession.settle(activity.get());
        BottomNavigationView bottomNav = activity.get().findViewById(R.id.bottom_nav);
        assertTrue(bottomNav.getMenu().findItem(R.id.timeline) != null);
        assertNull(bottomNav.getMenu().findItem(R.id.ranking_list));
    }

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
        waitFor("the pin code screen", () -> screen() instanceof SettingsPinCodeFragment);
        View pinCode = screen().requireView();
        TextView status = pinCode.findViewById(R.id.status_text);
        TextView error = pinCode.findViewById(R.id.error_text);

        type(pinCode, "1234");
        assertEquals("Type it once more", status.getText().toString());
        type(pinCode, "1243");
        assertEquals("The pin codes differ", error.getText().toString());
        assertEquals("Choose a pin code of four digits", status.getText().toString());

        type(pinCode, "2580");
        type(pinCode, "2580");
        waitFor("back in the settings", () -> screen() instanceof SettingsFragment);
        RecyclerView again = screen().requireView().findViewById(R.id.recycler_view);
        waitFor("the account private", () -> row(again, "Settings private account") != null
                && ((SwitchMaterial) row(again, "Settings private account").findViewById(R.id.toggle)).isChecked());
    }

    @Test
    public void aDeletedProfileIsSignedOutAndGoneAtSportId() throws Exception {
        RecyclerView list = openSettings("emma.carter@example.com", "finish-line", "Emma Carter");
        waitFor("the delete button", () -> row(list, "Settings delete profile") != null);
        row(list, "Settings delete profile").performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the settings of a user without an account", () -> row(list, "Settings log in") != null && row(list, "Emma Carter") == null);
        assertNull(session.SessionState.current());
        try {
            SportIdSession.token(port, "emma.carter@example.com", "finish-line");
            throw new AssertionError("SportId still signs the deleted user in");
        } catch (java.io.IOException refused) {
            assertTrue(refused.getMessage().contains("401"));
        }
    }
}
