package com.dornevik.eventapp.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dornevik.eventapp.AppScreens;
import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.WithEventServer;
import com.dornevik.eventapp.settings.UserSettings;
import com.dornevik.eventapp.ui.NumberPicker;
import com.dornevik.eventapp.ui.maps.ActivityMapView;
import com.dornevik.eventapp.workout.tracking.session.TrackActivityService;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The workout from the home screen's menu: set up, a run recorded with the phone's GPS (started, paused, resumed,
 * stopped), shown on the stats, splits and map pages, and shared live while it records
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutTest extends WithEventServer {
    @After
    public void reset() {
        Workout.endProcess();
    }

    @Test
    public void aTimeTargetIsCountedDownAndSpeedShownInsteadOfPace() {
        ActivityController<WorkoutActivity> controller = Workout.open();
        WorkoutActivity activity = controller.get();
        View screen = activity.getWindow().getDecorView();

        Workout.touch(activity.findViewById(R.id.workout_setup_speed_speed));
        Workout.tap(activity.findViewById(R.id.workout_setup_workout_targets), "Time");
        // the time target's dialog proposes an hour
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("WorkoutSetTargetDialogFragment");
        assertEquals(List.of("target", "Time", "01", "00", "00", "OK"), Workout.texts(dialog.requireDialog().getWindow().getDecorView()));
        dialog.requireDialog().findViewById(R.id.workout_set_target_dialog_buttons_go).performClick();
        Workout.idle();
        // the target is set: the workout comes back to the front (it is single-top), its stats page counting down
        controller.pause().newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).resume();
        Workout.idle();
        assertEquals(List.of("Time target", "01:00:00", "to go", "00:00", "01:00:00"), Workout.texts(activity.findViewById(R.id.target_container)));

        Workout.start(screen);
        Workout.run(40, 15, 5);
        assertEquals(List.of("Time target", "56:40", "to go", "03:20", "01:00:00"), Workout.texts(activity.findViewById(R.id.target_container)));
        assertEquals(List.of("10.8", "km/h"), Workout.texts(activity.findViewById(R.id.workout_stats_fragment_speed_container)));
    }

    @Test
    public void aFractionalDistanceTargetIsShownAndKeptAsSet() {
        WorkoutActivity activity = Workout.open().get();
        setDistanceTarget(activity, "5.5");
        DialogFragment dialog = targetDialog(activity, "Distance");
        NumberPicker distance = dialog.requireDialog().findViewById(R.id.txtAfstand);
        assertEquals("5.5", distance.getTextEditor().getText().toString());
        dialog.requireDialog().findViewById(R.id.workout_set_target_dialog_buttons_go).performClick();
        Workout.idle();
        assertEquals(5500, EventApp.getApp().getRunData().getInschrijving().AfstandInMeters);
    }

    @Test
    public void aDistanceTargetOfNoMetresDoesNotFinishTheRunAtOnce() {
        ActivityController<WorkoutActivity> controller = Workout.open();
        View screen = controller.get().getWindow().getDecorView();
        setDistanceTarget(controller.get(), "0");
        // back with its target, the workout is started
        controller.pause().newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).resume();
        Workout.idle();
        Workout.start(screen);
        Workout.run(4, 15, 5);
        assertFalse(WorkoutViewModel.INSTANCE.getIsFinished());
        Workout.tap(screen, "Pause");
        Workout.tap(screen, "Stop");
    }

    /** The target's dialog, from the setup page's list of targets */
    private static DialogFragment targetDialog(WorkoutActivity activity, String target) {
        Workout.tap(activity.findViewById(R.id.workout_setup_workout_targets), target);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("WorkoutSetTargetDialogFragment");
    }

    /** Sets a distance target (in km or miles) in its dialog */
    private static void setDistanceTarget(WorkoutActivity activity, String distance) {
        DialogFragment dialog = targetDialog(activity, "Distance");
        ((NumberPicker) dialog.requireDialog().findViewById(R.id.txtAfstand)).getTextEditor().setText(distance);
        dialog.requireDialog().findViewById(R.id.workout_set_target_dialog_buttons_go).performClick();
        Workout.idle();
    }

    @Test
    public void recordsARunThatPausesResumesAndStops() {
        WorkoutActivity activity = Workout.open().get();
        View screen = activity.getWindow().getDecorView();
        assertEquals("00:00", stat(activity, R.id.workout_stats_fragment_time_container));

        // started, the workout runs in the foreground with its notification
        Workout.start(screen);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedService();
        while (!TrackActivityService.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedService();
        }
        TrackActivityService service = Robolectric.buildService(TrackActivityService.class, intent).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("workout", notification.getChannelId());
        assertEquals(WorkoutActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // 600 metres in 200 seconds, north from the start
        Workout.run(40, 15, 5);
        assertEquals("03:20", stat(activity, R.id.workout_stats_fragment_time_container));
        assertEquals(List.of("0.57", "km"), Workout.texts(activity.findViewById(R.id.workout_stats_fragment_distance_container)));
        assertEquals(List.of("05:33", "min/km"), Workout.texts(activity.findViewById(R.id.workout_stats_fragment_speed_container)));

        // a pause stops the clock, and the run goes on from where it stood
        Workout.tap(screen, "Pause");
        Workout.pass(60);
        assertEquals("03:20", stat(activity, R.id.workout_stats_fragment_time_container));
        Workout.tap(screen, "Resume");
        Workout.run(4, 15, 5);
        // (the app counts whole seconds of running and of pausing)
        assertEquals(220, Workout.seconds(stat(activity, R.id.workout_stats_fragment_time_container)), 1);
        // a fix 400 metres off the route is a GPS error: the distance stays
        Workout.pass(1);
        List<String> distance = Workout.texts(activity.findViewById(R.id.workout_stats_fragment_distance_container));
        Workout.glitch(400);
        Workout.pass(1);
        assertEquals(distance, Workout.texts(activity.findViewById(R.id.workout_stats_fragment_distance_container)));

        // stopped, the workout closes and leaves the foreground
        Workout.tap(screen, "Pause");
        Workout.tap(screen, "Stop");
        assertTrue(activity.isFinishing());
        assertEquals(TrackActivityService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void statsSplitsAndMapShowTheRun() {
        ActivityController<WorkoutActivity> controller = Workout.open();
        WorkoutActivity activity = controller.get();
        View screen = activity.getWindow().getDecorView();
        // splits every 500 yards, chosen on the setup page
        Workout.touch(activity.findViewById(R.id.workout_select_target_split_500_meters));
        Workout.start(screen);
        Workout.run(40, 15, 5);

        // the stats page: time, distance, pace, and the speed of the kilometre under way
        assertEquals("03:20", stat(activity, R.id.workout_stats_fragment_time_container));
        assertEquals(List.of("0.57", "km"), Workout.texts(activity.findViewById(R.id.workout_stats_fragment_distance_container)));
        assertEquals(List.of("05:33", "min/km"), Workout.texts(activity.findViewById(R.id.workout_stats_fragment_speed_container)));
        BarChart chart = activity.findViewById(R.id.workout_stats_fragment_barchart);
        assertEquals(1, chart.getData().getDataSets().get(0).getEntryCount());
        assertEquals(10.5, chart.getData().getDataSets().get(0).getEntryForIndex(0).getY(), 0.05);

        // the splits page: the first 500 yards with its time and pace, then the split under way
        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        Workout.idle();
        RecyclerView splits = activity.findViewById(R.id.activitySplitTable);
        assertEquals(List.of("0.46km", "02:40", "05:50 min/km", "0.58km", "00:40", "05:31 min/km"), Workout.texts(Workout.layout(splits)));

        // the map: the route from the start, the camera on the runner, a pin where the first split ended
        pager.setCurrentItem(2);
        Workout.idle();
        ActivityMapView mapView = activity.findViewById(R.id.activity_map_view);
        List<GoogleMap> maps = new ArrayList<>();
        mapView.getMapView().getMapAsync(maps::add);
        Workout.idle();
        GoogleMap map = maps.get(0);
        assertEquals(1, map.getPolylines().size());
        List<LatLng> route = map.getPolylines().get(0).getPoints();
        assertEquals(40, route.size());
        assertEquals(52.09083, route.get(0).latitude, 0.00001);
        assertEquals(52.09608, route.get(39).latitude, 0.00001);
        assertEquals(route.get(39), map.getCameraPosition().target);
        assertEquals(1, map.getMarkers().size());
        assertEquals(52.09500, map.getMarkers().get(0).getPosition().latitude, 0.00001);

        // the system closes the screen while the run goes on: its map no longer follows the runner
        controller.pause().stop().destroy();
        Workout.run(1, 15, 5);
        assertEquals(route.get(39), map.getCameraPosition().target);
    }

    @Test
    public void startingWithoutAGpsSignalAsksFirst() {
        WorkoutActivity activity = Workout.openWithoutGps().get();
        View screen = activity.getWindow().getDecorView();
        assertTrue(Workout.texts(screen).contains("Searching for GPS…"));

        Workout.tap(screen, "Start");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Workout.texts(dialog.getWindow().getDecorView()).contains(activity.getString(R.string.activity_shared_gps_bad_dialog_title)));
        assertNull(AppScreens.find(screen, "Pause"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Workout.idle();
        assertTrue(Workout.texts(screen).contains("Pause"));
    }

    @Test
    public void theRunIsSharedLiveWhileItRecords() throws InterruptedException {
        WorkoutActivity activity = Workout.open().get();
        View screen = activity.getWindow().getDecorView();
        UserSettings user = new UserSettings();
        Workout.start(screen);
        Workout.run(10, 15, 5);
        // nothing while the run pauses
        Workout.tap(screen, "Pause");
        Workout.pass(30);
        Workout.waitFor(() -> positions(user).size() >= 4);

        // at the start, then every 15 seconds with where the runner is and how far they went
        List<JsonObject> positions = positions(user);
        assertEquals(List.of(0, 15, 30, 45), positions.stream().map(position -> position.get("Time").getAsInt()).collect(Collectors.toList()));
        assertEquals(List.of(0, 41, 86, 131), positions.stream().map(position -> position.get("Dist").getAsInt()).collect(Collectors.toList()));
        JsonObject last = positions.get(3);
        assertEquals(4321, last.get("EventId").getAsInt());
        assertEquals(user.getDeviceGuid(), last.get("Device").getAsString());
        assertEquals(52.0919, last.get("Lat").getAsDouble(), 0.0001);
        assertEquals(Workout.START_LONGITUDE, last.get("Lon").getAsDouble(), 0.0001);
    }

    /** The live positions the server got from this user, in the order of their time (each is posted on its own) */
    private static List<JsonObject> positions(UserSettings user) {
        return server.workouts().positions().stream().filter(position -> user.getUserGuid().equals(position.get("User").getAsString()))
                .sorted(Comparator.comparingInt(position -> position.get("Time").getAsInt())).collect(Collectors.toList());
    }

    /** The value a stat of the stats page shows */
    static String stat(WorkoutActivity activity, int container) {
        List<String> texts = Workout.texts(activity.findViewById(container));
        return texts.get(texts.size() - 1);
    }
}
