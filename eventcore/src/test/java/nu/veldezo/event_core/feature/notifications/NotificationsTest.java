/*
 * Opens event 412, posts one system notification as the push service would, and waits for the
 * timeline header's unread counter. Clicking the header's notifications entry opens the inbox,
 * whose labels and order are checked. Tapping the activated, unread entry must open its article
 * sheet, deactivate the row and remove the posted system notification.
 */
package nu.veldezo.event_core.feature.notifications;

import static nu.veldezo.event_core.EventCoreScreens.composeClick;
import static nu.veldezo.event_core.EventCoreScreens.composeTexts;
import static nu.veldezo.event_core.EventCoreScreens.current;
import static nu.veldezo.event_core.EventCoreScreens.host;
import static nu.veldezo.event_core.EventCoreScreens.texts;
import static nu.veldezo.event_core.EventCoreScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import androidx.compose.ui.platform.ComposeView;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import java.util.List;
import nu.veldezo.event_core.WithEventCoreServer;
import nu.veldezo.event_core.feature.article.ArticleBottomSheetFragment;
import nu.veldezo.event_core.feature.main.MainActivity;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The header's counter opens the event's notifications; a tapped one opens its article, is read, and its push goes. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends WithEventCoreServer {
    @Test
    public void inboxShowsTheEventsNotificationsAndATapOpensWhatItNames() throws Exception {
        atTheServer().putLong("event_id", 412L).commit();
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class).setup());
        // the push service showed one of them
        NotificationManager manager = main.getSystemService(NotificationManager.class);
        // On Android 8 and later a notification needs an existing channel, so the channel is
        // created before notify.
        manager.createNotificationChannel(new NotificationChannel("general", "General", NotificationManager.IMPORTANCE_DEFAULT));
        // The posted notification's title matches one inbox entry; that entry's push must be
        // cleared when it is read.
        manager.notify(0, new Notification.Builder(main, "general").setContentTitle("Parking and park & ride").setSmallIcon(android.R.drawable.ic_dialog_info).build());
        NavHostFragment host = host(main);
        waitFor("the timeline", () -> current(host) instanceof TimelineFragment);
        ComposeView header = current(host).requireView().findViewById(R.id.compose_view);
        // The header is a ComposeView, so its text is read with composeTexts rather than through
        // views.
        waitFor("the unread counter", () -> composeTexts(header).contains("3 unread"));

        composeClick(header, "Notifications");
        waitFor("the inbox", () -> current(host) instanceof NotificationsFragment);
        RecyclerView list = current(host).requireView().findViewById(R.id.recycler_view);
        // Four labels are expected: a leading "Earlier" entry and three notification titles.
        waitFor("the notifications", () -> texts(list).size() == 4);
        // the event's own, newest first (not the Fun Run's)
        assertEquals(List.of("Earlier", "Emma Carter finished", "Parking and park & ride", "Start times published"), texts(list));
        // Child 2 is the entry whose push was posted above; being activated marks it unread.
        assertTrue(list.getChildAt(2).isActivated());

        list.getChildAt(2).performClick();
        waitFor("the article", () -> host.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ArticleBottomSheetFragment));
        ArticleBottomSheetFragment article = (ArticleBottomSheetFragment) host.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ArticleBottomSheetFragment).findFirst().get();
        // The article sheet must receive the article id 5102 in its arguments, the one that
        // notification names.
        assertEquals(5102L, article.requireArguments().getLong("articleId"));
        // Reading the entry is applied asynchronously, so the row's deactivation is awaited.
        waitFor("the notification read", () -> !list.getChildAt(2).isActivated());
        // Every posted notification must be gone, including the one posted with id 0.
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }
}
