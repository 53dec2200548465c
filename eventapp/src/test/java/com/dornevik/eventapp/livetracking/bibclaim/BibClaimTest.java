/*
 * Walks the bib claim wizard, whose steps are fragments swapped in one container, from the home
 * menu against the event server. A bib and a date of birth must match a registration before the
 * GPS step; after it, a guest goes on to privacy and photo, and a signed-in user goes to social
 * shares. Answers come back asynchronously, so each step is driven by clicks and then a wait for
 * the next fragment. Photos pass through the cropper activity, whose result is handed back to the
 * wizard, and are checked by fetching the uploaded picture.
 */
package com.dornevik.eventapp.livetracking.bibclaim;

import static com.dornevik.eventapp.AppScreens.clickable;
import static com.dornevik.eventapp.AppScreens.find;
import static com.dornevik.eventapp.AppScreens.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dornevik.eventapp.AppScreens;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.WithEventServer;
import com.dornevik.eventapp.activities.MainActivity;
import com.dornevik.eventapp.api.EventApiClient;
import com.dornevik.eventapp.api.models.Registration;
import com.dornevik.eventapp.fragments.BrowserDialog;
import com.dornevik.eventapp.livetracking.bibclaim.fragments.BibClaimGpsFragment;
import com.dornevik.eventapp.livetracking.bibclaim.fragments.BibClaimPhotoFragment;
import com.dornevik.eventapp.livetracking.bibclaim.fragments.BibClaimPrivacyFragment;
import com.dornevik.eventapp.livetracking.bibclaim.fragments.BibNumberFragment;
import com.dornevik.eventapp.livetracking.bibclaim.fragments.SocialSharesFragment;
import com.dornevik.eventapp.livetracking.models.privacy.PrivacyLevel;
import com.dornevik.eventapp.livetracking.settings.LiveTrackingSettings;
import com.dornevik.eventapp.settings.UserSettings;
import com.dornevik.eventapp.util.cropper.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stubs.eventserver.EventServer;

/** From the home screen's menu: claim a bib with the date of birth, then GPS, privacy and photo, or social shares. */
@RunWith(RobolectricTestRunner.class)
public class BibClaimTest extends WithEventServer {
    /** A first bib claim: none kept from an earlier test (BibClaimManager keeps its claims in memory too) */
    @Before
    public void noBibClaimedYet() {
        BibClaimManager.INSTANCE.clearTrackMe(RuntimeEnvironment.getApplication());
    }

    /** The claims in memory outlive Robolectric's application: let the next test start without them */
    @After
    public void noBibClaimLeft() {
        BibClaimManager.INSTANCE.clearTrackMe(RuntimeEnvironment.getApplication());
    }

    @Test
    public void claimTheBibThenSetPrivacyAndPhoto() throws Exception {
        // a bib sent, and the wizard and the app left before the answer: the cancelled request has no form to show on
        BibClaimActivity left = startWizard();
        ((TextView) screen(left).requireView().findViewById(R.id.bibClaimBibOrNameText)).setText("102");
        // The claim request goes out on this click. Back and the destroy below tear the wizard
        // down before its answer can arrive.
        screen(left).requireView().findViewById(R.id.bibClaimNextButton).performClick();
        left.onBackPressed();
        wizardScreen.pause().stop().destroy();
        // The pause gives the cancelled request time to return, and idle runs whatever it posted
        // to the main looper while no form exists. Close then clears the app's screens, so the
        // next startWizard launches afresh.
        Thread.sleep(500);
        AppScreens.idle();
        AppScreens.close();

        BibClaimActivity wizard = startWizard();
        View form = screen(wizard).requireView();
        TextView error = form.findViewById(R.id.bibClaimErrorTextView);

        // no bib: asked for one
        form.findViewById(R.id.bibClaimNextButton).performClick();
        // Checked with no wait, because an empty bib is refused on the click itself without any
        // request.
        assertEquals(wizard.getString(R.string.race_onboarding_error_enter_bib), error.getText().toString());

        // bib 102 was not born on the (default) 1 January 1980: refused
        ((TextView) form.findViewById(R.id.bibClaimBibOrNameText)).setText("102");
        form.findViewById(R.id.bibClaimNextButton).performClick();
        // A filled-in bib goes to the server, so the refusal has to be waited for.
        waitFor(() -> wizard.getString(R.string.onboarding_bibconnect_status_no_match).contentEquals(error.getText()));

        // the date picker keeps that date; bib 101 (Anna Visser) was born on it
        form.findViewById(R.id.bibTagDoBEditText).performClick();
        // The first idle lets the date picker dialog show before it is fetched; the second lets
        // the positive button's click fill in the field.
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The field shows the chosen date as year-month-day.
        assertEquals("1980-01-01", ((TextView) form.findViewById(R.id.bibTagDoBEditText)).getText().toString());
        ((TextView) form.findViewById(R.id.bibClaimBibOrNameText)).setText("101");
        form.findViewById(R.id.bibClaimNextButton).performClick();
        // The wizard moves to the GPS step only once the server has matched the bib and the date.
        waitFor(() -> screen(wizard) instanceof BibClaimGpsFragment);

        // she follows herself, here and on the server
        waitFor(() -> LiveTrackingSettings.getFollowingRegistrations(4321).stream().anyMatch(r -> "lcr-101".equals(r.externalId)));
        assertTrue(followedWithPushOnTheServer("lcr-101"));

        // GPS (a guest: no social shares), then privacy: hidden
        screen(wizard).requireView().findViewById(R.id.race_onboarding_bib_next_button).performClick();
        waitFor(() -> screen(wizard) instanceof BibClaimPrivacyFragment);
        ((Spinner) screen(wizard).requireView().findViewById(R.id.privacySpinner)).setSelection(PrivacyLevel.Hidden.getValue());
        shadowOf(Looper.getMainLooper()).idle();
        screen(wizard).requireView().findViewById(R.id.bibClaimPrivacyDoneButton).performClick();
        waitFor(() -> screen(wizard) instanceof BibClaimPhotoFragment);

        // profile photo with the camera app, which writes it through the app's file provider: cropped square, uploaded
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers an activity for the capture intent so that Robolectric's package manager
        // resolves it.
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "com.example.camera";
        cameraApp.activityInfo.name = "com.example.camera.Capture";
        shadowOf(wizard.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        screen(wizard).requireView().findViewById(R.id.bibClaimMakePhoto).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(wizard).getNextStartedActivityForResult();
        // The wizard puts the place the photo must go in the capture intent's output extra, as a
        // uri of the app's own file provider.
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.dornevik.eventapp.selfies.sharing.SelfieFileProvider", output.getAuthority());
        // Writes a 640 by 480 image through the content resolver, as the camera app would.
        try (OutputStream photo = wizard.getContentResolver().openOutputStream(output)) {
            ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        }
        // The success result carries no data, because the photo is already at the output uri.
        shadowOf(wizard).receiveResult(shot.intent, Activity.RESULT_OK, null);
        // The square crop takes the shorter side: 640 by 480 gives 480.
        assertEquals(480, cropAndUpload(wizard));

        // or from the gallery
        File portrait = new File(wizard.getCacheDir(), "portrait.jpg");
        // This time a portrait, 300 by 400, so the square's side is the width: 300.
        ImageIO.write(new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB), "jpg", portrait);
        screen(wizard).requireView().findViewById(R.id.bibClaimPickPhoto).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(wizard).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The gallery's answer carries the picked file's uri as its data.
        shadowOf(wizard).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(portrait)));
        assertEquals(300, cropAndUpload(wizard));
        // Asks the server directly whether the privacy level chosen earlier was stored on the
        // registration found for bib 101.
        Registration anna = EventApiClient.getLiveService().FindParticipants(4321, "101").execute().body().Registrations.get(0);
        assertEquals(PrivacyLevel.Hidden, anna.getPrivacyLevel());

        // done: her own page
        screen(wizard).requireView().findViewById(R.id.bibClaimPhotoDoneButton).performClick();
        // Done starts the home activity with the claimed participant's external id, read here from
        // the recorded intent.
        Intent home = shadowOf(wizard).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("lcr-101", home.getStringExtra("externalID"));
    }

    @Test
    public void withAnAccountTheBibClaimOffersSocialShares() throws Exception {
        // With a user guid set, the GPS step leads to social shares instead of privacy.
        new UserSettings().setUserGuid("5d0c7a52-runner");   // signed in (sign-in itself is the account screens' job)
        BibClaimActivity wizard = startWizard();
        ((TextView) screen(wizard).requireView().findViewById(R.id.bibClaimBibOrNameText)).setText("201");
        screen(wizard).requireView().findViewById(R.id.bibClaimNextButton).performClick();
        waitFor(() -> screen(wizard) instanceof BibClaimGpsFragment);
        screen(wizard).requireView().findViewById(R.id.race_onboarding_bib_next_button).performClick();
        waitFor(() -> screen(wizard) instanceof SocialSharesFragment);

        // connecting Facebook: the connect page for this event and user, which reports it connected
        View shares = screen(wizard).requireView();
        // Waits, through CompoundButton's private listener field, until the fragment has wired the
        // switch, so that the container click below is acted on.
        waitFor(() -> ReflectionHelpers.getField(shares.findViewById(R.id.race_onboarding_share_facebook_switch), "mOnCheckedChangeListener") != null);
        shares.findViewById(R.id.race_onboarding_share_facebook_container).performClick();
        BrowserDialog connect = (BrowserDialog) ShadowDialog.getLatestDialog();
        // The browser dialog's content holds the web view as its first child.
        WebView page = (WebView) ((ViewGroup) connect.findViewById(android.R.id.content)).getChildAt(0);
        String url = shadowOf(page).getLastLoadedUrl();
        // The connect page's address carries both the event id and the user guid.
        assertTrue(url, url.contains("startfacebookconnect?eventid=4321") && url.contains("userguid=5d0c7a52-runner"));
        // Feeds the web view's client a completion address with a result code, as the page's
        // redirect would. The dialog then closes and the manager records the connection.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://tracking.example/facebook/done?resultcode=11");
        assertTrue(!connect.isShowing() && BibClaimManager.INSTANCE.getFacebookEnabled(wizard));

        shares.findViewById(R.id.race_onboarding_done_button).performClick();
        // Finishing the step starts the home activity with the external id and also keeps that id
        // as the claim for event 4321.
        assertEquals("lcr-201", shadowOf(wizard).getNextStartedActivity().getStringExtra("externalID"));
        assertEquals("lcr-201", BibClaimManager.INSTANCE.getParticipantExternalId(wizard, 4321));
    }

    @Test
    public void the29thOfFebruaryInALeapYearThenAnotherYearGivesThe28th() throws Exception {
        BibClaimActivity wizard = startWizard();
        View form = screen(wizard).requireView();
        form.findViewById(R.id.bibTagDoBEditText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog picker = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();

        // 29 February 1980, then 1981: the wheel turned down a day and back up stops at the 28th
        pick(picker.findViewById(R.id.month_picker), 2);
        pick(picker.findViewById(R.id.day_picker), 29);
        pick(picker.findViewById(R.id.year_picker), 1981);
        pick(picker.findViewById(R.id.day_picker), 28);
        pick(picker.findViewById(R.id.day_picker), 29);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1981-02-28", ((TextView) form.findViewById(R.id.bibTagDoBEditText)).getText().toString());
    }

    /** Turns the picker's wheel to the value (it stops at its ends), telling its listener as a turn does */
    private static void pick(NumberPicker picker, int value) {
        // Reached by reflection because the method is private. The boolean argument is the one
        // that asks for notification.
        ReflectionHelpers.callInstanceMethod(picker, "setValueInternal",
                ReflectionHelpers.ClassParameter.from(int.class, value), ReflectionHelpers.ClassParameter.from(boolean.class, true));
    }

    /**
     * The latest wizard's controller, kept so that a test can take that wizard through pause, stop
     * and destroy.
     */
    private static ActivityController<BibClaimActivity> wizardScreen;

    /** The home screen's menu item opens the wizard at its first step */
    private static BibClaimActivity startWizard() throws InterruptedException {
        MainActivity main = launch();
        clickable(find(main.getWindow().getDecorView(), "Claim your bib")).performClick();
        // Robolectric does not start the activity itself. The recorded intent is checked and then
        // built into the wizard by hand.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(BibClaimActivity.class.getName(), started.getComponent().getClassName());
        // setup takes the activity through create, start, resume and becoming visible.
        wizardScreen = Robolectric.buildActivity(BibClaimActivity.class, started).setup();
        BibClaimActivity wizard = wizardScreen.get();
        // The first step's fragment is added asynchronously, so the wizard is returned only once
        // that fragment is in the container.
        waitFor(() -> screen(wizard) instanceof BibNumberFragment);
        return wizard;
    }

    /** The cropper crops the photo square; the wizard uploads it: the side of the square picture the server has */
    private static int cropAndUpload(BibClaimActivity wizard) throws Exception {
        // The cropper's request is the next activity started for a result. Building
        // CropImageActivity from it and passing its result code and intent back to the wizard
        // plays out the round trip a real launch would make.
        ShadowActivity.IntentForResult crop = shadowOf(wizard).getNextStartedActivityForResult();
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadowOf(wizard).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        View loading = screen(wizard).requireView().findViewById(R.id.bibClaimLoadingContainer);
        // The loading view disappears once the upload is over, so the server is read only after
        // that.
        waitFor(() -> loading.getVisibility() == View.GONE);
        // Reads, from the event server's port, the picture of the registration with external id
        // lcr-101. It therefore only fits a claim of that participant.
        try (InputStream picture = new URL("http://127.0.0.1:" + EventServer.PORT + "/event/4321/registration/lcr-101/profilepicture").openStream()) {
            BufferedImage uploaded = ImageIO.read(picture);
            assertEquals(uploaded.getWidth(), uploaded.getHeight());
            return uploaded.getWidth();
        }
    }

    private static Fragment screen(BibClaimActivity activity) {
        // The wizard's current step is whichever fragment sits in its container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.race_onboarding_container);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Unlike the AppScreens helper, it returns nothing and fails the test when the condition
        // never comes true.
        assertTrue(AppScreens.waitFor(condition));
    }
}
