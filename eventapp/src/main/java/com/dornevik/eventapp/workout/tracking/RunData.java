/*
 * Holds the live state of one workout: the running, paused and stopped states, elapsed time
 * without pauses, distance, speed, cadence and interval bookkeeping, plus the optional
 * registration (Inschrijving) that sets a target distance. start, pauze and stop move between the
 * states, and reset (called by start when the run is not paused) clears every counter and the
 * shared DataPointSafe list. Incoming points go through addDataPoint, which feeds the interval
 * calculator and, every tenth point, may rebuild the distance from a simplified route. Reaching
 * the registration's distance through setDistance stops the workout and sends a final
 * live-tracking update. Static helpers convert between speed, pace and time.
 */
package com.dornevik.eventapp.workout.tracking;

import com.dornevik.eventapp.BaseApplication;
import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.api.models.TijdSamenvatting;
import com.dornevik.eventapp.settings.BaseAppSettings;
import com.dornevik.eventapp.settings.UnitSettings;
import com.dornevik.eventapp.util.app.Installation;
import com.dornevik.eventapp.workout.tracking.gis.PolylineSimplifier;
import com.dornevik.eventapp.workout.tracking.gis.PolylineUtil;
import com.dornevik.eventapp.workout.tracking.gis.correction.DouglasPeuckerHybrid;
import com.dornevik.eventapp.workout.tracking.gis.correction.Heuristics;

import java.util.Date;
import java.util.LinkedList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class RunData {

    public static final float METERS_TO_KM = .001f;
    /**
     * Multiplying METERS_TO_YARDS by YARDS_TO_MILES gives about 0.000621 miles per meter.
     */
    public static final float METERS_TO_YARDS = 1.09361f;
    public static final float YARDS_TO_MILES = .000568182f;
    /**
     * Static and replaced by every constructor call; getKcalFormatted reads it, so a RunData must
     * have been built before that static method is used.
     */
    private static BaseApplication app;
    public boolean isStopped = true;
    public int runningSecondsOverwrite = 0;
    /**
     * Like runningSecondsOverwrite, this is set back to 0 by reset().
     */
    public int oefeningCorrectieOffsetTime = 0;
    public boolean isAutoPause = false;
    public int lastCompletedKm = 0;
    public int lastBackupTimeInMinutes = 0;
    public int previousMinDistance = 0;
    public int previousKmDistance = 0;
    public int previousKmTijdInSecondes = 0;
    public int previousOefeningNumber = -1;
    public int previousWaypointAfstand = 0;
    /**
     * 1000 is the start value, and reset() restores it.
     */
    public float previousMetingAfstandTotWaypoint = 1000;
    public int previousCadence = 0;
    public long previousLiveUpdateInSecondes = 0;
    public DataPoint previousLiveUpdatePoint = null;
    public boolean isTrainingVoltooid = false;
    public boolean shouldRefreshInschrijving;
    public String userComments;
    public Integer emiScore;
    public Integer uitrustingId;
    public TijdSamenvatting.ActivityFeeling activityFeeling;
    public String backupId;
    private final Random random = new Random();
    private final IntervalCalculator intervalCalculator;
    private final StepCounterManager stepCounter;

    /**
     * Declared here but not read or written anywhere in this class.
     */
    Date startTimeStop;

    /**
     * Time the workout started
     */
    long startTime = 0;
    /**
     * Snelheid
     */
    double speed = 0.0;
    private LiveTrackManager _liveTrackManager;
    /**
     * Together with isStopped this gives three states: stopped, running, and paused, where paused
     * means neither flag is set.
     */
    private boolean isRunning = false;
    /**
     * Tijd gepauzeerd
     */
    private long pauzeTime = 0;

    /**
     * In meters; getDistance truncates it to an int.
     */
    private float distance = 0;

    private Inschrijving inschrijving = null;
    private Date startTimePauze;
    private Date startTimeRun;
    private long averageCadenceSum = 0;
    private long averageCadenceCount = 0;

    public RunData(BaseApplication app) {
        RunData.app = app;
        _liveTrackManager = new LiveTrackManager(app);
        this.intervalCalculator = new IntervalCalculator(app);
        this.stepCounter = new StepCounterManager(app);
    }

    /**
     * Berekent het tempo in seconden per km gegeven een snelheid in km/u.
     * Is het systeem ingesteld op miles, wordt er omgerekend naar sec/mijl
     * Geen snelheid: 0
     */
    public static float calculatePaceFromSpeed(float speed) {
        if (speed == 0) {
            return 0f;
        }

        // km/h divided by 3.6 gives m/s, and 1000 divided by that is the seconds needed for 1000
        // m, so calculatePace returns that time unchanged. At 12 km/h that is 3.333 m/s, or 300
        // s/km.
        float secondsPerKm = calculatePace(1000f, 1000f / (speed / 3.6f));

        if (UnitSettings.speedUnitIsMetric()) {
            return secondsPerKm;
        } else {
            // Converts seconds per km into seconds per mile: 300 s/km becomes about 482.8 s/mile.
            return secondsPerKm * 1.60934f;
        }
    }

    public static String getKcalFormatted(int calcuatedKcal) {
        return calcuatedKcal + " " + app.getString(R.string.kcal_abbr);
    }

    public void start() {
        // A stopped run, or one that was never paused, starts again from zero. Otherwise this is a
        // resume, and the length of the current pause is added to pauzeTime.
        if (isStopped || startTimePauze == null) {
            reset();
            stepCounter.start();
        } else {
            long pauseTime = new Date().getTime() - startTimePauze.getTime();
            long timeInSeconds = TimeUnit.MILLISECONDS.toSeconds(pauseTime);
            pauzeTime = pauzeTime + timeInSeconds;
        }

        // Each start or resume notifies the live tracker with no location and a speed of 0.
        _liveTrackManager.handleLocationUpdate(this, null, 0);

        isAutoPause = false;
        isRunning = true;
        isStopped = false;
    }

    public void stop() {
        // A pause still open when stopping is closed here, so its length is counted. If no pause
        // start exists, it is set to now, which adds 0 seconds.
        if (this.isPaused()) {
            if (startTimePauze == null) {
                startTimePauze = new Date();
            }
            long pauseTime = new Date().getTime() - startTimePauze.getTime();
            long timeInSeconds = TimeUnit.MILLISECONDS.toSeconds(pauseTime);
            pauzeTime = pauzeTime + timeInSeconds;
        }
        stepCounter.stop();
        isStopped = true;
        // isStopped is already true, so isPaused() is false and pauze() stamps startTimePauze with
        // the stop moment. This freezes getRunningTime at that moment.
        pauze();

        ActivitySubscriptionManager.INSTANCE.notifyStoppedWorkout();
    }

    /**
     * Leaves isRunning false, so the run is now paused and a later start() resumes it, counting
     * the time since stop() as pause.
     */
    public void unstop() {
        isStopped = false;
    }

    public void pauze() {
        pauze(false);
    }

    public void pauze(boolean isAutoPause) {
        Timber.d("pauze called");
        // Repeated pause calls while paused keep the first pause start, so the whole pause is
        // measured.
        if (!isPaused()) {
            startTimePauze = new Date();
        }
        isRunning = false;
        this.isAutoPause = isAutoPause;
    }

    public void reset() {
        // Stopping first puts the run into the stopped state before all counters are cleared.
        stop();

        // Every reset gets a new backup id.
        backupId = Installation.getRandomId();

        runningSecondsOverwrite = 0;
        oefeningCorrectieOffsetTime = 0;
        pauzeTime = 0;
        emiScore = null;
        uitrustingId = null;
        setDistance(0);
        speed = 0.0;
        startTimeRun = new Date();
        userComments = null;

        // Intervals
        previousMinDistance = 0;
        lastCompletedKm = 0;
        lastBackupTimeInMinutes = 0;
        previousMinDistance = 0;
        previousKmDistance = 0;
        previousKmTijdInSecondes = 0;
        previousOefeningNumber = -1;
        isAutoPause = false;
        previousWaypointAfstand = 0;
        previousMetingAfstandTotWaypoint = 1000;
        previousLiveUpdateInSecondes = 0;
        previousLiveUpdatePoint = null;
        previousCadence = 0;
        averageCadenceSum = 0;
        averageCadenceCount = 0;

        intervalCalculator.clear();

        isTrainingVoltooid = false;

        Timber.d("reset called");
        // DataPointSafe is shared storage, so this clears the point list for every user of it.
        DataPointSafe.reset(); // Clear List

        if (app.getLocationManager() != null) {
            app.getLocationManager().reset();
        }
    }

    public void resetInschrijving() {
        this.inschrijving = null;
    }

    public boolean isRunning() {
        return this.isRunning;
    }

    public boolean isStopped() {
        return this.isStopped;
    }

    public boolean isPaused() {
        return !this.isRunning && !this.isStopped;
    }

    public LiveTrackManager getLiveTrackManager() {
        return _liveTrackManager;
    }

    public void addDataPoint(DataPoint dataPoint) {
        // Points are kept in strictly increasing time order. A point whose time equals or precedes
        // the last stored one is dropped before it reaches the intervals or the distance.
        if (DataPointSafe.getLatestDataPoint() != null
                && dataPoint.tijdInSecondes <= DataPointSafe.getLatestDataPoint().tijdInSecondes) {
            // Never add a routepoint that has been logged with an earlier time as the last once in list.
            return;
        }

        // Add to collection
        DataPointSafe.addDataPoint(dataPoint);

        intervalCalculator.updateIntervals(dataPoint);

        // Performance settings: update distance every 10th point
        if (BaseAppSettings.get().getPreferenceErrorCorrectionLevel() >= 2 && DataPointSafe.getListSize() % 10 == 0) {
            LinkedList<DataPoint> points = DataPointSafe.getCopyOfDataPoints();

            // Remove all fake points for distance calculation
            LinkedList<DataPoint> realPoints = new LinkedList<>();
            for (DataPoint dp : points) {
                if (!dp.isFake) {
                    realPoints.add(dp);
                }
            }

            try {
                if (BaseAppSettings.get().getPreferenceErrorCorrectionLevel() >= 4) {
                    // Level 4 and up uses the hybrid reduction followed by heuristics; levels 2
                    // and 3 use the plain simplifier. Both sort the points before measuring.
                    setDistance(PolylineUtil.distance(Heuristics.applyHeuristics(PolylineUtil.sort(DouglasPeuckerHybrid.DouglasPeuckerReduction(realPoints)))));
                } else {
                    setDistance(PolylineUtil.distance(PolylineUtil.sort(PolylineSimplifier.DouglasPeuckerReduction(realPoints))));
                }
            } catch (Exception e) {
                // If the calculation throws, the error is logged and the distance keeps its
                // earlier value.
                Timber.e(e);
            }
        }

        if (BaseAppSettings.get().getPreferenceErrorCorrectionLevel() >= 4) {
            correctData();
        }
    }

    /**
     * Looks at the newest points for sudden speed changes and logs them; it does not change the
     * stored points or the distance.
     */
    private void correctData() {
        LinkedList<DataPoint> points = DataPointSafe.getCopyOfDataPoints();

        // Take the last points for calculation
        int startIndex = points.size() - 1 - 5;

        LinkedList<DataPoint> subSet = new LinkedList<>();
        LinkedList<Double> accelerations = new LinkedList<>();

        if (startIndex < 0) {
            startIndex = 0;
        }

        for (int n = startIndex; n < points.size(); n++) {
            DataPoint dp = points.get(n);
            subSet.add(dp);
        }

        // Nog genoeg points?
        if (subSet.size() <= 3) {
            return;
        }

        int counter = 0;
        double speed = 0;
        double previousSpeed = 0;
        double previousAcceleration = 0;
        int previousDistance = 0;
        int previousTime = 0;
        DataPoint previousDp = null;
        for (DataPoint dp : subSet) {
            // Te berekenen voor alle punten waar de versnelling te berekenen valt
            if (counter > 0) {
                // Speed in m/s between this point and the one before. Acceleration is the change
                // in speed divided by the same time gap. For example, 0→10 m over 2 s gives 5 m/s,
                // and from a previous 0 m/s that is 2.5 m/s².
                speed = (double) (dp.afstandInMeters - previousDistance) / (dp.tijdInSecondes - previousTime);
                double newAcceleration = (speed - previousSpeed) / (dp.tijdInSecondes - previousTime);
                accelerations.add(newAcceleration);

                // Speciale gevallen
                if (counter > 1) {
                    // Snelheid verhoogde positief en vervolgens snel negatief
                    double threshold = 5;
                    // A large rise followed by a large fall, whose sum stays under 5, is logged
                    // with the accuracy of the point in between.
                    if (previousAcceleration + newAcceleration < threshold) {
                        // Vertragen
                        if (previousAcceleration > 10.0 || newAcceleration < -10.0) {
                            Timber.i(previousAcceleration + " -> " + newAcceleration + " (Accuracy: " + previousDp.accuracy + ")");
                        }
                    }
                }

                previousAcceleration = newAcceleration;
            }

            // Init points
            previousTime = (int) dp.tijdInSecondes;
            previousDistance = dp.afstandInMeters;
            // The first point has no previous one, so speed stays 0 there and serves only as the
            // baseline.
            previousSpeed = speed;
            counter++;

            previousDp = dp;
        }

        // Remove first item, need a cooldown correction before a good acceleration can be calculated
        accelerations.removeFirst();
    }

    public IntervalCalculator getIntervalCalculator() {
        return this.intervalCalculator;
    }

    public boolean hasInschrijving() {
        return this.inschrijving != null;
    }

    public Inschrijving getInschrijving() {
        return this.inschrijving;
    }

    public void setInschrijving(Inschrijving inschrijving) {
        // A null registration is ignored, so the current one is kept; use resetInschrijving to
        // clear it.
        if (inschrijving == null) {
            return;
        }

        this.inschrijving = inschrijving;

        if (inschrijving.hasOefeningen()) {
            // Bereken starttijd van oefeningen
            int startTime = 0;
            // Start times add up the durations before each exercise. Durations of 60, 120 and 30
            // give starts of 0, 60 and 180 seconds.
            for (InschrijvingOefening oefening : inschrijving.Oefeningen) {
                oefening.StartTijdInSecondes = startTime;
                startTime = startTime + oefening.DuurInSecondes;
            }
        }

        // Flags other code that the registration changed; nothing in this class clears it.
        this.shouldRefreshInschrijving = true;
    }

    public Date getStarttime() {
        if (this.startTimeRun == null) {
            // Before any reset there is no run start, so the current time is returned.
            return new Date();
        }

        return this.startTimeRun;
    }

    public long getRunningTime() {
        if (this.startTimeRun == null) {
            return 0;
        }

        // A positive value replaces the clock-based time completely; 0 means no override.
        if (runningSecondsOverwrite > 0) {
            return runningSecondsOverwrite;
        }

        Date now = new Date();
        // While paused or stopped the clock freezes at the pause start. Example: started 10:00,
        // paused 5 minutes earlier, now 10:40 with 20 minutes of pause counted, gives 2400 − 1200
        // = 1200 s.
        if (!this.isRunning && this.startTimePauze != null) {
            now = this.startTimePauze;
        }

        long diff = now.getTime() - this.startTimeRun.getTime();
        long elapsedSeconds = TimeUnit.MILLISECONDS.toSeconds(diff);
        return elapsedSeconds - pauzeTime;
    }

    public void setRunningTime(int seconds) {
        this.runningSecondsOverwrite = seconds;
    }

    public int getDistance() {
        return (int) distance;
    }

    private void setDistance(float distanceMeter) {
        distance = distanceMeter;

        // A target of 0 means no distance limit. Otherwise, reaching it ends the workout and
        // clamps the distance, so 5012 m against a 5000 m target is stored as 5000.
        if (inschrijving != null && inschrijving.AfstandInMeters != 0 && distance >= inschrijving.AfstandInMeters) {
            stop();

            distance = inschrijving.AfstandInMeters;

            // Sends the final live update with the location manager's last fix and the current
            // speed.
            _liveTrackManager.handleLocationUpdate(this, EventApp.getApp().getLocationManager().lastLocation, speed);
        }
    }

    /**
     * Gemiddelde snelheid sinds de start
     */
    public float getAverageSpeed() {
        // Meters over net running seconds, giving km/h.
        return calculateSpeed(distance, getRunningTime());
    }

    public void increaseDistance(float deltaMeters) {
        setDistance(distance + deltaMeters);
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public int getKcal() {
        long totalMillis = getRunningTime();
        int totalMeters = getDistance();

        // Returns 0 before any time or distance exists; the value checked is in seconds, as
        // getRunningTime returns.
        if (totalMillis == 0 || totalMeters == 0) {
            return 0;
        }

        BaseAppSettings settings = BaseAppSettings.get();

        // Uses the current speed rather than the average, together with the user's profile
        // settings.
        int kcalCalculation = KcalCalculator.CalculateKcal(settings.getActiviteit(), getSpeed(), (int) getRunningTime(), 0, settings.getIsMan(),
                settings.getLeeftijd(), settings.getGewichtInKg(), settings.getLichaamsvetPercentage(), settings.getLengteInCm());

        return kcalCalculation;
    }

    public String getBackupId() {
        return this.backupId;
    }

    public boolean getIsRaceFinished() {
        // Uses the same rule as the auto-stop in setDistance, so it becomes true once the target
        // distance is reached.
        return hasInschrijving() && getInschrijving().AfstandInMeters != 0 && distance >= getInschrijving().AfstandInMeters;
    }

    /**
     * @return Pace in seconds per kilometer
     */
    public static float calculatePace(float distance, float time) {
        if (distance == 0 || time == 0) {
            return 0f;
        }

        // For example, 2500 m in 750 s gives 750 / 2.5 = 300 s/km.
        return time / (distance / 1000f);
    }

    /**
     * @return Speed in km/h
     */
    public static float calculateSpeed(float distance, float time) {
        if (distance == 0 || time == 0) {
            return 0f;
        }

        // Meters per second times 3.6 gives km/h: 1000 m in 300 s is 12 km/h.
        return ((distance / time) * 3.6f);
    }

    /**
     * Same formula as calculateSpeed, without the zero check.
     */
    public float speed(float distance, float time) {
        return ((distance / time) * 3.6f);
    }

    public static float calculateTimeFromDistanceAndSpeed(float distance, float speedInKm) {
        if (distance == 0 || speedInKm == 0) {
            return 0f;
        }

        // Kilometers divided by km/h gives hours, converted to seconds: 5000 m at 10 km/h is 0.5
        // h, or 1800 s.
        return ((distance / 1000) / speedInKm) * 3600;
    }

    public static double kmhToSecondsPerKm(double kmh) {
        if (kmh != 0) {
            // 12 km/h gives 3600 / 12 = 300 s/km; a speed of 0 returns 0.
            return 3600 / kmh;
        }
        return 0;
    }

    public static double secondsPerKmToSecondsPer100M(double secondsPerKm) {
        // 100 m is a tenth of a kilometer, so 300 s/km becomes 30 s.
        return secondsPerKm / 10.0;
    }

    public static double secondsPerKmToSecondsPer100Yd(double secondsPerKm) {
        // 10.9361 is the number of 100-yard lengths in a kilometer, so 300 s/km becomes about 27.4
        // s per 100 yd.
        return secondsPerKm / 10.9361;
    }
}
