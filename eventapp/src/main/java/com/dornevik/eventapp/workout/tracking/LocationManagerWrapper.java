/*
 * Receives GPS fixes from the system LocationManager, filters out implausible ones and feeds the
 * accepted ones into the app's run data. onLocationChanged runs each fix through a chain of
 * checks: accuracy, zero coordinates, unchanged position, optional Kalman smoothing, jump size and
 * speed plausibility. While a run is active it then updates distance, averaged speed and data
 * points and passes them to live tracking, waypoints and registered listeners. Listeners are held
 * weakly and receive fixes on the main looper. stopListening drops the LocationManager, so a later
 * tryStartListening fetches it again from the activity.
 */
package com.dornevik.eventapp.workout.tracking;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dornevik.eventapp.BaseApplication;
import com.dornevik.eventapp.settings.BaseAppSettings;
import com.dornevik.eventapp.util.PermissionsManager;
import com.dornevik.eventapp.workout.tracking.gis.correction.KalmanLatLongFilter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import timber.log.Timber;

public class LocationManagerWrapper implements LocationListener {

    BaseApplication app;
    LocationManager locationManager;
    /**
     * The most recent fix processed, whether accepted or rejected; the unchanged-position and jump
     * checks compare against it.
     */
    Location lastLocation;
    /**
     * The last fix that passed acceptance; when set, distance and time gaps are measured from it
     * instead of lastLocation.
     */
    Location lastUsedLocation;
    final Random random = new Random();
    KalmanLatLongFilter _kalmanFilter;

    double lastUsedSpeed = 0;
    double _speedAvg = 0;

    /**
     * Entries whose listener has been garbage collected are skipped during notification but stay
     * in the list.
     */
    List<WeakReference<LocationUpdateListener>> listeners = new ArrayList<>();
    boolean _hasSignal = false;
    boolean _hasAcceptedMeasurement = false;

    /**
     * Five-slot ring buffer of accepted speeds; speedListIterator counts 0..5 while filling, then
     * cycles through 5..9, so a value at or above the length marks a full buffer.
     */
    double[] speedList = new double[5];
    int speedListIterator = 0;
    boolean isStarted = false;

    /**
     * Same ring-buffer scheme as speedList, but fed with every fix's provider speed before any
     * filtering.
     */
    double[] rawSpeedList = new double[5];
    int rawSpeedListIterator = 0;
    double rawSpeedCurrent = 0;

    private AutoPauseListener autoPauseListener = new AutoPauseListener();

    private WaypointManager _waypointManager;

    private LiveTrackManager _liveTrackManager;

    /**
     * Signal levels ordered from none to very good, so callers can compare them numerically as
     * isGpsStrengthOk does.
     */
    public static final int GPS_NONE = 0;
    public static final int GPS_VERYBAD = 1;
    public static final int GPS_BAD = 2;
    public static final int GPS_OK = 3;
    public static final int GPS_GOOD = 4;
    public static final int GPS_VERYGOOD = 5;

    /**
     * The context must be an Activity or a Service, because any other ContextWrapper fails the
     * cast. The Kalman filter's speed limit is divided by 3.6 to turn km/h into m/s, and a context
     * that implements LocationUpdateListener registers itself.
     */
    public LocationManagerWrapper(ContextWrapper contextWrapper) {

        if (contextWrapper instanceof Activity) {
            this.app = (BaseApplication) ((Activity) contextWrapper).getApplication();
        } else {
            this.app = (BaseApplication) ((Service) contextWrapper).getApplication();
        }

        this._waypointManager = new WaypointManager(this.app);
        this._liveTrackManager = this.app.getRunData().getLiveTrackManager();
        this._kalmanFilter = new KalmanLatLongFilter(app.getMaxAcceptableSpeed() / 3.6f);

        if (contextWrapper instanceof LocationUpdateListener)
            listeners.add(new WeakReference<>((LocationUpdateListener) contextWrapper));

        if (locationManager == null) {
            locationManager = (LocationManager) contextWrapper.getSystemService(Context.LOCATION_SERVICE);
        }

        Timber.d("Initializing");
    }

    public void addListener(LocationUpdateListener listener) {
        listeners.add(new WeakReference<>(listener));
    }

    public void removeListener(LocationUpdateListener listener) {
        // The list holds weak references, so match on the referenced object
        removeListener((Object) listener);
    }

    /**
     * Compares each referent by identity and removes every match, so a listener added twice is
     * removed in one call.
     */
    public <T> void removeListener(T listener) {
        final Iterator<WeakReference<LocationUpdateListener>> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            final WeakReference<LocationUpdateListener> next = iterator.next();
            if (next.get() == listener) {
                iterator.remove();
            }
        }
    }

    /**
     * If updates are already running, this requests them again. Without GPS permission, listening
     * starts from the permission callback instead of here.
     */
    public void tryStartListening(Activity activity) {
        if (!isStarted) {

            if (locationManager == null) {
                locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            }

            Timber.d("START");

            if (!PermissionsManager.INSTANCE.hasGPSPermissions(app)) {
                PermissionsManager.INSTANCE.requestGPSPermissions(activity, granted -> startListening());
                return;
            }
        }

        startListening();
    }

    /**
     * Zero minimum time and distance ask the GPS provider for every fix; isStarted is set even if
     * the request throws.
     */
    private void startListening() {
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        } catch (SecurityException e) {
            Timber.e(e);
        }

        isStarted = true;
    }

    /**
     * Clearing lastLocation makes the first fix after a restart reseed the Kalman filter rather
     * than be compared with a stale position.
     */
    public void stopListening() {
        if (isStarted) {
            Timber.d("STOP");

            try {
                locationManager.removeUpdates(LocationManagerWrapper.this);
            } catch (SecurityException e) {
                Timber.e(e);
            }

            PermissionsManager.INSTANCE.resetAskingForPermissions();
            locationManager = null;
            lastLocation = null;
            isStarted = false;
        }
    }

    /**
     * Returns false after stopListening, since the manager reference is cleared there.
     */
    public boolean isServiceEnabled() {
        if (locationManager == null)
            return false;

        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * On an emulator this returns a random level from 0 to 4. Otherwise both the fix age and the
     * accuracy must fall under a tier's limits. For example, a fix 15 s old with 20 m accuracy
     * fails the 10 s limit but meets 20 s and 25 m, giving GPS_GOOD.
     */
    public int getGpsStrength() {
        if (app.isEmulator()) {
            Random rand = new Random();
            return rand.nextInt(5);
        }

        if (lastLocation != null) {

            // The age is taken as an absolute value below, so a fix timestamped in the future also
            // counts as fresh.
            final float location_age_s = (new Date().getTime() - lastLocation.getTime()) / 1000.0f;
            final float location_accuracy = lastLocation.getAccuracy();

            int gps_indicator = 0;

            // based on age and quality
            if ((Math.abs(location_age_s) < 10) &&
                    (location_accuracy < 10)) {
                gps_indicator = GPS_VERYGOOD;
            } else if ((Math.abs(location_age_s) < 20) &&
                    (location_accuracy < 25)) {
                gps_indicator = GPS_GOOD;
            } else if ((Math.abs(location_age_s) < 30) &&
                    (location_accuracy < 50)) {
                gps_indicator = GPS_OK;
            } else if ((Math.abs(location_age_s) < 60) &&
                    (location_accuracy < 100)) {
                gps_indicator = GPS_BAD;
            } else {
                gps_indicator = GPS_VERYBAD;
            }

            return gps_indicator;
        }
        return GPS_NONE;
    }

    public boolean isGpsStrengthOk() {
        return (getGpsStrength() >= GPS_OK);
    }

    public static final int WARM_UP_TIME_S = 20;

    @Override
    public void onLocationChanged(Location location) {

        // The raw average is updated for every fix, including those rejected below, so
        // rawSpeedCurrent reflects the provider's own speed readings.
        updateMovingAverageRawSpeed(location.getSpeed());

        // There must be a previous location value, else we just return and wait for a new/different value
        if (lastLocation == null) {
            // The first fix only seeds the filter state and becomes the comparison base.
            _kalmanFilter.SetState(location.getLatitude(), location.getLongitude(), location.getAccuracy(), location.getTime());
            lastLocation = location;
            return;
        }

        Location compareLocation = lastLocation;
        // We don't always update the lastLocation, but lastUsedLocation is for comparison only
        if (lastUsedLocation != null)
            compareLocation = lastUsedLocation;

        // Ignore locations where gps didn't provide an reasonable accuracy
        if (location.getAccuracy() < 0) {
            lastLocation = location;
            return;
        }

        // Ignore locations pointing to zero island
        if (location.getLatitude() == 0 && location.getLongitude() == 0) {
            lastLocation = location;
            return;
        }

        // Ignore locations that have not changed from the last known location
        if (location.getLatitude() == lastLocation.getLatitude() && location.getLongitude() == lastLocation.getLongitude()) {
            lastLocation = location;
            return;
        }

        // Smoothing runs after the cheap rejections, so discarded fixes never reach the filter
        // state.
        if (BaseAppSettings.get().getPreferenceErrorCorrectionLevel() >= 2) {
            location = _kalmanFilter.Process(location);
        }

        float distance = location.distanceTo(compareLocation);

        // Ignore large jumps until a first measurement has been accepted.
        if (!_hasAcceptedMeasurement && distance > 100) {
            lastLocation = location;
            return;
        }

        // Time difference to the location used for comparison
        float timeDiffInSeconds = Math.abs((location.getTime() - compareLocation.getTime())) / 1000f;

        // For example, 10 m over 2 s gives 5 m/s, which is 18 km/h; two fixes with identical
        // timestamps and zero distance give 0/0, which is NaN.
        double speedKph = distance / timeDiffInSeconds * 3.6;

        if (Double.isNaN(speedKph))
            speedKph = 0;

        // Check for max allowed speed
        float maxAcceptedSpeed = Math.max(1, app.getMaxReasonableSpeed() / 3.6f);

        // This filter will avoid wrong speed measurements being accepted to avoid
        // getting the distance wrong.
        if ((((location.distanceTo(lastLocation) / maxAcceptedSpeed) > location.getAccuracy()
                && ((timeDiffInSeconds < 60) || Math.abs(speedKph / rawSpeedCurrent) > 1.25))
                )) {
            lastLocation = location;
            return;
        }

        // Only report a signal if the compared location is less than 60 seconds old
        _hasSignal = (timeDiffInSeconds < 60);
        _hasAcceptedMeasurement = true;

        // inform listeners
        if (_hasSignal && listeners != null) {
            for (WeakReference<LocationUpdateListener> listenerRef : listeners) {
                LocationUpdateListener listener = listenerRef.get();
                if (listener != null)
                    listener.onSignalReceived(location);
            }
        }

        // Auto-pause sees every fix that passed the filters, even if the acceptance test below
        // rejects it.
        autoPauseListener.handleLocationChanged(location, speedKph);

        final RunData runData = app.getRunData();
        // A fix is accepted when it is outside the area near 0,0 and either at least 10 s have
        // passed or it is 900 ms or more after the last used fix with a plausible speed.
        if (isPositionAcceptable(location) && (isLongTimeNoData(timeDiffInSeconds) || (isTimeAcceptable(location) && isSpeedOk(speedKph, runData.getRunningTime(), timeDiffInSeconds)))) {

            if (runData.isRunning()) {
                // Distance and data points are recorded only while running, but lastUsedLocation
                // still advances below, so the distance base keeps moving while paused.
                double movingAverage = updateMovingAverageSpeed(speedKph);

                // The total is computed before increaseDistance so the data point carries the new
                // cumulative distance.
                float totalDistance = runData.getDistance() + distance;
                runData.increaseDistance(distance);
                runData.setSpeed(movingAverage);
                DataPoint nextDataPoint = new DataPoint(location.getLatitude(), location.getLongitude(), location.getAltitude(), location.getAccuracy(), runData.getRunningTime(), totalDistance, runData.getSpeed());
                runData.addDataPoint(nextDataPoint);

                _liveTrackManager.handleLocationUpdate(location, nextDataPoint);

                postLocationToListeners(location);
                _waypointManager.handleLocationUpdate(nextDataPoint);
            }

            lastUsedLocation = location;
            lastUsedSpeed = speedKph;
        } else {
            if (!isTimeAcceptable(location))
                Timber.e("Location rejected due to time (" + location.getTime() + " vs. " + compareLocation.getTime() + ").");
            else if (!isSpeedOk(speedKph, runData.getRunningTime(), timeDiffInSeconds)) {
                Timber.e("Location rejected due to speed (" + speedKph + ").");
            }
        }

        // Reached by accepted and rejected fixes alike once the filters pass, keeping lastLocation
        // at the newest processed fix.
        lastLocation = location;
    }

    private boolean isPositionAcceptable(Location location) {
        boolean canAccept = true;
        // Rejects any fix within half a degree of latitude and longitude 0,0.
        canAccept = !(location.getLatitude() <= 0.5 && location.getLatitude() >= -0.5 && location.getLongitude() <= 0.5 && location.getLongitude() >= -0.5);
        return canAccept;
    }

    /**
     * Checks apply only after a speed has been accepted. A speed above the reasonable limit fails
     * unless it is under half the raw average or under 1.5 times the last used speed. With a limit
     * of 40, a last used speed of 30 and a raw average of 45, a speed of 50 fails because 50 is
     * not below 45. A gap of 10 s or more overrides the result.
     */
    private boolean isSpeedOk(double speedKph, long millis, float timeDiffInSeconds) {
        boolean isOk = true;

        if (lastUsedSpeed != 0) {
            // Speed above the reasonable limit and not far below the raw speed
            if (speedKph > BaseAppSettings.get().getMaxReasonableSpeed() && !(Math.abs(speedKph / rawSpeedCurrent) < 0.5)) {

                // Compare it against last used speed
                if (!(speedKph < (lastUsedSpeed * 1.5)))
                    isOk = false;
            }

            if (isLongTimeNoData(timeDiffInSeconds))
                isOk = true;
        }

        return isOk;
    }

    /**
     * Clears the acceptance history and the raw-speed index, but leaves the accepted-speed buffer,
     * its index and _hasAcceptedMeasurement untouched.
     */
    public void reset() {
        lastUsedLocation = null;
        lastUsedSpeed = 0;
        _speedAvg = 0;
        rawSpeedListIterator = 0;
        rawSpeedCurrent = 0;
    }

    private boolean isTimeAcceptable(Location location) {
        if (lastUsedLocation != null) {
            // Only accept updates that are at least 900 ms apart.
            return (location.getTime() - lastUsedLocation.getTime()) >= 900;
        }

        return true;
    }

    /**
     * Gaps of 10 s or more bypass the time and speed checks in onLocationChanged.
     */
    private boolean isLongTimeNoData(float timeDiffInSeconds) {
        // Accept speed measurements for obsolete data
        if (timeDiffInSeconds >= 10) {
            return true;
        }
        return false;
    }

    /**
     * Once the buffer is full, each call overwrites the slot at index modulo 5 and averages all
     * five. After five calls the index is 5, so the sixth call writes slot 0 and sets the index to
     * 6 % 5 + 5 = 6. An average outside 0..1000, NaN or infinite returns 0 and keeps the previous
     * _speedAvg.
     */
    private double updateMovingAverageSpeed(final double newMeasurement) {
        double mAvg = 0.0;

        speedList[speedListIterator % speedList.length] = newMeasurement;

        if (speedListIterator < speedList.length) {

            double sum = 0;
            for (int i = 0; i < speedListIterator; ++i) {
                sum += speedList[i];
            }

            mAvg = sum / (speedListIterator + 1);

            ++speedListIterator;
        } else {

            double sum = 0;
            for (int i = 0; i < speedList.length; ++i) {
                sum += speedList[i];
            }

            mAvg = sum / (double) speedList.length;

            speedListIterator = (speedListIterator + 1) % speedList.length;
            speedListIterator += speedList.length;
        }

        // Invalid averages are reported as 0 without replacing the stored average
        if (mAvg < 0 || mAvg > 1000 || Double.isNaN(mAvg) || Double.isInfinite(mAvg))
            return 0;

        _speedAvg = mAvg;

        return _speedAvg;
    }

    private double getMovingAverageSpeed() {
        return _speedAvg;
    }

    /**
     * Same buffer arithmetic as updateMovingAverageSpeed, but averages over 150 are treated as
     * invalid and leave rawSpeedCurrent unchanged.
     */
    private double updateMovingAverageRawSpeed(final double newMeasurement) {
        double mAvg = 0.0;

        rawSpeedList[rawSpeedListIterator % rawSpeedList.length] = newMeasurement;

        if (rawSpeedListIterator < rawSpeedList.length) {

            double sum = 0;
            for (int i = 0; i < rawSpeedListIterator; ++i) {
                sum += rawSpeedList[i];
            }

            mAvg = sum / (rawSpeedListIterator + 1);

            ++rawSpeedListIterator;
        } else {

            double sum = 0;
            for (int i = 0; i < rawSpeedList.length; ++i) {
                sum += rawSpeedList[i];
            }

            mAvg = sum / (double) rawSpeedList.length;

            rawSpeedListIterator = (rawSpeedListIterator + 1) % rawSpeedList.length;
            rawSpeedListIterator += rawSpeedList.length;
        }

        // Invalid averages are reported as 0 without replacing the current raw speed
        if (mAvg < 0 || mAvg > 150 || Double.isNaN(mAvg) || Double.isInfinite(mAvg))
            return 0;

        rawSpeedCurrent = mAvg;

        return rawSpeedCurrent;
    }

    /**
     * Reflects only the most recent fix that got past the plausibility filter in
     * onLocationChanged.
     */
    public boolean hasSignal() {
        return _hasSignal;
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * Each live listener gets its own post to the main looper, so delivery happens after
     * onLocationChanged returns and on the UI thread.
     */
    private void postLocationToListeners(final Location finalLocation) {
        if (listeners != null) {
            for (WeakReference<LocationUpdateListener> listenerRef : listeners) {
                final LocationUpdateListener impl = listenerRef.get();
                if (impl != null) {
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            impl.onLocationChanged(finalLocation);
                        }
                    });
                }
            }
        }
    }
}
