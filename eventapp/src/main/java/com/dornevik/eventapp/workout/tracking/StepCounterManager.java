/*
 * Counts steps from the Android step-detector sensor during a workout. start() decides once
 * whether the sensor can be used, resets the count and registers the listener. The listener adds
 * to mStepCount for each detector event until stop() unregisters it, and getStepCount() reads the
 * running total.
 */
package com.dornevik.eventapp.workout.tracking;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import com.dornevik.eventapp.BaseApplication;
import com.dornevik.eventapp.settings.UserSettings;

import timber.log.Timber;

public class StepCounterManager {

    private final BaseApplication mApp;

    private final Context mContext;

    /**
     * Set by the first init(), so the availability check and sensor lookup run only once; later
     * changes to the user name do not turn counting on or off.
     */
    private boolean mInitialized = false;
    private SensorManager mSensorManager;
    private Sensor mStepDetector;
    private long mPreviousTimestamp = 0;
    private int mStepCount = 0;

    /**
     * Ignores events from other sensor types; each step-detector event adds the length of its
     * values array to the count.
     */
    private final SensorEventListener _sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() != Sensor.TYPE_STEP_DETECTOR) {
                return;
            }

            // SensorEvent.timestamp is in nanoseconds, so 5,000,000,000 ns becomes 5000 ms.
            final long timestamp = event.timestamp / 1000000; //nanoseconds to millis
            // Zero means no event has arrived since start(), so the first event is not logged.
            if (mPreviousTimestamp != 0) {
                Timber.i("Step taken.");
            }
            mPreviousTimestamp = timestamp;

            mStepCount += event.values.length;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public StepCounterManager(BaseApplication application) {
        mApp = application;
        mContext = application;
    }

    private void init() {
        if (mInitialized) {
            return;
        }

        if (isAvailable()) {
            mSensorManager = (SensorManager) mApp.getSystemService(Context.SENSOR_SERVICE);
            mStepDetector = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
            Timber.i("Init: step counter is enabled");
        } else {
            mSensorManager = null;
            mStepDetector = null;
            Timber.i("Skip init: step counter is not available.");
        }
        mInitialized = true;
    }

    public void start() {
        init();

        // Both stay null when the sensor is unavailable, which makes start() a no-op.
        if (mSensorManager == null || mStepDetector == null) {
            return;
        }

        mStepCount = 0;
        mPreviousTimestamp = 0;

        mSensorManager.registerListener(_sensorListener, mStepDetector, SensorManager.SENSOR_DELAY_FASTEST);
        Timber.i("Started.");
    }

    public void stop() {
        // Also returns when start() was never called, because only init() sets these fields.
        if (mSensorManager == null || mStepDetector == null) {
            return;
        }

        mSensorManager.unregisterListener(_sensorListener);
        Timber.i("Stopped.");
    }

    public boolean isAvailable() {
        // Requires KitKat or later, the step-detector system feature, and a user name equal to
        // "stepTester1" ignoring case; any other user gets false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_DETECTOR) && "stepTester1".equalsIgnoreCase(new UserSettings().getUserName());
    }


    public int getStepCount() {
        return mStepCount;
    }
}
