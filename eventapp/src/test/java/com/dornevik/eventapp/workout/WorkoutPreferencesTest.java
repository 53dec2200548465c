package com.dornevik.eventapp.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;

import com.dornevik.eventapp.R;
import com.dornevik.eventapp.WithEventServer;
import com.dornevik.eventapp.settings.BaseAppSettings;
import com.dornevik.eventapp.settings.UnitSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** What the workout settings change in the recording: pausing when standing still, the units */
@RunWith(RobolectricTestRunner.class)
public class WorkoutPreferencesTest extends WithEventServer {
    @After
    public void reset() {
        // Each test records its own workout; ending it here keeps its state from reaching the next
        // test.
        Workout.endProcess();
    }

    @Test
    public void standingStillPausesTheRunUntilItGoesOn() {
        WorkoutActivity activity = Workout.open().get();
        View screen = activity.getWindow().getDecorView();
        Workout.start(screen);
        // Six fixes 15 metres and 5 seconds apart: 30 seconds of running.
        Workout.run(6, 15, 5);
        // Then eight fixes only half a metre apart, standing still; without a pause they would add
        // 40 seconds.
        Workout.run(8, 0.5, 5);
        // the fifth fix on the spot pauses the run: the clock stops
        assertTrue(Workout.texts(screen).contains("Auto-paused"));
        // 30 seconds of running plus 25 seconds for the five fixes standing still: 00:55.
        assertEquals("00:55", WorkoutTest.stat(activity, R.id.workout_stats_fragment_time_container));
        // moving again, the run goes on
        Workout.run(2, 15, 5);
        assertFalse(Workout.texts(screen).contains("Auto-paused"));
        // (the app counts whole seconds of running and of pausing)
        assertEquals(60, Workout.seconds(WorkoutTest.stat(activity, R.id.workout_stats_fragment_time_container)), 1);
    }

    @Test
    public void withAutoPauseOffTheClockRunsOnInMiles() {
        // as the settings screens change them: the workout settings store auto-pause off, the general ones set miles,
        // and leaving the settings has the app read them again
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("autoPause", false).commit();
        // Both settings are written before the workout opens, so it starts with them.
        UnitSettings.setSpeedUnitSetting(UnitSettings.SpeedUnit.imperial);
        BaseAppSettings.get().invalidateSettings();
        WorkoutActivity activity = Workout.open().get();
        View screen = activity.getWindow().getDecorView();
        Workout.start(screen);
        Workout.run(6, 15, 5);
        Workout.run(8, 0.5, 5);
        assertFalse(Workout.texts(screen).contains("Auto-paused"));
        // With no pause all 14 fixes count, 5 seconds apart: 70 seconds.
        assertEquals("01:10", WorkoutTest.stat(activity, R.id.workout_stats_fragment_time_container));
        assertEquals(List.of("0.05", "mi"), Workout.texts(activity.findViewById(R.id.workout_stats_fragment_distance_container)));
    }
}
