/*
 * Exercises the signed-in runner's own participant screen, which shows controls only for the bib
 * the app has claimed. Setup claims bib 201 both on the server and in BibClaimManager, then
 * uploads a tiny JPEG as the profile photo. The test then follows and opens the runner through
 * live tracking and checks each action on screen and on the server. The daan helper reads the
 * registration back from the server to confirm a change.
 */
package com.dornevik.eventapp.livetracking.participant;

import static com.dornevik.eventapp.AppScreens.*;
import static com.dornevik.eventapp.livetracking.LiveTrackingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dornevik.eventapp.R;
import com.dornevik.eventapp.WithEventServer;
import com.dornevik.eventapp.activities.MainActivity;
import com.dornevik.eventapp.api.EventApiClient;
import com.dornevik.eventapp.api.models.Registration;
import com.dornevik.eventapp.livetracking.bibclaim.BibClaimActivity;
import com.dornevik.eventapp.livetracking.bibclaim.BibClaimManager;
import com.dornevik.eventapp.livetracking.models.BibClaim;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** The user's own participant screen (their bib claimed): their privacy, removing their profile photo, giving the bib up. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePhotoAndBibTest extends WithEventServer {
    /**
     * The local bib claim outlives the activity, so it is cleared after each test along with the
     * shared close, keeping other tests from seeing an owned bib.
     */
    @After
    public void closeApp() throws IOException {
        close();
        BibClaimManager.INSTANCE.clearTrackMe(RuntimeEnvironment.getApplication());
    }

    @Test
    public void removeTheProfilePhotoThenGiveTheBibUp() throws InterruptedException, IOException {
        // the user claimed bib 201 and uploaded a photo
        Application app = RuntimeEnvironment.getApplication();
        // The claim is made on the server and saved locally with the same event, bib, birth date
        // and email. The screen treats the bib as the user's own only when the app holds the
        // claim.
        EventApiClient.getTrackMeService().connectBib(4321, "201", "1980-01-01", true, "daan@example.com").execute();
        BibClaimManager.INSTANCE.saveBibClaim(app, new BibClaim(4321, new LocalDate(1980, 1, 1), "lcr-201", 2, null, "201", "daan@example.com"));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 4 by 4 RGB image encoded as JPEG through ImageIO on the JVM is enough for the server
        // to store a photo.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        RequestBody photo = RequestBody.create(MediaType.parse("image/jpeg"), jpeg.toByteArray());
        // The image goes up as the multipart part "picture"; blockingFirst waits for the upload so
        // the check that follows sees it.
        EventApiClient.getLiveService().uploadProfilePicture(4321, "lcr-201", MultipartBody.Part.createFormData("picture", "me.jpg", photo)).blockingFirst();
        assertNotNull(daan().getProfilePic());

        MainActivity activity = launch();
        Fragment overview = openLiveTracking(activity);
        follow(activity, overview, "bakker", "Daan Bakker");
        View screen = openFollowed(activity, overview, "Daan Bakker").requireView();
        // The give-up card only shows for the claimed bib, and its text marks that the own-bib
        // cards have loaded.
        waitFor(() -> texts(screen).contains("Not you? Give this bib up"));
        // With a photo set, the initials "DB" must not be among the screen's texts.
        assertFalse(texts(screen).contains("DB"));   // the photo, not the initials

        // who may follow them: the privacy card leads to the bib claim's privacy step
        assertTrue(texts(screen).contains("Everyone can follow you live"));
        clickable(screen.findViewById(R.id.privacyCard)).performClick();
        // The privacy card starts the bib claim activity, checked by the recorded Intent's class
        // name.
        assertEquals(BibClaimActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the photo's sheet removes it: the initials show
        screen.findViewById(R.id.participantProfilePhoto).performClick();
        // Tapping the photo opens a dialog, the latest one Robolectric knows of, whose delete
        // button removes the photo.
        ShadowDialog.getLatestDialog().findViewById(R.id.profilePhotoDelete).performClick();
        // The screen falls back to the initials once the server has removed the photo, which the
        // daan lookup confirms.
        waitFor(() -> texts(screen).contains("DB"));
        assertNull(daan().getProfilePic());
        assertTrue(texts(screen).contains("DB"));

        // giving the bib up: the server knows, the app no longer has the claim
        clickable(screen.findViewById(R.id.participantUnconnectBibCard)).performClick();
        // The card disappears once the bib is given up; the server then lists the registration as
        // unconnected and the local claim is gone.
        waitFor(() -> !texts(screen).contains("Not you? Give this bib up"));
        assertEquals(List.of("4321/lcr-201"), server.registrations().unconnectedBibs());
        assertNull(BibClaimManager.INSTANCE.getBibClaim(app, 4321));
    }

    /** Daan as the server has him now */
    private static Registration daan() throws IOException {
        // Finds participants by the bib "201" and takes the first registration the server returns.
        return EventApiClient.getLiveService().FindParticipants(4321, "201").execute().body().Registrations.get(0);
    }
}
