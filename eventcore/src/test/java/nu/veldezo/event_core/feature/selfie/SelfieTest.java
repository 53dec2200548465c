/*
 * Drives the selfie flow under Robolectric against the test server, on event 412 with the camera
 * permission granted. openSelfie() starts the app, loads the signed-in user's profile when a token
 * is given, opens the selfie screen from the timeline's last tab and waits for its two frames.
 * pickPhoto() answers the gallery request with a generated PNG. The first test posts the photo,
 * finds it among the timeline's updates and opens and closes its picture. It then removes the
 * selfie through its tab's actions sheet until the server's list is empty. The second test has no
 * token and expects the create-profile sheet instead of a post, with its button leading to the
 * onboarding role screen.
 */
package nu.veldezo.event_core.feature.selfie;

import static nu.veldezo.event_core.EventCoreScreens.host;
import static nu.veldezo.event_core.EventCoreScreens.waitForFrames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import java.io.File;
import java.io.FileOutputStream;
import nu.veldezo.event_core.SportIdSession;
import nu.veldezo.event_core.WithEventCoreServer;
import nu.veldezo.event_core.data.model.ListUpdate;
import nu.veldezo.event_core.feature.image_overlay.ImageOverlayFragment;
import nu.veldezo.event_core.feature.main.MainActivity;
import nu.veldezo.event_core.feature.main.MainViewModel;
import nu.veldezo.event_core.feature.selfie_action.SelfieActionBottomSheetFragment;
import nu.veldezo.event_core.feature.selfie_create_profile.SelfieCreateProfileBottomSheetFragment;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import timelineui.TimelineAdapter;

/**
 * The selfie: from the timeline's new-selfie tab a photo is picked, framed with the event's frames and posted; the timeline
 * lists it, shows its picture over the screen, and its actions sheet removes it. A user without a profile is asked to make one.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfieTest extends WithEventCoreServer {
    /**
     * Activity of the running test. openSelfie() sets it, and pickPhoto() and the tests read it,
     * so openSelfie() has to run first.
     */
    private MainActivity activity;

    /**
     * Returns the first child fragment of the host that is of [type] and resumed, or null. A
     * fragment that is still attached but covered by another screen is not resumed, so the waits
     * see only the screen actually in front.
     */
    private static <T extends Fragment> T shown(NavHostFragment host, Class<T> type) {
        return host.getChildFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast)
                .filter(Fragment::isResumed).findFirst().orElse(null);
    }

    /** Starts the app on event 412's timeline ([token]: a signed-in user, or none) and opens the selfie screen from its last tab. */
    private SelfieFragment openSelfie(String token) throws Exception {
        // The permission is granted before the activity is built, so the app finds it already held
        // whenever it checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // A null token stores no signed-in user. The event id puts the app straight onto event
        // 412's timeline.
        atTheServer().putLong("event_id", 412L).putString("token", token).commit();
        activity = open(Robolectric.buildActivity(MainActivity.class).setup());
        NavHostFragment host = host(activity);
        waitForFrames("the timeline", () -> shown(host, TimelineFragment.class) != null);
        if (token != null) {
            // the signed-in user's profile, as the profile page loads it
            SportIdSession.settle(activity);
            host.getNavController().navigate(R.id.profile);
            MainViewModel main = new ViewModelProvider(activity).get(MainViewModel.class);
            // The profile is loaded once MainViewModel's profile live data holds a value, and that
            // is the state this step exists to reach.
            waitForFrames("the profile", () -> main.profileLiveData.getValue() != null);
            // The test leaves the profile page again because the selfie tab is taken from the
            // timeline.
            host.getNavController().popBackStack();
            waitForFrames("the timeline again", () -> shown(host, TimelineFragment.class) != null);
        }
        RecyclerView tabs = shown(host, TimelineFragment.class).requireView().findViewById(R.id.tabs);
        waitForFrames("the tabs", () -> tabs.getChildCount() > 0);
        // The new-selfie tab is the last of the tabs, so its position is the adapter's item count
        // minus one.
        clickRow(tabs, tabs.getAdapter().getItemCount() - 1);
        waitForFrames("the selfie screen", () -> shown(host, SelfieFragment.class) != null);
        SelfieFragment selfie = shown(host, SelfieFragment.class);
        // the event's frames, the dynamic one left out without a participant
        waitForFrames("the frames", () -> selfie.pagerAdapter.getItemCount() == 2);
        return selfie;
    }

    /** Taps row [position] of [list], scrolled into view. */
    private static void clickRow(RecyclerView list, int position) throws InterruptedException {
        // Scrolling first lets RecyclerView bind a view holder for a row that starts off screen.
        // Without it, findViewHolderForAdapterPosition would return null for that row and the wait
        // would not end.
        list.scrollToPosition(position);
        waitForFrames("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Picks a photo from the gallery: the picker the app starts answers with a picture. */
    private void pickPhoto(SelfieFragment selfie) throws Exception {
        selfie.requireView().findViewById(R.id.gallery_button).performClick();
        // Robolectric records the activity started for a result, so the test can inspect its
        // intent and answer it itself.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // The picked photo is a 64 by 64 solid yellow bitmap, saved as a PNG in the cache
        // directory and returned as a file URI.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.YELLOW);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result is delivered against the same intent that was started, which is how the app
        // matches it to its request.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The confirmation view becoming visible is the sign that the app has taken in the photo
        // and framed it.
        waitForFrames("the framed photo", () -> selfie.requireView().findViewById(R.id.confirmation).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aPickedPhotoIsPostedListedShownAndRemoved() throws Exception {
        SelfieFragment selfie = openSelfie(SportIdSession.token(port, "emma.carter@example.com", "finish-line"));
        pickPhoto(selfie);
        View post = selfie.requireView().findViewById(R.id.primary_button);
        // Posting is disabled until the check box is ticked.
        assertEquals(false, post.isEnabled());
        ((CheckBox) selfie.requireView().findViewById(R.id.check_box)).setChecked(true);
        post.performClick();
        NavHostFragment host = host(activity);
        waitForFrames("the timeline again", () -> shown(host, TimelineFragment.class) != null);
        // The test server records one post for event 412, and its id links the timeline row and
        // the tab below to that post.
        assertEquals(1, server.selfies.posted(412).size());
        long id = server.selfies.posted(412).get(0).id();

        // the timeline lists the selfie among its updates; a tap shows its picture over the screen
        RecyclerView updates = shown(host, TimelineFragment.class).requireView().findViewById(R.id.recycler_view);
        TimelineAdapter adapter = (TimelineAdapter) updates.getAdapter();
        waitForFrames("the selfie on the timeline", () -> adapter.getCurrentList().stream().anyMatch(u -> u instanceof ListUpdate.Selfie s && s.id == id));
        // The row is the position of the first selfie update with that id in the adapter's current
        // list.
        int row = adapter.getCurrentList().indexOf(adapter.getCurrentList().stream().filter(u -> u instanceof ListUpdate.Selfie s && s.id == id).findFirst().get());
        clickRow(updates, row);
        waitForFrames("the picture", () -> shown(host, ImageOverlayFragment.class) != null);
        ImageOverlayFragment overlay = shown(host, ImageOverlayFragment.class);
        // Once the progress bar is gone, loading has ended; a drawable on the image then shows
        // that the picture arrived.
        waitForFrames("the picture loaded", () -> overlay.getBinding().progressBar.getVisibility() == View.GONE);
        assertTrue(overlay.getBinding().image.getDrawable() != null);
        overlay.getBinding().closeButton.performClick();
        waitForFrames("the timeline after the picture", () -> shown(host, TimelineFragment.class) != null);

        // the selfie's tab opens its actions: removing it takes it off the event and the timeline
        TimelineFragment timeline = shown(host, TimelineFragment.class);
        RecyclerView tabs = timeline.requireView().findViewById(R.id.tabs);
        // The tab position is the selfie's index in the tab adapter's selfie list, looked up by
        // id.
        int tab = timeline.tabAdapter.getSelfies().stream().map(s -> s.id).toList().indexOf(id);
        clickRow(tabs, tab);
        waitForFrames("the actions", () -> shown(host, SelfieActionBottomSheetFragment.class) != null);
        RecyclerView actions = shown(host, SelfieActionBottomSheetFragment.class).requireView().findViewById(R.id.recycler_view);
        // Three actions are listed. The one at position 1 is tapped and must read Remove.
        waitForFrames("the actions listed", () -> actions.getAdapter().getItemCount() == 3);
        clickRow(actions, 1);
        assertEquals("Remove", ((TextView) actions.findViewHolderForAdapterPosition(1).itemView).getText().toString());
        // Removal is complete once the server holds no selfie for the event and the actions sheet
        // has closed.
        waitForFrames("the selfie removed", () -> server.selfies.posted(412).isEmpty() && shown(host, SelfieActionBottomSheetFragment.class) == null);
        // The adapter's list is checked until it no longer holds an update with that id.
        waitForFrames("the timeline without the selfie", () -> adapter.getCurrentList().stream().noneMatch(u -> u instanceof ListUpdate.Selfie s && s.id == id));
    }

    @Test
    public void aUserWithoutAProfileIsAskedToMakeOne() throws Exception {
        // A null token means no one is signed in, so openSelfie() skips the profile step.
        SelfieFragment selfie = openSelfie(null);
        pickPhoto(selfie);
        ((CheckBox) selfie.requireView().findViewById(R.id.check_box)).setChecked(true);
        selfie.requireView().findViewById(R.id.primary_button).performClick();
        NavHostFragment host = host(activity);
        waitForFrames("the profile sheet", () -> shown(host, SelfieCreateProfileBottomSheetFragment.class) != null);
        // The sheet comes up before anything is sent, so the server holds no selfie for the event.
        assertTrue(server.selfies.posted(412).isEmpty());
        shown(host, SelfieCreateProfileBottomSheetFragment.class).getBinding().button.performClick();
        waitForFrames("the onboarding", () -> host.getNavController().getCurrentDestination().getId() == R.id.onboardingRoleFragment);
    }
}
