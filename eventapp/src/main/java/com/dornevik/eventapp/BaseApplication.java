/*
 * Holds state shared across the whole app process. It keeps one RunData and one TijdBackupManager,
 * both built with the application object when it is constructed, and a LocationManagerWrapper that
 * exists only between starting and stopping GPS tracking. onCreate then sets up analytics with the
 * configured event id, the Retrofit client and Joda time. The speed-limit methods read the
 * activity setting from BaseAppSettings on every call, so their results follow any change to that
 * setting.
 */
package com.dornevik.eventapp;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;

import com.dornevik.eventapp.api.RetrofitApiClient;
import com.dornevik.eventapp.settings.BaseAppSettings;
import com.dornevik.eventapp.workout.tracking.LocationManagerWrapper;
import com.dornevik.eventapp.workout.tracking.RunData;
import com.dornevik.eventapp.workout.tracking.RunDataFormatter;
import com.dornevik.eventapp.workout.tracking.TijdBackupManager;

import net.danlew.android.joda.JodaTimeAndroid;

import timber.log.Timber;

public abstract class BaseApplication extends Application {

    private final TijdBackupManager _backupManager;

    /**
     * Field initializers run before the constructor body, so RunData receives this application
     * before RunDataFormatter.init runs and before the backup manager exists.
     */
    private final RunData _runData = new RunData(this);
    private LocationManagerWrapper _locationManager = null;

    public BaseApplication() {
        RunDataFormatter.init(this);
        _backupManager = new TijdBackupManager(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AnalyticsWrapper.INSTANCE.init(this, getResources().getInteger(R.integer.config_event_id));

        RetrofitApiClient.init(this);
        JodaTimeAndroid.init(this);
    }

    public void initGpsTracking(ContextWrapper context) {
        if (_locationManager == null) {
            _locationManager = new LocationManagerWrapper(context);
        }
    }

    /**
     * Creates the wrapper from the given activity on first use and then asks it to start
     * listening. After stopGpsTracking, a later call builds a fresh wrapper.
     */
    public void startGpsTracking(Activity activity) {
        if (_locationManager == null) {
            initGpsTracking(activity);
        }
        if (_locationManager != null) {
            _locationManager.tryStartListening(activity);
        }
    }

    /**
     * Stops listening and drops the wrapper, so getLocationManager returns null until tracking is
     * initialised or started again.
     */
    public void stopGpsTracking() {
        if (_locationManager != null) {
            _locationManager.stopListening();
            _locationManager = null;
            Timber.i("LocationManager stopped and removed");
        }
    }

    public LocationManagerWrapper getLocationManager() {
        return _locationManager;
    }


    public boolean isEmulator() {
        return "10.0.2.2".equals(getUrlHost())
                || getUrlHost().startsWith("dev.")
                || getUrlHost().startsWith("stage.")
                || "10.0.2.2:81".equals(getUrlHost())
                || "10.0.2.2:8888".equals(getUrlHost());
    }

    public String getUrlHost() {
        return getString(R.string.host);
    }

    /**
     * Worked values per activity setting, given as base, reasonable max and acceptable max: 2
     * gives 15, 35 and 40; 5 gives 4, 8 and 10; 1 gives 5, 15 and 25; any other value gives 10, 25
     * and 25.
     */
    public int getReasonableBaseSpeed() {
        if (BaseAppSettings.get().getActiviteit() == 2) {
            return 15;
        } else if (BaseAppSettings.get().getActiviteit() == 5) {
            return 4;
        } else
            return BaseAppSettings.get().getActiviteit() == 1 ? 5 : 10;
    }

    public int getMaxReasonableSpeed() {
        if (BaseAppSettings.get().getActiviteit() == 2) {
            return 35;
        } else
            return BaseAppSettings.get().getActiviteit() == 5 ? 8 : BaseAppSettings.get().getActiviteit() == 1 ? 15 : 25;
    }

    public int getMaxAcceptableSpeed() {
        if (BaseAppSettings.get().getActiviteit() == 2) {
            return 40;
        } else
            return BaseAppSettings.get().getActiviteit() == 5 ? 10 : BaseAppSettings.get().getActiviteit() == 1 ? 25 : 25;
    }

    public RunData getRunData() {
        return _runData;
    }

    public TijdBackupManager getBackupManager() {
        return _backupManager;
    }
}
