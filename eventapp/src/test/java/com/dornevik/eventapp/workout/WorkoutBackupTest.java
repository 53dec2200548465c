/*
 * Records a run for a signed-in user with the Workout helpers, then saves its backup from the
 * settings screen reached through the home menu. Before the real save, the event server is stopped
 * and its port is served in turn by nothing, by a server answering an error status, and by one
 * answering a refusal. Each of these attempts must leave the backup in place and show the failure
 * dialog. The restarted event server then receives the run, and the local backup is cleared. A
 * second test shows a signed-out user being sent to onboarding.
 */
package com.dornevik.eventapp.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dornevik.eventapp.AppScreens;
import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.WithEventServer;
import com.dornevik.eventapp.onboarding.OnboardingActivity;
import com.dornevik.eventapp.settings.UserSettings;
import com.dornevik.eventapp.settings.ui.PreferenceActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import stubs.eventserver.EventServer;

/** A logged-in user's run is backed up while it records, and the backup is saved online from the settings */
@RunWith(RobolectricTestRunner.class)
public class WorkoutBackupTest extends WithEventServer {
    private static final String USER = "0c8e6b1a-5d2f-4b7e-9a41-3f6d2c8b7e10";

    @After
    public void reset() {
        Workout.endProcess();
    }

    @Test
    public void theBackupOfARunIsSavedOnlineFromTheSettings() throws InterruptedException, IOException {
        new UserSettings().setUserGuid(USER);
        WorkoutActivity activity = Workout.open().get();
        View screen = activity.getWindow().getDecorView();
        Workout.start(screen);
        // a minute into the run the workout keeps its first backup
        Workout.run(11, 15, 5);
        Workout.pass(5);
        // The backup is written in the background, so the test waits for it before running on and
        // stopping.
        Workout.waitFor(() -> EventApp.getApp().getBackupManager().hasBackup());
        Workout.run(4, 15, 5);
        Workout.tap(screen, "Pause");
        Workout.tap(screen, "Stop");

        // the settings, from the home screen's menu, offer to save it
        Application app = RuntimeEnvironment.getApplication();
        Workout.tapMenuItem("Settings");
        PreferenceActivity settings = Robolectric.buildActivity(PreferenceActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Workout.idle();
        RecyclerView preferences = settings.findViewById(androidx.preference.R.id.recycler_view);
        View backup = AppScreens.find(Workout.layout(preferences, 5000), settings.getString(R.string.settings_save_local_backup));

        // without the server, with an error from it, or refused by it, the backup stays and the user is told
        server.stop();
        try {
            saveFails(settings, backup, null);
            saveFails(settings, backup, answering(503, ""));
            saveFails(settings, backup, answering(200, "{\"IsOk\":false,\"ErrorMessage\":\"Invalid measurements\"}"));
        } finally {
            // Restarted in finally so that the later save in this test and the class's stopServer
            // have a server even when a failed attempt throws.
            server = EventServer.start(EventServer.PORT);
        }

        save(settings, backup);
        Workout.waitFor(() -> !server.workouts().activities().isEmpty());
        JsonObject saved = server.workouts().activities().get(0);
        // the run as it stood at its first minute: its time, distance and each measurement
        assertEquals(USER, saved.get("userGuid").getAsString());
        // Sixty seconds and eleven measurements are what the first backup held, before the later
        // stretch of the run.
        assertEquals(60, saved.get("tijdInSecondes").getAsInt());
        assertEquals(149, saved.get("afstandInMeters").getAsInt());
        String[] measurements = saved.get("metingen").getAsString().split(";");
        assertEquals(11, measurements.length);
        assertEquals("12:5:52.09083:5.1214:0:10:-1", measurements[0]);
        Workout.waitFor(() -> dialogShows(settings.getString(R.string.shared_save_backup_success_dialog_title)));
        assertTrue(dialogShows(settings.getString(R.string.shared_save_backup_success_dialog_title)));
        // A successful save removes the local backup, unlike each failed attempt above.
        assertFalse(EventApp.getApp().getBackupManager().hasBackup());
    }

    @Test
    public void aLoggedOutRunnerIsAskedToLogIn() {
        // With no user guid, opening the workout shows a dialog whose positive button leads to
        // onboarding.
        new UserSettings().setUserGuid(null);
        Workout.open();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Workout.idle();
        assertEquals(OnboardingActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    private static void save(PreferenceActivity settings, View backup) {
        Workout.tap(backup, settings.getString(R.string.settings_save_local_backup));
        // Tapping the item asks for confirmation. Its positive button starts the save, and the
        // idle runs what that click posts.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Workout.idle();
    }

    /** Saves the backup with the server answering (null: no server) and expects it to fail */
    private static void saveFails(PreferenceActivity settings, View backup, HttpServer answering) throws InterruptedException {
        try {
            save(settings, backup);
            Workout.waitFor(() -> dialogShows(settings.getString(R.string.shared_save_backup_failure_dialog_title)));
            assertTrue(dialogShows(settings.getString(R.string.shared_save_backup_failure_dialog_title)));
            assertTrue(EventApp.getApp().getBackupManager().hasBackup());
        } finally {
            // The answering server is stopped even if an assertion fails, so the next one, or the
            // restarted event server, can take the port.
            if (answering != null) {
                answering.stop(0);
            }
        }
    }

    /** A server in the event server's place that gives each request the same answer */
    private static HttpServer answering(int status, String body) throws IOException {
        // Binds the event server's port, so it can only start while the event server is stopped.
        HttpServer answering = HttpServer.create(new InetSocketAddress(EventServer.PORT), 0);
        answering.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // An empty body is sent with length -1, which HttpServer takes as no body at all;
            // otherwise the exact byte count is sent.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        answering.start();
        return answering;
    }

    private static boolean dialogShows(String title) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must still be showing and contain the title among its texts. A null
        // dialog means none has appeared yet.
        return dialog != null && dialog.isShowing() && Workout.texts(dialog.getWindow().getDecorView()).contains(title);
    }
}
