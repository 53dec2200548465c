/*
 * Exercises likes and comments on a followed participant's detail screen against the shared test
 * server. Each test reaches the screen through openAnna, which follows a runner through live
 * tracking and waits for the Like button. The user's identity lives in UserSettings: a guest has
 * none, while the comment test posts one comment under another guid through the API and then
 * switches to the user who comments. Each change on screen is awaited and then checked against the
 * comments and spam reports the server recorded.
 */
package com.dornevik.eventapp.livetracking.participant;

import static com.dornevik.eventapp.AppScreens.*;
import static com.dornevik.eventapp.livetracking.LiveTrackingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.dornevik.eventapp.R;
import com.dornevik.eventapp.WithEventServer;
import com.dornevik.eventapp.activities.MainActivity;
import com.dornevik.eventapp.api.EventApiClient;
import com.dornevik.eventapp.livetracking.models.social.PostCommentModel;
import com.dornevik.eventapp.onboarding.fragments.StartOnboardingFragment;
import com.dornevik.eventapp.settings.UserSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Date;
import java.util.List;

/** Likes and comments on a participant: anyone likes, a guest is asked to sign in before commenting, a signed-in user comments. */
@RunWith(RobolectricTestRunner.class)
public class CommentsAndLikesTest extends WithEventServer {
    /**
     * Calls the shared close helper after each test, whatever the test's outcome.
     */
    @After
    public void closeApp() throws IOException {
        close();
    }

    @Test
    public void aGuestLikesAndIsAskedToSignInToComment() throws InterruptedException {
        Fragment detail = openAnna();
        View screen = detail.requireView();

        // A like needs no sign-in; the label turns to "Liked" only after the server answers, so
        // the test waits for it before checking the count.
        clickable(find(screen, "Like")).performClick();
        waitFor(() -> find(layout(screen), "Liked") != null);
        // Only the end of the count text is checked, so whatever precedes "1 likes" in that text
        // may vary.
        assertTrue(texts(screen).stream().anyMatch(text -> text.endsWith("1 likes")));

        clickable(find(screen, "Comment")).performClick();
        idle();
        // The sign-in prompt is the detail fragment's first child fragment, a dialog that must be
        // showing.
        DialogFragment signIn = (DialogFragment) detail.getChildFragmentManager().getFragments().get(0);
        assertTrue(signIn instanceof StartOnboardingFragment);
        assertTrue(signIn.getDialog().isShowing());
        // No comment reached the server for this registration, so the guest's tap only asked for a
        // sign-in.
        assertTrue(server.social().comments(4321, "lcr-101").isEmpty());
    }

    @Test
    public void aSignedInUserCommentsDeletesTheirsAndReportsSpam() throws Exception {
        // someone else's comment is there already
        new UserSettings().setUserGuid("user-spammer");
        // This comment is posted under a different guid, so it belongs to someone else and its
        // menu offers a spam report instead of a delete. blockingFirst waits for the server's
        // answer before the user is switched.
        EventApiClient.getLiveSocialService().postComment(4321, "lcr-101", new PostCommentModel(new Date(), "Shoe shop", "Cheap shoes!")).blockingFirst();
        UserSettings user = new UserSettings();
        user.setUserGuid("user-sam");
        user.setUserNaam("Sam");
        View screen = openAnna().requireView();
        View comments = screen.findViewById(R.id.socialCard);
        // The existing comment has to be loaded before posting, so the order of the server's list
        // can be checked afterwards.
        waitFor(() -> find(layout(comments), "Cheap shoes!") != null);

        // an empty comment isn't posted; a comment is
        clickable(find(screen, "Comment")).performClick();
        EditText message = screen.findViewById(R.id.messageEditText);
        // A blank message is clicked first; the server list checked after the second post holds
        // only two comments, which proves the blank one was not sent.
        message.setText("   ");
        screen.findViewById(R.id.messagePostButton).performClick();
        message.setText("Go Anna!");
        screen.findViewById(R.id.messagePostButton).performClick();
        waitFor(() -> find(layout(comments), "Go Anna!") != null);
        // The server lists the newest comment first, so the new one comes before the older one.
        assertEquals(List.of("Go Anna!", "Cheap shoes!"), server.social().comments(4321, "lcr-101"));
        assertEquals("", message.getText().toString());

        // the own comment's menu deletes it
        assertEquals("Delete", chooseInMenu(comments, "Go Anna!"));
        // The own comment's menu offers Delete, and choosing it removes the comment from the
        // screen and from the server's list.
        waitFor(() -> find(layout(comments), "Go Anna!") == null);
        assertEquals(List.of("Cheap shoes!"), server.social().comments(4321, "lcr-101"));

        // another's comment's menu reports it as spam: it is no longer shown
        assertEquals("Report as spam", chooseInMenu(comments, "Cheap shoes!"));
        waitFor(() -> find(layout(comments), "Cheap shoes!") == null);
        // The server records each spam report as event id, slash, external id, colon and the
        // comment text.
        assertEquals(List.of("4321/lcr-101: Cheap shoes!"), server.social().spamReports());
    }

    /**
     * Launches the app, opens live tracking, follows the runner found by the search "anna", opens
     * her detail and waits until the Like button shows, which the tests need before they tap it.
     */
    private static Fragment openAnna() throws InterruptedException {
        MainActivity activity = launch();
        Fragment overview = openLiveTracking(activity);
        follow(activity, overview, "anna", "Anna Visser");
        Fragment detail = openFollowed(activity, overview, "Anna Visser");
        View screen = detail.requireView();
        waitFor(() -> find(layout(screen), "Like") != null);
        return detail;
    }

    /** Chooses the one item of the menu of a comment's more button: its title */
    private static String chooseInMenu(View comments, String comment) {
        // The comment's text view sits two levels below the row that holds its more button, so
        // this depends on the row layout's nesting.
        View row = (View) find(comments, comment).getParent().getParent();
        row.findViewById(R.id.commentMoreButton).performClick();
        idle();
        // The comment menu shows as a popup window, whose content is either the ListView itself or
        // a container with the ListView as its first child.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView items = menu instanceof ListView ? (ListView) menu : (ListView) ((ViewGroup) menu).getChildAt(0);
        // Clicks position 0 and returns that item's title, so the caller's assertion also checks
        // which action the single item was.
        items.performItemClick(null, 0, 0);
        return ((MenuItem) items.getAdapter().getItem(0)).getTitle().toString();
    }
}
