package nu.veldezo.event_core.feature.notifications;

import static nu.veldezo.event_core.feature.timeline.TimelineHeaderTest.composeClick;
import static nu.veldezo.event_core.feature.timeline.TimelineHeaderTest.composeTexts;
import static nu.veldezo.event_core.feature.timeline.TimelineHeaderTest.texts;
import static nu.veldezo.event_core.feature.timeline.TimelineHeaderTest.waitFor;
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
import nu.veldezo.event_core.feature.article.ArticleBottomSheetFragment;
import nu.veldezo.event_core.feature.main.MainActivity;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import preferences.AppPreferences;
import stubs.eventcore.EventCoreServer;

/** The header's counter opens the event's notifications; a tapped one opens its article, is read, and its push goes. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    @Test
    public void inboxShowsTheEventsNotificationsAndATapOpensWhatItNames() throws Exception {
        EventCoreServer server = new EventCoreServer();
        int port = server.start(0);
        AppPreferences.getDefaultPreferences().edit().putString("api_base_url", "http://127.0.0.1:" + port + "/api/").putLong("event_id", 412L).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // the push service showed one of them
        NotificationManager manager = main.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("general", "General", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(0, new Notification.Builder(main, "general").setContentTitle("Parking and park & ride").setSmallIcon(android.R.drawable.ic_dialog_info).build());
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.event_nav_host);
        waitFor("the timeline", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof TimelineFragment);
        ComposeView header = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.compose_view);
        waitFor("the unread counter", () -> composeTexts(header).contains("3 unread"));

        composeClick(header, "Notifications");
        waitFor("the inbox", () -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof NotificationsFragment);
        RecyclerView list = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.recycler_view);
        waitFor("the notifications", () -> texts(list).size() == 4);
        // the event's own, newest first (not the Fun Run's)
        assertEquals(List.of("Earlier", "Emma Carter finished", "Parking and park & ride", "Start times published"), texts(list));
        assertTrue(list.getChildAt(2).isActivated());

        list.getChildAt(2).performClick();
        waitFor("the article", () -> host.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ArticleBottomSheetFragment));
        ArticleBottomSheetFragment article = (ArticleBottomSheetFragment) host.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ArticleBottomSheetFragment).findFirst().get();
        assertEquals(5102L, article.requireArguments().getLong("articleId"));
        waitFor("the notification read", () -> !list.getChildAt(2).isActivated());
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        controller.pause().stop().destroy();
        shadowOf(main.getMainLooper()).idle();
        server.stop();
    }
}
