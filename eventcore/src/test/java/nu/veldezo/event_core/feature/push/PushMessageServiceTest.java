/*
 * Feeds RemoteMessage objects straight into PushMessageService and checks the notifications it
 * posts and the token it registers. Each test starts from a committed server state and a service
 * created by Robolectric. The message helper builds a data bundle with category, event id and
 * notification id, plus the gcm.n keys that make RemoteMessage carry a notification title and
 * body. A known event must give a notification whose content intent opens MainActivity with the
 * event and notification ids. An unknown event must still give a notification, but one with no
 * content intent.
 */
package nu.veldezo.event_core.feature.push;

import static nu.veldezo.event_core.EventCoreScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.firebase.messaging.RemoteMessage;
import nu.veldezo.event_core.WithEventCoreServer;
import nu.veldezo.event_core.feature.main.MainActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import preferences.AppPreferences;

/** Push messages from the event-core API become notifications that open the app in their event. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageServiceTest extends WithEventCoreServer {
    private PushMessageService service;

    @Before
    public void startService() {
        atTheServer().commit();
        service = Robolectric.setupService(PushMessageService.class);
    }

    private static RemoteMessage message(String category, String eventId, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        bundle.putString("event_id", eventId);
        // Every message uses the same notification id, and the first test expects it back
        // unchanged in the opening intent.
        bundle.putString("notification_id", "9001");
        // gcm.n.e set to "1" makes the Firebase library treat the bundle as a notification
        // message, whose title and body it reads from gcm.n.title and gcm.n.body.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", title);
        bundle.putString("gcm.n.body", "Your wave starts at 09:00.");
        return new RemoteMessage(bundle);
    }

    @Test
    public void generalMessageOpensItsEvent() throws Exception {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        service.onMessageReceived(message("general", "412", "Start times published"));
        // waitFor allows the notification to be posted after onMessageReceived returns, and
        // exactly one must be present in the shadow NotificationManager.
        waitFor("the notification", () -> shadowOf(manager).getAllNotifications().size() == 1);

        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Start times published", notification.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent gives the Intent the PendingIntent was made from, so its component and
        // extras can be checked.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("412", opens.getStringExtra("event_id"));
        assertEquals("9001", opens.getStringExtra("notification_id"));
    }

    @Test
    public void messageForAnEventTheServerDoesNotKnowOpensNothing() throws Exception {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        service.onMessageReceived(message("general", "999", "Unknown event"));
        waitFor("the notification", () -> shadowOf(manager).getAllNotifications().size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // An event id the server doesn't know still posts a notification, only without a content
        // intent, so tapping it opens nothing.
        assertEquals(null, notification.contentIntent);
    }

    @Test
    public void newTokenIsRegisteredWithTheServer() throws Exception {
        service.onNewToken("fcm-token-1");
        // onNewToken must both send the token to the server and store it under push_token in the
        // default preferences.
        waitFor("the registration", () -> server.pushTokens().contains("fcm-token-1"));
        assertEquals("fcm-token-1", AppPreferences.getDefaultPreferences().getString("push_token", null));
    }
}
