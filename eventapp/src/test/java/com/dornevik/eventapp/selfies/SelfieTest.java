/*
 * Drives the selfie flow end to end under Robolectric, against the stub event server inherited
 * from WithEventServer. The first test sets up a front camera, the camera permission and an
 * installed messaging package, taps the home screen's selfie tile, and follows the started
 * SelfieActivity through the camera, confirm and share fragments. It reads each fragment from the
 * activity's container with screen and polls with waitFor, because pagers, images and fragment
 * changes are not in place right after a click. The camera shadow registered in @Config answers
 * the shutter with a real JPEG, and the server's recorded uploads are checked at the end. The
 * second test starts SelfieActivity for one registration and checks its personalised overlay.
 */
package com.dornevik.eventapp.selfies;

import static com.dornevik.eventapp.AppScreens.clickable;
import static com.dornevik.eventapp.AppScreens.find;
import static com.dornevik.eventapp.AppScreens.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dornevik.eventapp.AppScreens;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.WithEventServer;
import com.dornevik.eventapp.activities.MainActivity;
import com.dornevik.eventapp.selfies.fragments.SelfieCameraFragment;
import com.dornevik.eventapp.selfies.fragments.SelfieConfirmFragment;
import com.dornevik.eventapp.selfies.fragments.SelfieShareFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stubs.eventserver.SelfieApi;

/** From the home screen's selfie tile: take a selfie with the camera, choose an overlay, confirm, share and upload it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SelfieTest.ShadowPhotoCamera.class)
public class SelfieTest extends WithEventServer {
    /** No personalised overlay kept in SelfieDataManager's memory from an earlier test */
    @Before
    public void noPersonalisedOverlayYet() {
        // SelfieDataManager.INSTANCE lives for the whole run, so an overlay set by the other test
        // would otherwise still be held when the next test starts, in whatever order JUnit runs
        // them.
        SelfieDataManager.INSTANCE.setPersonalizedOverlay(null);
    }

    @Test
    public void takeConfirmShareAndUploadASelfie() throws Exception {
        // a phone with a front camera, which the user lets the app use
        Camera.CameraInfo front = new Camera.CameraInfo();
        // The shadow knows only the cameras added through addCameraInfo, so without this entry at
        // index 0 the device would have no camera at all.
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        // Granted on the application shadow, so the app's runtime permission check passes without
        // any dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Only this package is registered with the shadow package manager, so the share screen
        // shows its button and hides the Instagram one.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);

        MainActivity main = launch();
        clickable(find(main.getWindow().getDecorView(), "Selfie with the lake")).performClick();
        // The tile starts SelfieActivity for a result, so its intent is taken from the for-result
        // queue, not from getNextStartedActivity.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SelfieActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the started intent; building it and calling setup() takes a
        // real SelfieActivity through create, start, resume and visible.
        SelfieActivity activity = Robolectric.buildActivity(SelfieActivity.class, started).setup().get();

        // the camera screen: the event's overlays (not the personalised data overlay) to choose from
        SelfieCameraFragment camera = (SelfieCameraFragment) screen(activity);
        ViewPager overlays = camera.requireView().findViewById(R.id.overlayViewPager);
        // The pager has no adapter right after setup, so the test polls for one before counting
        // pages.
        waitFor(() -> overlays.getAdapter() != null);
        // Only the event's two overlays are paged, because the @Before reset leaves no
        // personalised overlay.
        assertEquals(2, overlays.getAdapter().getCount());
        // described finds the slider item whose content description is "Finish line"; clicking it
        // moves the pager to that overlay, position 1.
        clickable(described(camera.requireView().findViewById(R.id.selfieImageSlider), "Finish line")).performClick();
        assertEquals(1, overlays.getCurrentItem());

        // the shutter: the photo, then the confirm screen with the chosen overlay
        camera.requireView().findViewById(R.id.takePictureImageView).performClick();
        waitFor(() -> screen(activity) instanceof SelfieConfirmFragment);
        View confirm = screen(activity).requireView();
        waitFor(() -> {
            // Pages are found by their Integer tag, so 1 here means the page at position 1, the
            // overlay chosen above; its image is loaded later, hence the wait for a drawable.
            View page = confirm.findViewById(R.id.overlayViewPager).findViewWithTag(1);
            return page != null && ((ImageView) page.findViewById(R.id.image_view)).getDrawable() != null;
        });
        assertEquals("Finish line", ((ViewPager) confirm.findViewById(R.id.overlayViewPager)).findViewWithTag(1).findViewById(R.id.image_view).getContentDescription());
        // Confirming leads to the share fragment, which merges photo and overlay before its
        // buttons are used.
        confirm.findViewById(R.id.confirmImageView).performClick();

        // the share screen: photo and overlay merged into one picture, shared to WhatsApp (installed here) or through the
        // chooser, with the event's hashtag
        waitFor(() -> screen(activity) instanceof SelfieShareFragment);
        View share = screen(activity).requireView();
        // Share buttons are clicked only after the progress bar is gone, so the merged picture
        // exists by then.
        waitFor(() -> share.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(View.GONE, share.findViewById(R.id.instagramShareButton).getVisibility());   // not installed
        share.findViewById(R.id.whatsappShareButton).performClick();
        assertEquals("com.whatsapp", shadowOf(activity).getNextStartedActivity().getPackage());
        share.findViewById(R.id.genericShareButton).performClick();
        // The generic button wraps an ACTION_SEND in a chooser, so the send intent is read from
        // the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("#LakesideCityRun", send.getStringExtra(Intent.EXTRA_TEXT));

        // done, allowing the event to use it: the merged picture reaches the server
        ((SwitchCompat) share.findViewById(R.id.allowPhotoUsageSwitch)).setChecked(true);
        share.findViewById(R.id.doneButton).performClick();
        // The upload goes on after the activity finishes, so the stub server is polled until it
        // has recorded one.
        assertTrue(activity.isFinishing());
        waitFor(() -> !server.selfies.uploads(4321).isEmpty());
        List<SelfieApi.Upload> uploads = server.selfies.uploads(4321);
        assertEquals(1, uploads.size());
        BufferedImage merged = ImageIO.read(new ByteArrayInputStream(uploads.get(0).picture()));
        System.out.println("Uploaded selfie: " + merged.getWidth() + "x" + merged.getHeight() + ", taken " + uploads.get(0).captureTime());
        // The shadow's photo is 480x640, so a merged picture keeping those proportions gives 480 /
        // 640 = 0.75, within the 0.01 allowed.
        assertEquals(3f / 4, (float) merged.getWidth() / merged.getHeight(), 0.01f);   // at the overlay's proportions
        // Only the leading yyyy/MM/dd part is compared, so the time of day in captureTime does not
        // matter.
        assertTrue(uploads.get(0).captureTime().startsWith(new SimpleDateFormat("yyyy/MM/dd").format(new Date())));
    }

    @Test
    public void aParticipantsSelfieHasTheirPersonalisedOverlay() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = launch();
        SelfieActivity.Companion.start(main, "lcr-101");   // as Anna Visser's participant page starts it
        // start() uses a plain start, unlike the tile's start for result, so its intent is read
        // from getNextStartedActivity.
        SelfieActivity activity = Robolectric.buildActivity(SelfieActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        // the event's data overlays to go with her own overlay: her progress in her race
        View camera = screen(activity).requireView();
        ViewPager overlays = camera.findViewById(R.id.overlayViewPager);
        // Both the pager's adapter and the singleton's personalised overlay are set later, so the
        // test waits for both before counting.
        waitFor(() -> overlays.getAdapter() != null && SelfieDataManager.INSTANCE.getPersonalizedOverlay() != null);
        // With a personalised overlay the pager holds one event overlay, and the slider also
        // offers the "My race" item.
        assertEquals(1, overlays.getAdapter().getCount());
        assertNotNull(described(camera.findViewById(R.id.selfieImageSlider), "My race"));
        // The URL is built from the stub server's base, the event and the registration passed to
        // start.
        assertEquals("http://127.0.0.1:8089/selfie/personalized/4321/lcr-101.png", SelfieDataManager.INSTANCE.getPersonalizedOverlayUrl());
        // The personalised image is shown in its own data overlay view, separate from the pager.
        waitFor(() -> ((ImageView) camera.findViewById(R.id.dataOverlayImageView)).getDrawable() != null);
    }

    /** Robolectric's camera, whose sensor gives a real JPEG photo */
    @Implements(Camera.class)
    public static class ShadowPhotoCamera extends ShadowCamera {
        /**
         * Robolectric injects the shadowed Camera here, and it is passed back to the callback as
         * the camera argument.
         */
        @RealObject
        private Camera camera;

        /**
         * Neither the shutter nor the raw callback is ever called; only jpeg receives data, so the
         * code under test must pass a jpeg callback.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // A 480x640 portrait RGB picture with an orange oval, so the merged upload has real
            // content and a 3:4 shape; RGB leaves out the alpha channel that the JDK's JPEG writer
            // does not accept.
            BufferedImage photo = new BufferedImage(480, 640, BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = photo.createGraphics();
            graphics.setColor(Color.ORANGE);
            graphics.fillOval(120, 160, 240, 320);
            graphics.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(photo, "jpg", out);
            } catch (IOException e) {
                // takePicture cannot declare IOException, so the rare failure of an in-memory
                // write is rethrown unchecked and fails the test.
                throw new IllegalStateException(e);
            }
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }

    /**
     * Returns the fragment currently in the selfie container, or null before one has been added.
     */
    private static Fragment screen(Activity activity) {
        return ((SelfieActivity) activity).getSupportFragmentManager().findFragmentById(R.id.selfieFragmentContainer);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // AppScreens.waitFor returns false when the condition never holds, and assertTrue turns
        // that into a test failure rather than a silent pass.
        assertTrue(AppScreens.waitFor(condition));
    }

    /**
     * Searches depth-first: the view itself first, then each child in order, returning the first
     * match or null; a view without a description yields the string "null" from String.valueOf, so
     * it matches only that text.
     */
    private static View described(View view, String description) {
        if (description.contentEquals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        // The instanceof test sits in the loop condition, so a leaf view ends the loop before any
        // cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = described(((ViewGroup) view).getChildAt(i), description);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
