/*
 * Walks the profile set-up pager, starting from the event profile page, and checks what reaches
 * the server. openTheSetUp signs in, opens the profile tab and clicks the "Set up my profile"
 * text. page waits until the pager shows a given step and that step's fragment has a view.
 * choosePicture plays the gallery and the cropper by answering the activity results that
 * MainActivity starts, and picture writes either a real PNG or a text file into the cache
 * directory. One test checks the picture path, including a refused non-image; the other steps
 * through all four pages and reads the resulting event settings back from the profile's view
 * model.
 */
package nu.veldezo.event_core.feature.profile.setup;

import static nu.veldezo.event_core.EventCoreScreens.current;
import static nu.veldezo.event_core.EventCoreScreens.host;
import static nu.veldezo.event_core.EventCoreScreens.waitForFrames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import androidx.appcompat.app.AlertDialog;
import com.canhub.cropper.CropImageActivity;
import java.io.File;
import java.io.FileOutputStream;
import nu.veldezo.event_core.WithEventCoreServer;
import nu.veldezo.event_core.data.model.EventSettings;
import nu.veldezo.event_core.data.model.Profile;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import nu.veldezo.event_core.feature.main.MainActivity;
import nu.veldezo.event_core.feature.profile.EventProfileFragment;
import nu.veldezo.event_core.feature.profile.ProfileFragment;
import com.google.android.material.switchmaterial.SwitchMaterial;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * "Set up my profile": the picture page (the picture chosen goes to the stand-in), then the notifications, live-tracking
 * and GPS pages, whose choices reach the stand-in as the event settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileSetupTest extends WithEventCoreServer {
    /**
     * Set by openTheSetUp and used by choosePicture and by both tests, so openTheSetUp must run
     * first in each test.
     */
    private MainActivity main;

    /** Start as the app does: without an event's colours from an earlier test. */
    @Before
    public void withoutColours() {
        theme.AppColors.basicColor.setValue(null);
    }

    /** Signed in as Oliver Hughes at event 412: the event's profile page, its "Set up my profile". */
    private ProfileSetupFragment openTheSetUp() throws Exception {
        main = openSignedIn("oliver.hughes@example.com", "steady-pace");
        NavHostFragment host = host(main);
        host.getNavController().navigate(R.id.profile);
        waitForFrames("the event's profile page", () -> current(host) instanceof ProfileFragment
                && current(host).getChildFragmentManager().findFragmentById(R.id.profile_content) instanceof EventProfileFragment);
        Fragment page = current(host).getChildFragmentManager().findFragmentById(R.id.profile_content);
        // The entry is found by its visible text, so renaming that label breaks this lookup, and
        // found.get(0) throws IndexOutOfBoundsException if nothing matches.
        ArrayList<View> found = new ArrayList<>();
        page.requireView().findViewsWithText(found, "Set up my profile", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        waitForFrames("the set-up", () -> current(host) instanceof ProfileSetupFragment);
        return (ProfileSetupFragment) current(host);
    }

    /** The set-up's page [step], once it shows. */
    private static <T extends Fragment> T page(ProfileSetupFragment setup, Class<T> type, int step) throws InterruptedException {
        // Two checks in one wait: the pager's current item must equal step, and a fragment of that
        // type must already have a view, since the page may not exist or be inflated at the moment
        // the pager switches.
        waitForFrames(type.getSimpleName(), () -> setup.getBinding().viewPager.getCurrentItem() == step
                && setup.getChildFragmentManager().getFragments().stream().anyMatch(f -> type.isInstance(f) && f.getView() != null));
        // Returns the first child fragment of that type; since each page type appears once in the
        // pager, this is the page at step.
        return type.cast(setup.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    /** The picture page's button, "Pick a photo": the gallery answers with [picture], the cropper (stand-in) hands it back. */
    private void choosePicture(ProfileSetupImageFragment image, File picture) throws Exception {
        // The button opens a chooser dialog, and item 0 is taken as the gallery option; the
        // GET_CONTENT check below confirms it.
        image.getBinding().changeAvatarButton.performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(chooser.getListView()).performItemClick(0);
        // getNextStartedActivityForResult removes the recorded start, so the next call below sees
        // the crop request and not the gallery request.
        Intent gallery = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // Answering the gallery with the file's URI makes the app start the cropper; idling the
        // main looper lets that start happen before it is read.
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(Looper.getMainLooper()).idle();
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        // CropImageActivity is really created with the app's crop intent, and whatever result code
        // and intent it set during create are handed back to MainActivity unchanged.
        ActivityController<CropImageActivity> cropper = Robolectric.buildActivity(CropImageActivity.class, crop).create();
        shadowOf(main).receiveResult(crop, shadowOf(cropper.get()).getResultCode(), shadowOf(cropper.get()).getResultIntent());
    }

    /**
     * With image true, writes a 64×64 solid blue PNG; otherwise writes the bytes of a short text,
     * so the app gets a file that is not an image. FileOutputStream truncates, so a file of the
     * same name from an earlier call is overwritten.
     */
    private static File picture(String name, boolean image) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (image) {
                Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.BLUE);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                out.write("not a picture".getBytes());
            }
        }
        return file;
    }

    @Test
    public void thePictureChosenIsSentAndShowsOnTheProfileAndANonPictureIsRefused() throws Exception {
        ProfileSetupFragment setup = openTheSetUp();
        ProfileSetupImageFragment image = page(setup, ProfileSetupImageFragment.class, 0);
        assertEquals("Add a picture of yourself", image.getBinding().title.getText().toString());
        // Before any picture is chosen, the next button is disabled.
        assertFalse(image.getBinding().nextButton.isEnabled());

        // A text file still enables next: the refusal comes only when next is pressed, as a toast,
        // and the pager must stay on page 0.
        choosePicture(image, picture("notes.txt", false));
        waitForFrames("the next button", () -> image.getBinding().nextButton.isEnabled());
        image.getBinding().nextButton.performClick();
        waitForFrames("the refusal", () -> "The picture must be a JPEG or PNG image".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, setup.getBinding().viewPager.getCurrentItem());

        // A real PNG then replaces the text file on the same page; success shows as the greeting
        // title and a drawable in the avatar view.
        choosePicture(image, picture("me.png", true));
        waitForFrames("the greeting", () -> "Looking good, Oliver!".equals(image.getBinding().title.getText().toString()));
        assertNotNull(image.getBinding().avatar.getDrawable());
        image.getBinding().nextButton.performClick();
        page(setup, ProfileSetupNotificationsFragment.class, 1);
        // Skip on the notifications page ends the set-up and returns to ProfileFragment without
        // visiting the remaining pages.
        setup.getBinding().skipButton.performClick();
        waitForFrames("back on the profile", () -> current(host(main)) instanceof ProfileFragment);
        ProfileFragment profile = (ProfileFragment) current(host(main));
        // The test waits until the loaded profile carries an avatarUrl, then checks that it begins
        // with the prefix the server gives to this user's avatars.
        waitForFrames("the served picture", () -> profile.getProfileViewModel().profileFlow.getValue() != null
                && ((Profile) profile.getProfileViewModel().profileFlow.getValue()).avatarUrl != null);
        assertTrue(((Profile) profile.getProfileViewModel().profileFlow.getValue()).avatarUrl.startsWith("https://sportid.example/avatars/5002-"));
    }

    @Test
    public void theSetUpSendsEachPagesChoice() throws Exception {
        ProfileSetupFragment setup = openTheSetUp();
        ProfileSetupImageFragment image = page(setup, ProfileSetupImageFragment.class, 0);
        choosePicture(image, picture("me.png", true));
        waitForFrames("the next button", () -> image.getBinding().nextButton.isEnabled());
        image.getBinding().nextButton.performClick();
        Fragment notifications = page(setup, ProfileSetupNotificationsFragment.class, 1);
        SwitchMaterial general = notifications.requireView().findViewById(R.id.general_row).findViewById(R.id.toggle);
        // The general toggle starts checked, so turning it off is a real change that must reach
        // the server as generalUpdates false.
        waitForFrames("the general channel on", general::isChecked);
        general.setChecked(false);
        notifications.requireView().findViewById(R.id.next_button).performClick();
        Fragment liveTracking = page(setup, ProfileSetupLiveTrackingFragment.class, 2);
        // Live tracking is left as it is, yet the final wait expects liveTrackingUpdates to be
        // true, so this page's starting choice is on.
        liveTracking.requireView().findViewById(R.id.next_button).performClick();

        // the GPS page asks for the location; allowed, GPS tracking is on and the set-up is done
        Fragment gps = page(setup, ProfileSetupGpsFragment.class, 3);
        // The action button requests fine location. The test grants the permission in
        // Robolectric's state and then delivers the result to MainActivity by hand, because no
        // system dialog answers.
        gps.requireView().findViewById(R.id.action_button).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        waitForFrames("back on the profile", () -> current(host(main)) instanceof ProfileFragment);
        ProfileFragment profile = (ProfileFragment) current(host(main));
        // liveTrackingUpdates being true shows that the settings returned by the server have
        // loaded; the asserts then check that general updates are off and that GPS is on after the
        // grant.
        waitForFrames("the settings the stand-in answered", () -> profile.getProfileViewModel().profileFlow.getValue() != null
                && ((Profile) profile.getProfileViewModel().profileFlow.getValue()).eventSettings.liveTrackingUpdates);
        EventSettings settings = ((Profile) profile.getProfileViewModel().profileFlow.getValue()).eventSettings;
        assertEquals(false, settings.generalUpdates);
        assertTrue(settings.gpsEnabled);
    }
}
