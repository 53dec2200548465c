/*
 * Cuts a live stream of distance/time samples into fixed-size intervals, by distance or by time,
 * and also keeps scheduled exercise rows and manual split rows up to date. Each update compares
 * the sample with a baseline held in one of three State objects, rewrites the open last row, and
 * closes it and opens a new one once a checkpoint is passed. The lists live in DataPointSafe. When
 * a Handler is set, each list change is sent as a message instead of being applied, and the do*
 * methods perform the actual change. waitUntilNewRowIsAppended is cleared only by doAddInterval or
 * doAddTussentijd, so the open row is not rewritten while an add is still pending.
 */
package com.dornevik.eventapp.workout.tracking;

import android.os.Handler;
import android.os.Message;

import com.dornevik.eventapp.BaseApplication;

import java.util.ArrayList;

import timber.log.Timber;

public class IntervalCalculator {

    /**
     * Message codes sent to the handler: three request an add, two a list clear, and three a
     * refresh or scroll, so the values must stay distinct.
     */
    public final static int MSG_ADD_INTERVAL = 3;
    public final static int MSG_CLEAR_LIST = 1;
    public final static int MSG_ADD_TUSSENTIJD = 8;
    public final static int MSG_ADD_OEFENING = 4;
    public final static int MSG_CLEAR_OEFEINGEN_LIST = 2;
    public final static int MSG_REFRESH_LIST = 5;
    public final static int MSG_REFRESH_STATE = 6;
    public final static int MSG_SCROLL_BOTTOM = 7;

    /**
     * Allowed values of intervalType, which decide whether intervalValue is compared with elapsed
     * seconds or with distance in meters.
     */
    public static final int TYPE_DISTANCE = 1;
    public static final int TYPE_TIME = 0;

    /**
     * Baseline for the interval table: prevCheckpoint is the last passed boundary, in seconds or
     * meters depending on intervalType.
     */
    private final State state;
    /**
     * Baseline for the exercise table, reset when an exercise becomes active or ends.
     */
    private final State oefeningenState;
    /**
     * Baseline for manual splits, moved to the current distance and time each time a split is
     * taken.
     */
    private final State tussenmetingState;

    /**
     * Defaults to one row per 1000 meters.
     */
    private int intervalType = TYPE_DISTANCE;
    private float intervalValue = 1f * 1000f;

    /**
     * Set when a row add is requested and cleared when it reaches the list; while set, the open
     * row is left untouched.
     */
    private boolean waitUntilNewRowIsAppended = false;

    private final BaseApplication app;
    private Handler handler;
    /**
     * Exercise row most recently marked active by updateOefeningen.
     */
    private IntervalBucket selectedItem;

    /**
     * These variables keep track of the lowest and highest interval speed.
     */
    public double minSpeedValue = Double.MAX_VALUE;
    /**
     * Sentinels: the first completed interval is both lower than MAX_VALUE and higher than
     * -MAX_VALUE, so it sets both extremes; an index of -1 means no interval has completed yet.
     */
    public double maxSpeedValue = -Double.MAX_VALUE;
    public int minSpeedIndex = -1;
    public int maxSpeedIndex = -1;
    /**
     * While true, updateIntervals ignores incoming samples.
     */
    public boolean isRebuilding = false;

    /**
     * These variables keep track of the lowest and highest oefening speed.
     */
    private double minOefeningSpeedValue = Double.MAX_VALUE;
    /**
     * Fastest and slowest speed among ended exercises, updated when an exercise's end is reached.
     */
    private double maxOefeningSpeedValue = -Double.MAX_VALUE;

    public IntervalCalculator(BaseApplication app){
        this.app = app;
        state = new State();
        oefeningenState = new State();
        tussenmetingState = new State();
    }

    public int getIntervalType() {
        return intervalType;
    }

    public void setIntervalType(int intervalType) {
        this.intervalType = intervalType;
        Timber.d("Interval Type changed to "+intervalType);
    }

    public float getIntervalValue() {
        return intervalValue;
    }

    public void setIntervalValue(float intervalValue) {
        this.intervalValue = intervalValue;
        Timber.d("Interval Value changed to "+ intervalValue);
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public State getState(){
        return state;
    }

    public State getOefeningenState(){
        return oefeningenState;
    }

    /**
     * Clears the intervals and all states, but keeps the oefeningen list
     */
    public void clear(){
        clear(false);
    }

    /**
     * The list clears may be queued through the handler, but the baselines and extremes are reset
     * at once, so the next sample is measured from zero.
     */
    public void clear(boolean alsoOefeningen){
        clearIntervalList();
        if(alsoOefeningen){
            clearOefeningenList();
        }

        state.clear();
        oefeningenState.clear();
        tussenmetingState.clear();

        minSpeedIndex = -1;
        minSpeedValue = Double.MAX_VALUE;
        maxSpeedIndex = -1;
        maxSpeedValue = -Double.MAX_VALUE;
        minOefeningSpeedValue = Double.MAX_VALUE;
        maxOefeningSpeedValue = -Double.MAX_VALUE;
    }

    /**
     * The exercise table is only updated when the current registration has exercises; the interval
     * table is updated for every sample.
     */
    public void updateIntervals(final DataPoint params) {
        if(isRebuilding) {
            return;
        }

        if(app.getRunData().hasInschrijving() && app.getRunData().getInschrijving().hasOefeningen()) {
            updateOefeningTable(params);
        }

        updateTable(params, false);
    }

    /**
     * Rewrites the open last row with totals since the baseline. The early returns matter: with an
     * add still pending, the last list entry is the row that was just closed, and it would be
     * overwritten. Negative distance and speed are clamped to zero.
     */
    private void updatePrevious(long time_diff, double intervalSpeed, long dist_diff, DataPoint params, long interval_display_value) {

        //Guard against empty table
        if(DataPointSafe.getIntervalSize() == 0) {
            return;
        }

        if(waitUntilNewRowIsAppended) {
            return;
        }

        IntervalBucket currentInterval = DataPointSafe.getIntervals().getLast();
        currentInterval.addHoogteSample((int) params.altitude);
        currentInterval.latitude = params.latitude;
        currentInterval.longitude = params.longitude;
        currentInterval.timeInBucket = (int)time_diff;
        currentInterval.distanceInBucket = Math.max(0, dist_diff);
        currentInterval.speed = Math.max(0d, intervalSpeed);
        currentInterval.intervalDisplayValue=interval_display_value;

        if(handler != null) {
            handler.sendEmptyMessage(MSG_REFRESH_LIST);
        }
    }

    /**
     * Converts m/s to km/h with the factor 3.6. Example: 500 m more than the baseline in 100 s is
     * 5 m/s, or 18 km/h. A null sample falls back to the run's running time and a distance of 0.
     */
    public void updateTable(DataPoint params, boolean doForce) {

        RunData runData = app.getRunData();
        int totalTimeInSeconds = 0;
        double diff_dist = 0;
        double diff_time = 0;
        double interval_speed = 0;

        if (params == null || params.tijdInSecondes == 0) {
            interval_speed = 0;
        } else {
            diff_dist = params.afstandInMeters - state.prevDistance;
            diff_time = params.tijdInSecondes - state.prevTime;

            interval_speed = (diff_dist / diff_time) * 3.6f;
        }

        if(params == null) {
            totalTimeInSeconds = (int) runData.getRunningTime();
        }else{
            totalTimeInSeconds = (int) params.tijdInSecondes;
        }

        boolean insert = false;

        int distance = 0;
        if (params == null) {
            distance = 0;
        } else {
            distance = params.afstandInMeters;
        }

        //Guard tegen lege tabel
        IntervalBucket currentInterval;
        // The first call opens a row with a display value of 0. If that add is queued, the flag it
        // sets makes updatePrevious skip this call.
        if(DataPointSafe.getIntervalSize() == 0) {
            currentInterval = addRow((int) totalTimeInSeconds, interval_speed, distance, 0);
        }
        else{
            currentInterval = DataPointSafe.getIntervals().getLast();
        }

        long lastRowIntervalDisplayValue = 0;

        //Check TYPE_TIME
        if (getIntervalType() == TYPE_TIME) {
            // A boundary is passed only when more than one full interval lies past the checkpoint.
            // Example: with a value of 60 s and a checkpoint of 0, 60 s does not close the row but
            // 61 s does, and the checkpoint becomes 60. The checkpoint advances by one interval
            // per call, so a sample that jumps several intervals closes one row now and the rest
            // on later calls.
            if (totalTimeInSeconds - getIntervalValue() > state.prevCheckpoint) {
                diff_dist = distance - state.prevDistance;
                diff_time = getIntervalValue();
                // Speed uses the nominal interval length as the time, not the seconds that
                // actually passed.
                interval_speed = (diff_dist / diff_time) * 3.6;

                state.prevCheckpoint += getIntervalValue();

                lastRowIntervalDisplayValue = state.prevCheckpoint;
                // Must run before the baseline is moved, since it is given the differences to the
                // old baseline and writes them into the row being closed.
                updatePrevious(totalTimeInSeconds - state.prevTime, interval_speed, distance - state.prevDistance, params, lastRowIntervalDisplayValue);
                state.prevSpeed = interval_speed;
                state.prevTime = totalTimeInSeconds;
                state.prevDistance = distance;

                currentInterval.voltooid = true;
                ActivitySubscriptionManager.INSTANCE.notifyCreateMapPin(currentInterval);

                if (minSpeedValue > interval_speed) {
                    minSpeedValue = interval_speed;
                    // Size minus one still points at the row being closed, because the new row is
                    // added only below.
                    minSpeedIndex = DataPointSafe.getIntervalSize() - 1;
                }

                if (maxSpeedValue < interval_speed) {
                    maxSpeedValue = interval_speed;
                    maxSpeedIndex = DataPointSafe.getIntervalSize() - 1;
                }

                // The new row starts at the current time and distance and shows the current
                // elapsed seconds, which prevTime now holds.
                addRow((int) totalTimeInSeconds, interval_speed, distance, state.prevTime);


                insert = true;
            }
        }

        //Check TYPE_DISTANCE
        if (getIntervalType() == TYPE_DISTANCE) {
            // The same strict test in meters. Example: with 1000 m and a checkpoint of 0, 1000 m
            // does not close the row but 1001 m does. Speed comes from the nominal 1000 m and the
            // seconds since the previous baseline.
            if (distance - getIntervalValue() > state.prevCheckpoint) {
                interval_speed = RunData.calculateSpeed(getIntervalValue(), (float) totalTimeInSeconds - state.prevTime);
                state.prevCheckpoint += getIntervalValue();

                lastRowIntervalDisplayValue = (long) state.prevCheckpoint;            //Only increment with interval value, so there may be a difference between the intended km, but this will not differ too much

                updatePrevious(totalTimeInSeconds - state.prevTime, interval_speed, distance - state.prevDistance, params, lastRowIntervalDisplayValue);
                state.prevSpeed = interval_speed;
                state.prevDistance = distance;
                state.prevTime = totalTimeInSeconds;

                currentInterval.voltooid = true;
                ActivitySubscriptionManager.INSTANCE.notifyCreateMapPin(currentInterval);

                if (minSpeedValue > interval_speed) {
                    minSpeedValue = interval_speed;
                    minSpeedIndex = DataPointSafe.getIntervalSize() - 1;
                }

                if (maxSpeedValue < interval_speed) {
                    maxSpeedValue = interval_speed;
                    maxSpeedIndex = DataPointSafe.getIntervalSize() - 1;
                }

                // The new row shows the current distance as its display value.
                addRow((int) totalTimeInSeconds, interval_speed, distance, distance);

                insert = true;
            }
        }

        // No boundary was passed, so the open row keeps growing and shows the current seconds or
        // meters, depending on the type.
        if (!insert) {
            if (getIntervalType() == TYPE_TIME) {
                updatePrevious(totalTimeInSeconds - state.prevTime, interval_speed, distance - state.prevDistance, params, totalTimeInSeconds);
            }

            if (getIntervalType() == TYPE_DISTANCE) {
                updatePrevious(totalTimeInSeconds - state.prevTime, interval_speed, distance - state.prevDistance, params, distance);
            }
        }
    }

    /**
     * Only rebuilds the exercise rows while the run is stopped. Each row is titled with the
     * exercise title and spans from its start second to start plus duration.
     */
    public void initOefeningenAlsIntervallen(ArrayList<InschrijvingOefening> oefeningen) {
        if (app.getRunData().isStopped()) {
            clearOefeningenList();

            IntervalBucket row = null;
            for (int i = 0; i < oefeningen.size(); i++) {
                row = new IntervalBucket(oefeningen.get(i).Titel, oefeningen.get(i).StartTijdInSecondes, oefeningen.get(i).StartTijdInSecondes + oefeningen.get(i).DuurInSecondes);
                addOefening(row);
            }

            if(handler != null) {
                handler.sendEmptyMessage(MSG_REFRESH_LIST);
            }
        }
    }

    /**
     * Same as the method above, but force allows a rebuild during a run, and rows use the
     * lower-cased display text from oefeningForDisplay.
     */
    public void initOefeningenAlsIntervallen(ArrayList<InschrijvingOefening> oefeningen, boolean force) {
        if (app.getRunData().isStopped() || force) {
            clearOefeningenList();

            IntervalBucket row = null;
            for (int i = 0; i < oefeningen.size(); i++) {
                row = new IntervalBucket(oefeningen.get(i).oefeningForDisplay(app).toLowerCase(), oefeningen.get(i).StartTijdInSecondes, oefeningen.get(i).StartTijdInSecondes + oefeningen.get(i).DuurInSecondes);
                addOefening(row);
            }

            if(handler != null) {
                handler.sendEmptyMessage(MSG_REFRESH_LIST);
            }
        }
    }

    /**
     * Speed is measured since the exercise baseline and is 0 when no seconds have passed. Example:
     * 1200 m at 160 s against a baseline of 1000 m at 100 s gives 200/60 m/s, about 12 km/h.
     * Updates stop once the corrected time passes the end of the last exercise.
     */
    public void updateOefeningTable(DataPoint params) {
        RunData runData = app.getRunData();
        int totalTimeInSeconds = 0;
        double interval_speed = 0d;

        if(params == null) {
            totalTimeInSeconds = (int) runData.getRunningTime();
        }else{
            totalTimeInSeconds = (int) params.tijdInSecondes;
        }
        int distance = 0;
        if (params == null) {
            distance = 0;
        } else {
            distance = params.afstandInMeters;
        }

        if (totalTimeInSeconds - oefeningenState.prevTime == 0) {
            interval_speed = 0;
        } else {
            interval_speed = ((double) (distance - oefeningenState.prevDistance) / (totalTimeInSeconds - oefeningenState.prevTime)) * 3.6f;
        }

        if (!DataPointSafe.getOefeningen().isEmpty()){
            if (totalTimeInSeconds + runData.oefeningCorrectieOffsetTime <= DataPointSafe.getOefeningen().getLast().endTime)
                updateOefeningen(totalTimeInSeconds, interval_speed, distance);
        }
    }

    public void deselectCurrentOefening(){
        if(selectedItem != null){
            selectedItem.active = false;
        }
    }

    /**
     * The three refresh messages are sent after the add message, so a handler sees them after the
     * add is queued.
     */
    private IntervalBucket addRow(int totalTimeInSeconds, double interval_speed, long distance, long lastRowIntervalDisplayValue){
        Timber.d("addRow called. Time: "+totalTimeInSeconds+", startDistance: "+distance+", speed: "+interval_speed);
        IntervalBucket bucket = new IntervalBucket(totalTimeInSeconds,  (int)distance, interval_speed,lastRowIntervalDisplayValue);
        addInterval(bucket);

        if(handler != null) {
            handler.sendEmptyMessage(MSG_REFRESH_LIST);
            handler.sendEmptyMessage(MSG_REFRESH_STATE);
            handler.sendEmptyMessage(MSG_SCROLL_BOTTOM);
        }
        return bucket;
    }

    /**
     * The baseline is moved before the location check, so a split taken without a known location
     * still restarts the split measurement but creates no row or pin. The row shows the distance
     * for distance intervals and the running time otherwise.
     */
    public void updateTussentijdState(){
        int distance_diff = app.getRunData().getDistance() - tussenmetingState.prevDistance;
        float time_diff = app.getRunData().getRunningTime() - tussenmetingState.prevTime;
        double interval_speed = RunData.calculateSpeed(distance_diff, time_diff);

        tussenmetingState.prevCheckpoint = app.getRunData().getDistance();
        Timber.i("afstand: " + app.getRunData().getDistance() + "-" + tussenmetingState.prevDistance + ", tijd_diff: " + time_diff);
        tussenmetingState.prevDistance = app.getRunData().getDistance();
        tussenmetingState.prevSpeed = interval_speed;
        tussenmetingState.prevTime = app.getRunData().getRunningTime();

        DataPoint latestTrackingPoint = DataPointSafe.getLatestDataPoint();
        if(latestTrackingPoint == null)
            return;

        IntervalBucket tussenmeting = new IntervalBucket((int)app.getRunData().getRunningTime(),  app.getRunData().getDistance(), interval_speed
                ,getIntervalType() == TYPE_DISTANCE ? tussenmetingState.prevCheckpoint :app.getRunData().getRunningTime());
        tussenmeting.isTussentijd = true;
        tussenmeting.latitude = latestTrackingPoint.latitude;
        tussenmeting.longitude = latestTrackingPoint.longitude;
        tussenmeting.altitude = latestTrackingPoint.altitude;
        Timber.i("New tussentijd pin at lat: "+latestTrackingPoint.latitude+", lon: "+latestTrackingPoint.longitude);
        ActivitySubscriptionManager.INSTANCE.notifyCreateMapPin(tussenmeting);
        waitUntilNewRowIsAppended = true;
        addTussentijd(tussenmeting);
    }

    /**
     * Time is shifted by oefeningCorrectieOffsetTime before it is compared with the schedule. An
     * exercise whose half-open span [start, end) holds that time becomes active, and its baseline
     * is reset the first time. Earlier exercises are marked done and inactive, and later ones are
     * left alone. Example: with an offset of 0, an exercise from 60 to 120 is active at 90 and
     * done at 120.
     */
    private void updateOefeningen(int totalTimeInSeconds, double interval_speed, int distance) {
        RunData runData = app.getRunData();

        for (IntervalBucket oefening : DataPointSafe.getOefeningen()){
            if (oefening.startTime <= totalTimeInSeconds + runData.oefeningCorrectieOffsetTime && oefening.endTime > totalTimeInSeconds + runData.oefeningCorrectieOffsetTime){
                if(!oefening.active){
                    oefeningenState.prevDistance = distance;
                    oefeningenState.prevTime = totalTimeInSeconds;
                }

                oefening.voltooid = true;
                oefening.active = true;
                selectedItem = oefening;
            } else if (oefening.startTime < totalTimeInSeconds + runData.oefeningCorrectieOffsetTime) {
                oefening.voltooid = true;
                oefening.active = false;
            }
        }

        //No oefening has been selected yet
        if(selectedItem == null){
            return;
        }

        // Time in the row counts from the exercise's own start, using the corrected time.
        selectedItem.timeInBucket = (int)(totalTimeInSeconds - selectedItem.startTime + runData.oefeningCorrectieOffsetTime);
        selectedItem.distanceInBucket = distance - oefeningenState.prevDistance;
        selectedItem.speed = (interval_speed < 0) ? 0 : interval_speed;
        // Because this runs after the loop, the last selected exercise stays active after its end
        // until another exercise is selected or the training is marked complete.
        selectedItem.active = true;

        //New row
        if (totalTimeInSeconds + runData.oefeningCorrectieOffsetTime >= selectedItem.endTime) {
            Timber.i("Next row");
            if (minOefeningSpeedValue > interval_speed){
                minOefeningSpeedValue = interval_speed;

            }

            if (maxOefeningSpeedValue < interval_speed){
                maxOefeningSpeedValue = interval_speed;
            }

            if(app.getRunData().isTrainingVoltooid) {
                Timber.i("Done!");
                selectedItem.active = false;
            }

            oefeningenState.prevDistance = distance;
            oefeningenState.prevTime = totalTimeInSeconds;
            oefeningenState.prevSpeed = interval_speed;
        }

        if(handler != null) {
            handler.sendEmptyMessage(MSG_REFRESH_STATE);
        }
    }

    /**
     * Without a handler the list is cleared immediately; otherwise the clear waits for the handler
     * to call doClearIntervalList.
     */
    private void clearIntervalList(){
        if(handler == null){
            doClearIntervalList();
        }
        else {
            handler.sendEmptyMessage(MSG_CLEAR_LIST);
        }
    }

    private void clearOefeningenList(){
        if(handler == null){
            doClearOefeningenList();
        }
        else {
            handler.sendEmptyMessage(MSG_CLEAR_OEFEINGEN_LIST);
        }
    }

    /**
     * The flag is set before dispatch. Without a handler it is cleared again at once inside
     * doAddInterval.
     */
    private void addInterval(IntervalBucket row){
        waitUntilNewRowIsAppended = true;
        if(handler == null) {
            doAddInterval(row);
        }
        else {
            Message message = new Message();
            message.what = MSG_ADD_INTERVAL;
            message.obj = row;
            handler.sendMessage(message);
        }
    }

    /**
     * Same pattern as addInterval: the flag holds until doAddTussentijd runs.
     */
    private void addTussentijd(IntervalBucket tussentijd) {
        waitUntilNewRowIsAppended = true;
        if(handler == null) {
            doAddTussentijd(tussentijd);
        }
        else {
            Message message = new Message();
            message.what = MSG_ADD_TUSSENTIJD;
            message.obj = tussentijd;
            handler.sendMessage(message);
        }
    }

    /**
     * Exercise adds do not touch the wait flag, because updatePrevious only concerns interval
     * rows.
     */
    private void addOefening(IntervalBucket row){
        if(handler == null) {
            doAddOefening(row);
        }
        else {
            Message message = new Message();
            message.what = MSG_ADD_OEFENING;
            message.obj = row;
            handler.sendMessage(message);
        }
    }

    public void doClearIntervalList(){
        DataPointSafe.clearIntervallen();
    }

    public void doClearOefeningenList(){
        DataPointSafe.clearOefeningen();
    }

    /**
     * Clears the wait flag, so the next sample updates this new row.
     */
    public void doAddInterval(IntervalBucket bucket){
        DataPointSafe.addInterval(bucket);
        waitUntilNewRowIsAppended = false;
    }

    public void doAddTussentijd(IntervalBucket bucket) {
        DataPointSafe.addTussentijd(bucket);
        waitUntilNewRowIsAppended = false;
    }

    public void doAddOefening(IntervalBucket bucket){
        DataPointSafe.addOefening(bucket);
    }

    /**
     * Baseline values for one table. Each is reset to zero by clear.
     */
    public class State{
        public long prevCheckpoint = 0;
        public long prevTime = 0;
        public int prevDistance = 0;
        public double prevSpeed = 0;

        public void clear(){
            prevCheckpoint = 0;
            prevTime = 0;
            prevDistance = 0;
            prevSpeed = 0;
        }
    }
}
