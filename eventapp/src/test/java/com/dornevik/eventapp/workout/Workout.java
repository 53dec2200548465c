package com.dornevik.eventapp.workout;

import static com.dornevik.eventapp.AppScreens.find;
import static com.dornevik.eventapp.AppScreens.launch;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.activities.MainActivity;
import com.dornevik.eventapp.settings.BaseAppSettings;
import com.dornevik.eventapp.settings.UnitSettings;
import com.dornevik.eventapp.workout.tracking.DataPointSafe;
import com.dornevik.eventapp.workout.tracking.RunData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives a workout in the tests: opens it from the home screen's menu, walks or runs with the device's GPS
 * (Robolectric's LocationManager), and lets the time pass. The workout's clock is the device's wall clock
 * (RunData times the run with java.util.Date), which the shadow clock doesn't move: letting time pass moves the run's
 * start (and pause) back as well.
 */
final class Workout {
    static final double START_LATITUDE = 52.0907;
    static final double START_LONGITUDE = 5.1214;
    /** metres per degree of latitude here */
    private static final double METERS_PER_DEGREE = 111_250;

    /**
     * This is the device time the GPS fixes carry; it moves only through pass.
     */
    private static long clock;
    /** when the run's clock was last set: the real time that passed since then is part of the next step */
    private static long realTime;
    /**
     * This is the runner's latitude; the longitude stays at the start.
     */
    private static double latitude;
    private static MainActivity home;
    private static ActivityController<WorkoutActivity> workout;

    private Workout() {
    }

    /** From the home screen's menu item, with the location permission granted and a GPS fix at the start */
    static ActivityController<WorkoutActivity> open() {
        // Two fixes one second apart, the second 3 m north, come before any Start.
        ActivityController<WorkoutActivity> controller = openWithoutGps();
        fix();
        pass(1);
        moveOn(3, 1);
        return controller;
    }

    /** From the home screen's menu item, with the location permission granted, before the GPS has a fix */
    static ActivityController<WorkoutActivity> openWithoutGps() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        latitude = START_LATITUDE;
        home = launch();
        tapMenuItem("Workout");
        // The menu item starts WorkoutActivity; it is built from that intent so its controller can
        // be driven and closed.
        workout = Robolectric.buildActivity(WorkoutActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        idle();
        // Both clocks start at the real time now.
        clock = System.currentTimeMillis();
        realTime = clock;
        return workout;
    }

    /** The home screen menu's item, scrolled to */
    static void tapMenuItem(String text) {
        RecyclerView menu = home.findViewById(R.id.menuRecyclerView);
        // Scrolls one position at a time until the text is bound, at most through the adapter's
        // item count; if the text never shows, the tap fails.
        for (int i = 0; find(menu, text) == null && i < menu.getAdapter().getItemCount(); i++) {
            menu.scrollToPosition(i);
            idle();
        }
        tap(menu, text);
    }

    /** The home screen the workout was opened from */
    static MainActivity home() {
        return home;
    }

    /** Taps the workout's Start: the run's clock runs from the moment the run started */
    static void start(View screen) {
        tap(screen, "Start");
        // The run's own start becomes the reference, so the real time since the tap is taken off
        // the next step.
        realTime = runClock("startTimeRun").getTime();
    }

    /** Moves north by the given metres in the given seconds, with a GPS fix at the end */
    static void moveOn(double meters, int seconds) {
        pass(seconds);
        // For example, 15 m moves the latitude by 15 / 111,250, about 0.000135 degrees.
        latitude += meters / METERS_PER_DEGREE;
        fix();
    }

    /** A fix the given metres north of where the runner is, a second on: a GPS error */
    static void glitch(double meters) {
        pass(1);
        latitude += meters / METERS_PER_DEGREE;
        fix();
        // Going back to the true position means the next step goes on from there, and the glitch
        // shows as a single fix.
        latitude -= meters / METERS_PER_DEGREE;
    }

    /** A run: the given number of fixes, each the given metres and seconds on */
    static void run(int fixes, double meters, int seconds) {
        for (int i = 0; i < fixes; i++) {
            moveOn(meters, seconds);
        }
    }

    private static void fix() {
        // The fix has an accuracy of 10 m and the device clock's time; the main looper runs so the
        // app handles it.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(START_LONGITUDE);
        location.setAccuracy(10);
        location.setTime(clock);
        shadowOf(workout.get().getSystemService(LocationManager.class)).simulateLocation(location);
        idle();
    }

    /**
     * Lets the given seconds pass, on the device's clock, the run's clock and the app's main looper, a second at a
     * time: the run's clock is set before the looper runs each second, and again at the end, so that the real time the
     * test takes doesn't count.
     */
    static void pass(int seconds) {
        for (int i = 0; i < seconds; i++) {
            clock += 1000;
            // The clock is moved before the looper runs, so what the app does in that second sees
            // the run a second further on.
            moveRunClock(1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // This takes off the real time spent idling since the last step.
        moveRunClock(0);
    }

    /** Moves the run's clock on by the given milliseconds since it was last set, less the real time since then */
    private static void moveRunClock(long millis) {
        long now = System.currentTimeMillis();
        // For example, with 30 ms of real time since the last set, moving by 1000 shifts the times
        // back 970 ms, so the run's elapsed time grows by exactly 1000 ms; with 0, the shift is
        // negative and moves them forward.
        long shift = millis - (now - realTime);
        realTime = now;
        // Start and pause are moved by the same shift; a time the run doesn't hold (null) is left
        // as it is.
        for (String name : List.of("startTimeRun", "startTimePauze")) {
            Date date = runClock(name);
            if (date != null) {
                // setTime changes RunData's own Date object in place.
                date.setTime(date.getTime() - shift);
            }
        }
    }

    /** A time the run keeps (RunData's start or pause) */
    private static Date runClock(String name) {
        try {
            Field field = RunData.class.getDeclaredField(name);
            field.setAccessible(true);
            // The time is read from the app's current RunData, so it follows a new run.
            return (Date) field.get(EventApp.getApp().getRunData());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * What outlives Robolectric's application in this JVM, as it wouldn't outlive the app's process: the workout's
     * view model (a Kotlin object), the recorded points and splits, the settings' caches. The next test starts as a
     * newly started app.
     */
    static void endProcess() {
        workout.close();
        DataPointSafe.reset();
        DataPointSafe.clearOefeningen();
        BaseAppSettings.get().invalidateSettings();
        // The view model is a single instance that outlives the test, so its states go back to 0
        // here.
        WorkoutViewModel.INSTANCE.getState().set(0);
        WorkoutViewModel.INSTANCE.getPausedState().set(0);
        WorkoutViewModel.INSTANCE.set_overwriteGpsSearch(false);
        try {
            Field received = WorkoutViewModel.class.getDeclaredField("mHasReceivedGPSAtLeastOnce");
            received.setAccessible(true);
            // These are static fields, hence the null receiver.
            received.set(null, false);
            Field speedUnit = UnitSettings.class.getDeclaredField("speedUnit");
            speedUnit.setAccessible(true);
            speedUnit.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Waits at most 100 × 50 ms, about 5 s; on a timeout it returns without failing, so
        // callers assert the condition afterwards.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    static void tap(View root, String text) {
        View view = find(root, text);
        // Climbs to the first ancestor with a click listener; the text must be shown under one, or
        // view ends null and the click throws.
        while (view != null && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** A finger lifted on the view (the setup page's choices act on touch) */
    static void touch(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        // A down and an up at the same instant, at (1, 1) in the view.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** Lays the view out on a phone's screen, as it is when it shows */
    static View layout(View view) {
        return layout(view, 1920);
    }

    /** Lays the view out on a screen of the given height: a list shows as many of its items as fit */
    static View layout(View view, int height) {
        // The view is 1080 pixels wide exactly and at most the given height tall.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    /** The seconds that a time as the workout shows it ("mm:ss") stands for */
    static int seconds(String time) {
        String[] parts = time.split(":");
        // Expects exactly "mm:ss": "12:05" gives 12 × 60 + 5 = 725, and an hour part isn't read as
        // such.
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    /** The texts a user sees in the view, in order */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A hidden view hides its whole subtree, so its children are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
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
