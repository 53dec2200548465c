/*
 * Tests push handling under Robolectric: the FCM token's registration at the event server's
 * notification hub, and how a push becomes a notification, an in-app dialog or a screen. push()
 * delivers each message as a RECEIVE broadcast and runs the main looper. The results are read from
 * the shadow NotificationManager, and tap() starts MainActivity from a notification's content
 * intent. Every activity a test starts goes into the static opened list and is torn down after
 * that test. Each test begins with no active activities, so the app counts as in the background
 * unless the test opens MainActivity first.
 */
package com.dornevik.eventapp.notifications;

import static com.dornevik.eventapp.AppScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.dornevik.eventapp.R;
import com.dornevik.eventapp.WithEventServer;
import com.dornevik.eventapp.activities.BaseActivity;
import com.dornevik.eventapp.activities.MainActivity;
import com.dornevik.eventapp.livetracking.participant.view.ParticipantDetailFragmentArgs;
import com.dornevik.eventapp.livetracking.personalphoto.PhotoDetailActivity;
import com.dornevik.eventapp.livetracking.personalphoto.PhotoDetailActivityArgs;
import com.dornevik.eventapp.settings.Prefs;
import com.dornevik.eventapp.settings.UserSettings;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import stubs.eventserver.NotificationHubApi.Registration;

/** Push: the app registers its token at the notification hub; a push becomes a notification that opens what it names. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationsTest extends WithEventServer {
    /**
     * The application is the context for the broadcasts, the preferences and the notification
     * manager below.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /** The app's screens the tests opened: closed after each test, so their views stop drawing into the next one */
    private static final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    /** Activities that earlier tests in this JVM left started would count as an open app */
    @Before
    public void appInTheBackground() {
        // Without this, activities started by an earlier test class in the same JVM would still
        // count as active, and pushes would go to the in-app path instead of becoming
        // notifications.
        BaseActivity.Companion.getActiveActivities().clear();
        // Under Robolectric, any bindService for this Custom Tabs action now returns false.
        shadowOf(app).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
    }

    @After
    public void closeTheOpenedScreens() {
        // Each controller was set up, so it is resumed; it is taken down in lifecycle order:
        // pause, then stop, then destroy.
        opened.forEach(screen -> screen.pause().stop().destroy());
        opened.clear();
    }

    @Test
    public void registersTheTokenWithTheEventsTagsAndAgainForANewToken() throws InterruptedException {
        // setup() creates, starts and resumes MainActivity; its start is what sets push up and
        // registers the token.
        opened.add(Robolectric.buildActivity(MainActivity.class).setup());

        // EventApp set push up at its start: this device's token is at the event's hub with the event's tags
        List<Registration> registrations = waitForRegistrations(1);
        // waitForRegistrations(1) has already asserted exactly one registration for this token, so
        // index 0 is that one.
        Registration registration = registrations.get(0);
        assertEquals("lakeside-run", registration.hub);
        // containsAll asks only for these three tags; any others the app adds do not matter. The
        // device tag is built from the device GUID kept in UserSettings.
        assertTrue(registration.tags.containsAll(List.of("event:4321", "role:4321:spectator", "device:" + new UserSettings().getDeviceGuid())));
        // The app stores the hub's id for its registration in Prefs under REGISTRATION_ID.
        assertEquals(registration.id, Prefs.getString(NotificationRegistrationManager.REGISTRATION_ID));

        // FCM hands the app a new token: it registers again
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken(registration.token);
        // onNewToken gets the current token again, so the new registration still matches the token
        // filter and this device's count goes to two.
        String newId = waitForRegistrations(2).get(1).id;
        // Prefs are updated only after the hub answers, so the stored id is polled until it is the
        // new one.
        waitFor(() -> newId.equals(Prefs.getString(NotificationRegistrationManager.REGISTRATION_ID)));
        assertEquals(newId, Prefs.getString(NotificationRegistrationManager.REGISTRATION_ID));
    }

    @Test
    public void aLiveTrackingUpdateOpensTheParticipantWhoIsThenFollowedWithPush() throws InterruptedException {
        push("livetrackingupdate", "Anna Visser passed 5 km", "lcr-101");

        Notification notification = onlyNotification();
        assertEquals("livetracking", notification.getChannelId());
        assertTrue(notification.extras.getString(Notification.EXTRA_TITLE).startsWith("Lakeside City Run"));
        assertEquals("Anna Visser passed 5 km", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The delete intent targets NotificationDismissedReceiver, so dismissing the notification
        // reaches the app.
        assertEquals(NotificationDismissedReceiver.class.getName(), shadowOf(notification.deleteIntent).getSavedIntent().getComponent().getClassName());

        // Opens the app from the notification's content intent, just as a tap would.
        MainActivity activity = tap(notification);
        NavController navController = Navigation.findNavController(activity, R.id.nav_host);
        // Navigation to the participant follows the activity's start, so the destination is
        // polled.
        waitFor(() -> navController.getCurrentDestination().getId() == R.id.participantDetailFragment);
        assertEquals(R.id.participantDetailFragment, navController.getCurrentDestination().getId());
        Bundle arguments = navController.getCurrentBackStackEntry().getArguments();
        // The arguments are read back through the Safe Args class of ParticipantDetailFragment.
        assertEquals("lcr-101", ParticipantDetailFragmentArgs.fromBundle(arguments).getRegistration().getExternalId());

        // now followed with push: registered again, with her as a tag
        waitFor(() -> registrationsOfThisDevice().stream().anyMatch(r -> r.tags.contains("participant:4321:lcr-101:")));
        // contains compares whole tags, so the trailing colon must be present for the tag to
        // match.
        assertTrue(registrationsOfThisDevice().stream().anyMatch(r -> r.tags.contains("participant:4321:lcr-101:")));
    }

    @Test
    public void aLivePhotoOpensThePhotoDetail() throws InterruptedException {
        push("livetrackingphoto", "A new photo of Anna Visser", "lcr-101");

        MainActivity activity = tap(onlyNotification());
        // peekNextStartedActivity leaves the intent in the queue, so getNextStartedActivity on the
        // next line still gets it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), started.getComponent().getClassName());
        PhotoDetailActivityArgs arguments = PhotoDetailActivityArgs.fromBundle(started.getExtras());
        assertEquals("lcr-101", arguments.getRegistration().getExternalId());
        // The photo screen is told it was opened from a notification.
        assertTrue(arguments.getComingFromNotification());
    }

    @Test
    public void aGeneralMessageTappedShowsItsMessageInTheApp() throws InterruptedException {
        // A null id leaves the registrationExternalId extra out of the push.
        push("notification_received_global", "The start moves to 10:30", null);

        Notification notification = onlyNotification();
        assertEquals("general", notification.getChannelId());
        tap(notification);
        // The tap opens MainActivity, which shows the message in a dialog; texts() collects every
        // text in its window.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("The start moves to 10:30"));
    }

    @Test
    public void aMessageWhileTheAppIsOpenShowsInTheAppOnly() throws InterruptedException {
        // Opening MainActivity first makes it an active activity, so the app counts as open when
        // the push arrives.
        opened.add(Robolectric.buildActivity(MainActivity.class).setup());
        push("geofence-enter", "Welcome to the cheering zone at 5 km", null);

        // With the app open, nothing is posted to the notification manager; the message is shown
        // only as a dialog.
        assertTrue(shadowOf(notificationManager()).getAllNotifications().isEmpty());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Welcome to the cheering zone at 5 km"));
    }

    @Test
    public void aRepeatedMessageShowsOnceAndTheSettingTurnsThemOff() throws InterruptedException {
        push("notification_received_global", "Bag drop closes at 10:00", null);
        push("notification_received_global", "Bag drop closes at 10:00", null);
        // The same message pushed twice yields a single notification.
        assertEquals(1, shadowOf(notificationManager()).getAllNotifications().size());

        // commit() writes at once, so the push below already sees general notifications turned
        // off.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.settings_general_notifications_key), false).commit();
        push("notification_received_global", "Showers are open", null);
        // The count stays one: the earlier notification remains, and the new message is not
        // posted.
        assertEquals(1, shadowOf(notificationManager()).getAllNotifications().size());
    }

    /** A push as Google Play services delivers it to the app */
    private void push(String type, String message, String externalId) {
        // The action and the package are those of an FCM message; type, msg and eventId are the
        // extras the app reads.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("type", type).putExtra("msg", message).putExtra("eventId", "4321");
        if (externalId != null) {
            push.putExtra("registrationExternalId", externalId);
        }
        app.sendBroadcast(push);
        // Runs the receiver and any work it posts to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private NotificationManager notificationManager() {
        return app.getSystemService(NotificationManager.class);
    }

    private Notification onlyNotification() {
        List<Notification> notifications = shadowOf(notificationManager()).getAllNotifications();
        assertEquals(1, notifications.size());
        return notifications.get(0);
    }

    /** The user taps the notification: the activity its intent names starts */
    private static MainActivity tap(Notification notification) {
        // The shadow gives back the intent the PendingIntent was made from, so its target can be
        // checked without sending it.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        opened.add(Robolectric.buildActivity(MainActivity.class, intent).setup());
        // The controller just added is the last in the list; get() returns its activity.
        MainActivity activity = opened.get(opened.size() - 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private List<Registration> registrationsOfThisDevice() {
        // Filtering by this install's FCM token keeps only this device's registrations among all
        // those the hub holds.
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        return server.notificationHub().registrations().stream().filter(r -> r.token.equals(token)).collect(Collectors.toList());
    }

    private List<Registration> waitForRegistrations(int count) throws InterruptedException {
        // It waits for at least count registrations, then asserts exactly count, so an extra
        // registration fails the test instead of being ignored.
        waitFor(() -> registrationsOfThisDevice().size() >= count);
        List<Registration> registrations = registrationsOfThisDevice();
        assertEquals(count, registrations.size());
        return registrations;
    }

    /**
     * Collects the texts depth-first, each view before its children, so the list follows the
     * layout's order.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
