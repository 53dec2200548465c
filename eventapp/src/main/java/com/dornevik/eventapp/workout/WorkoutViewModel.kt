/*
 * A process-wide singleton that mirrors the current run into data-binding observables and drives
 * starting, pausing, stopping and resetting a workout. The app's runData is the single source:
 * updateDataViewModel copies it into the formatted fields, and updateGpsSignal and the location
 * callbacks set state. Location events are forwarded to ActivitySubscriptionManager. attach must
 * run before the other methods, since they read mParentActivity through !!. create registers the
 * listener and starts the UI job, and destroy undoes both and drops any pending delayed start.
 */
package com.dornevik.eventapp.workout

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableLong
import com.dornevik.eventapp.BaseApplication
import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.R
import com.dornevik.eventapp.activities.MainActivity
import com.dornevik.eventapp.settings.BaseAppSettings
import com.dornevik.eventapp.settings.UnitSettings
import com.dornevik.eventapp.util.DialogHelpers
import com.dornevik.eventapp.util.PermissionsManager
import com.dornevik.eventapp.util.formatters.StringFormatter
import com.dornevik.eventapp.workout.tracking.ActivitySubscriptionManager
import com.dornevik.eventapp.workout.tracking.LocationUpdateListener
import com.dornevik.eventapp.workout.tracking.RunDataFormatter
import com.dornevik.eventapp.workout.tracking.TijdBackupManager
import com.dornevik.eventapp.workout.tracking.session.TrackActivityService
import java.text.DecimalFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Being an object, every field here outlives any single activity, so the last activity passed to
 * attach stays referenced until another one replaces it.
 */
object WorkoutViewModel : BaseObservable(), LocationUpdateListener {

    /**
     * Holds one of the STATE_ constants; it stays 0 until something sets it.
     */
    @Bindable
    val state = ObservableInt()
    /**
     * Holds one of the PAUSED_STATE_ constants, set by startWorkout, doPause and
     * updateDataViewModel.
     */
    @Bindable
    val pausedState = ObservableInt()
    @Bindable
    val runningTime = ObservableLong()


    /**
     * Values for state; they are compared by value only, so they must stay distinct from each
     * other.
     */
    const val STATE_GPS_DISABLED = 1
    const val STATE_NO_GPS_SIGNAL = 2
    const val STATE_STARTED = 3
    const val STATE_STOPPED = 4
    /**
     * Values for pausedState, distinct from each other but overlapping numerically with the STATE_
     * values, so the two fields must not be mixed.
     */
    const val PAUSED_STATE_NOT_PAUSED = 1
    const val PAUSED_STATE_PAUSED = 2
    const val PAUSED_STATE_AUTO_PAUSED = 3

    @Bindable
    val speed = ObservableField<String>()
    @Bindable
    val speedUnit = ObservableField<String>()
    @Bindable
    val distance = ObservableField<String>()
    @Bindable
    val distanceUnit = ObservableField<String>()
    @Bindable
    val calories = ObservableInt()
    @Bindable
    val avgSpeed = ObservableField<String>()
    /**
     * Raw metres from runData, kept next to the formatted distance string for consumers that need
     * a number.
     */
    @Bindable
    val nonFormattedDistanceInMeters = ObservableInt()

    /**
     * Reads runData.isRaceFinished fresh on every call; the binding dependency on "Distance"
     * decides when views ask again.
     */
    @Bindable("Distance")
    fun getIsFinished(): Boolean {
        val app = EventApp.getApp()
        val runData = app.runData

        return runData.isRaceFinished
    }


    /**
     * Kept so destroy can cancel the coroutine that create launched.
     */
    private var updateUIJob: Job? = null

    /**
     * Each call launches a new coroutine on the main dispatcher, so the caller must keep the
     * returned Job to stop it; create stores it in updateUIJob.
     */
    fun updateUIJob(): Job {
        return GlobalScope.launch(Dispatchers.Main, block = WorkoutViewModelUpdateUIJobClosure())
    }

    /**
     * attach, create and resume reset this to false; nothing here sets it to true.
     */
    internal var mIisDestroyed: Boolean = false


    /**
     * The no-argument Handler binds to the looper of the thread that first touches this object;
     * startWorkout posts to it and destroy clears it.
     */
    var mStartHandler: Handler = Handler()

    /**
     * Start delay in seconds, consumed once by startWorkout: a value of 5 posts the task at uptime
     * plus 5000 ms and then resets this to 0.
     */
    var delayedStartTime = 0

    /**
     * Becomes true on the first fix seen while in STATE_NO_GPS_SIGNAL; after that, updateGpsSignal
     * no longer switches back to that state.
     */
    private var mHasReceivedGPSAtLeastOnce: Boolean = false
    /**
     * When true, updateGpsSignal skips the signal-strength check and decides between started and
     * stopped directly.
     */
    var _overwriteGpsSearch = false

    var mParentActivity: Activity? = null

    internal var workoutListener: WorkoutListener? = null

    fun setWorkoutListener(listener: WorkoutListener?) {
        workoutListener = listener
    }

    interface WorkoutListener {
        fun onGPSPermissionsDenied()
        fun onStop()
    }

    /**
     * Uses "the race" when there is no inschrijving or when its RaceName is null, and formats with
     * mParentActivity as context.
     */
    val completedMessage: String
        @Bindable("Distance")
        get() {
            val app = EventApp.getApp()
            val runData = app.runData
            val inschrijving = runData.inschrijving
            val raceName = inschrijving?.RaceName ?: "the race"
            return StringFormatter.fromResource(mParentActivity,
                    R.string.core_activity_completed_race).with("raceName", raceName).format()
        }

    /**
     * The runnable that startWorkout posts for a delayed start and destroy removes.
     */
    var mStartDelayedTask: Runnable = WorkoutViewModelMStartDelayedTaskClosure

    /**
     * Created in create; performHardResetWithoutWarning dereferences it with !!, so create must
     * have run first.
     */
    var backupManager: TijdBackupManager? = null

    /**
     * Keeps the screen on for this activity's window and makes it the context for dialogs, strings
     * and the service intent.
     */
    fun attach(activity: Activity) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        this.mIisDestroyed = false
        this.mParentActivity = activity
    }

    fun create() {
        mIisDestroyed = false
        updateUIJob = updateUIJob()
        val app = EventApp.getApp()
        app.initGpsTracking(mParentActivity)
        if (app.locationManager != null) {
            app.locationManager?.addListener(this)

            // Tracking is started only when the location service is on; otherwise only the
            // listener is registered.
            if (app.locationManager!!.isServiceEnabled) {
                app.startGpsTracking(mParentActivity)
            }
        }

        updateGpsSignal()

        backupManager = TijdBackupManager(app as BaseApplication)
        // Forces the GPS-disabled state only for a stopped run on a real device, so emulators and
        // runs already under way keep the state set by updateGpsSignal.
        if (app.locationManager != null && (!app.locationManager!!.isServiceEnabled && !app.isEmulator && app.runData.isStopped())) {
            state.set(STATE_GPS_DISABLED)
        }
    }

    /**
     * GPS tracking is left on while a run or auto-pause is active, so the activity leaving the
     * foreground does not end recording.
     */
    fun pause() {
        val app = EventApp.getApp()
        if (app != null) {
            if (!app.runData.isRunning && !app.runData.isAutoPause) {
                app.stopGpsTracking()
            }
        }
    }

    fun resume() {
        try {
            EventApp.getApp().startGpsTracking(mParentActivity)
        } catch (ex: IllegalArgumentException) {
            // An IllegalArgumentException from starting tracking is shown as an error dialog
            // instead of escaping to the caller.
            DialogHelpers.showFoutMelding(mParentActivity!!, mParentActivity!!.getString(R.string.activity_shared_gps_not_starting_dialog_title), mParentActivity!!.getString(R.string.activity_shared_gps_not_starting_dialog_message))
        }

        mIisDestroyed = false
    }

    /**
     * Removes the listener, drops any pending delayed start and cancels the UI job, reversing what
     * create set up.
     */
    fun destroy() {
        val app = EventApp.getApp()
        if (app != null && app.locationManager != null) {
            app.locationManager?.removeListener(this)
        }
        mStartHandler.removeCallbacks(mStartDelayedTask)

        updateUIJob?.cancel()
    }

    /**
     * Subscribers are notified before state is worked out. With no location manager, state is left
     * as it was.
     */
    internal fun updateGpsSignal() {
        val app = EventApp.getApp()

        ActivitySubscriptionManager.notifyUpdateGpsSignal(app as BaseApplication)

        if (app.locationManager != null) {
            if (!app.locationManager!!.isServiceEnabled && app.runData.isStopped) {
                state.set(STATE_GPS_DISABLED)
            } else {
                // Falls through only when the override is set, gpsStrength is above 1, or a run is
                // not stopped. For example, with strength 1 on a stopped run it returns early and
                // leaves state untouched once a fix has been seen.
                if (!(_overwriteGpsSearch || app.locationManager!!.gpsStrength > 1 || !app.runData.isStopped)) {
                    if (!mHasReceivedGPSAtLeastOnce)
                        state.set(STATE_NO_GPS_SIGNAL)
                    return
                }

                if (app.runData.isRunning || app.runData.isAutoPause) {
                    state.set(STATE_STARTED)
                } else {
                    state.set(STATE_STOPPED)
                }
            }
        }


    }

    /* starts the workout, asking for the GPS permissions first when they have not been given */
    internal fun tryStartWorkout() {
        PermissionsManager.resetAskingForPermissions()
        if (!PermissionsManager.hasGPSPermissions(mParentActivity!!)) {
            // startWorkout is not called on this path; what follows the permission request is up
            // to the callback passed in.
            PermissionsManager.requestGPSPermissions(mParentActivity, WorkoutViewModelTryStartWorkoutClosure())
        } else {
            startWorkout()
        }
    }

    internal fun startWorkout() {
        // On a delayed start, runData.start is not called here and the delay is cleared, so the
        // next call starts immediately.
        if (delayedStartTime != 0) {
            mStartHandler.postAtTime(mStartDelayedTask, SystemClock.uptimeMillis() + delayedStartTime * 1000)
            delayedStartTime = 0
        } else {
            val app = EventApp.getApp()

            app.runData.start()

            state.set(STATE_STARTED)
            pausedState.set(PAUSED_STATE_NOT_PAUSED)
        }
        // The tracking service is started right away on both paths, including during a start
        // delay.
        startForegroundService()
    }


    private fun startForegroundService() {
        val intent = Intent()

        val extras = Bundle()
        // Both classes go in as serializable extras under these keys, so the service side must
        // read them with the same key strings.
        extras.putSerializable("KEY_RETURN_ACTIVITY_BACKSTACK_ONE_LEVEL", MainActivity::class.java)
        extras.putSerializable("KEY_RETURN_ACTIVITY", mParentActivity!!::class.java)
        intent.putExtras(extras)

        intent.setClass(mParentActivity!!, TrackActivityService::class.java)
        mParentActivity!!.startService(intent)
    }

    fun stopForegroundService() {
        // Targets the same service class that startForegroundService starts.
        val serviceIntent = Intent(mParentActivity, TrackActivityService::class.java)
        mParentActivity!!.stopService(serviceIntent)
    }

    /**
     * Confirms a reset; each button gets its own handler object, so this method only builds and
     * shows the dialog.
     */
    fun showTijdResetMelding(context: Context) {
        val alertBuilder = AlertDialog.Builder(context)
        alertBuilder.setTitle(context.getString(R.string.reset))
                .setMessage(context.getString(R.string.activity_shared_delete_recorded_activity_dialog_message))
                .setCancelable(true)
                .setPositiveButton(context.getString(R.string.yes), WorkoutViewModelShowTijdResetMeldingClosure)
                .setNegativeButton(R.string.cancel, WorkoutViewModelShowTijdResetMeldingClosure2)
        val alertTractorRide = alertBuilder.create()
        alertTractorRide.show()
    }

    fun performHardResetWithoutWarning() {
        // The backup is discarded first, while runData still describes the run that is about to be
        // reset.
        backupManager!!.discardBackup(EventApp.getApp().runData.backupId)
        EventApp.getApp().runData.reset()
        EventApp.getApp().runData.resetInschrijving()
        removeRoute()
        state.set(STATE_STOPPED)

        stopForegroundService()
    }

    /**
     * Same dialog as the other overload, but the context and target class are handed to the
     * positive-button handler.
     */
    fun showTijdResetMelding(context: Context, goToMainActivity: Boolean, mainActivityClass: Class<*>) {
        val alertBuilder = AlertDialog.Builder(context)
        alertBuilder.setTitle(context.getString(R.string.reset))
                .setMessage(context.getString(R.string.activity_shared_delete_recorded_activity_dialog_message))
                .setCancelable(true)
                .setPositiveButton(context.getString(R.string.yes), WorkoutViewModelShowTijdResetMeldingClosure3(context, mainActivityClass))
                .setNegativeButton(R.string.cancel, WorkoutViewModelShowTijdResetMeldingClosure4)
        val alertTractorRide = alertBuilder.create()
        alertTractorRide.show()
    }

    fun askToStartWithBadGPSSignal() {
        val alertBuilder = AlertDialog.Builder(mParentActivity!!)
        alertBuilder.setTitle(mParentActivity!!.getString(R.string.activity_shared_gps_bad_dialog_title))
                .setMessage(mParentActivity!!.getString(R.string.activity_shared_gps_bad_dialog_message))
                .setCancelable(true)
                .setPositiveButton(mParentActivity!!.getString(R.string.activity_shared_gps_bad_dialog_positive_button), WorkoutViewModelAskToStartWithBadGPSSignalClosure)
                .setNegativeButton(mParentActivity!!.getString(R.string.activity_shared_gps_bad_dialog_negative_button), WorkoutViewModelAskToStartWithBadGPSSignalClosure2)
        val alertDialog = alertBuilder.create()
        // Shown through DialogHelpers.tryShowAlert rather than show(), unlike the reset dialogs.
        DialogHelpers.tryShowAlert(alertDialog)
    }

    fun askToStartWithNoGpsSignal() {
        val alertBuilder = AlertDialog.Builder(mParentActivity!!)

        alertBuilder.setTitle(mParentActivity!!.getString(R.string.activity_shared_gps_off_dialog_title))
                .setMessage(mParentActivity!!.getString(R.string.activity_shared_gps_off_dialog_message))
                .setCancelable(true)
                .setPositiveButton(mParentActivity!!.getString(R.string.activity_shared_gps_off_dialog_positive_button), WorkoutViewModelAskToStartWithNoGpsSignalClosure)
                .setNegativeButton(mParentActivity!!.getString(R.string.activity_shared_gps_off_dialog_negative_button), WorkoutViewModelAskToStartWithNoGpsSignalClosure2)
        val alertDialog = alertBuilder.create()
        DialogHelpers.tryShowAlert(alertDialog)
    }

    fun removeRoute() {
        ActivitySubscriptionManager.notifyRemoveRoute()
    }

    /**
     * This is the only path from STATE_NO_GPS_SIGNAL to STATE_STOPPED; other states are left as
     * they are, and every location is forwarded either way.
     */
    override fun onSignalReceived(location: Location) {
        Timber.d("Location received: %s", location.toString())
        if (state.get() == STATE_NO_GPS_SIGNAL) {
            mHasReceivedGPSAtLeastOnce = true
            state.set(STATE_STOPPED)
        }

        ActivitySubscriptionManager.onSignalReceived(location)
    }

    override fun onLocationChanged(location: Location) {
        Timber.d(location.toString())

        ActivitySubscriptionManager.notifyLocationChanged(location)

    }

    /**
     * These provider callbacks do nothing, so turning a provider on or off changes state only
     * through later updateGpsSignal calls.
     */
    override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {

    }

    override fun onProviderEnabled(provider: String) {

    }

    override fun onProviderDisabled(provider: String) {

    }

    internal fun updateDataViewModel() {
        val app = EventApp.getApp()
        val runData = app.runData

        runningTime.set(runData.runningTime)

        // The "#.##" pattern keeps up to two decimals, so 1234 m on a metric setting would read as
        // 1.23 if the formatter divides by 1000.
        distance.set(RunDataFormatter.getFormattedDistanceInKmOrMile(runData.distance, false, DecimalFormat("#.##")))
        nonFormattedDistanceInMeters.set(runData.distance)

        distanceUnit.set(UnitSettings.getDistanceUnit())
        avgSpeed.set(RunDataFormatter.getFormattedSpeed(runData.averageSpeed.toDouble(), false, false))
        speed.set(RunDataFormatter.getFormattedSpeed(runData.speed, false, false))
        // Picks one of four labels from the unit and pace settings: metric with pace gives
        // pace_metric, and imperial without pace gives speed_imperial_abbr.
        speedUnit.set(mParentActivity!!.getString(if (UnitSettings.speedUnitIsMetric())
            if (BaseAppSettings.get().showSnelheidInPace()) R.string.pace_metric else R.string.speed_metric_abbr
        else
            if (BaseAppSettings.get().showSnelheidInPace()) R.string.pace_imperial else R.string.speed_imperial_abbr))

        calories.set(runData.kcal)

        if (runData.isPaused) {
            if (runData.isAutoPause) {
                pausedState.set(PAUSED_STATE_AUTO_PAUSED)
            } else if (runData.runningTime == 0L) {
                state.set(STATE_STOPPED)
                pausedState.set(PAUSED_STATE_NOT_PAUSED)
            } else {
                pausedState.set(PAUSED_STATE_PAUSED)
            }
        } else {
            pausedState.set(PAUSED_STATE_NOT_PAUSED)
        }
    }

    /**
     * Always returns true, whatever tryStartWorkout ends up doing.
     */
    fun doStartTime(): Boolean {
        tryStartWorkout()
        return true
    }

    fun doStop() {
        val app = EventApp.getApp()
        // Stopping only pauses runData and does not reset it; the listener is told last, after the
        // service has been asked to stop.
        app.runData.pauze()

        state.set(STATE_STOPPED)
        stopForegroundService()

        workoutListener?.onStop()
    }

    fun doPause(): Boolean {
        val app = EventApp.getApp()
        // While auto-paused, the pause action resumes the workout through the permission-checked
        // start path.
        if (app.runData.isAutoPause) {
            tryStartWorkout()

        } else {
            val app = EventApp.getApp()
            app.runData.pauze()

            state.set(STATE_STOPPED)
            // isAutoPause is read again after pauze(), so pausedState matches what runData reports
            // after pausing.
            pausedState.set(if (EventApp.getApp().runData.isAutoPause) PAUSED_STATE_AUTO_PAUSED else PAUSED_STATE_PAUSED)
        }

        return true
    }

    private fun doReset(context: Context): Boolean {
        showTijdResetMelding(context)
        return true
    }

    // the longer the workout runs, the more minutes have to pass between backups
    internal fun shouldCreateBackup(runningTimeInMinutes: Long, lastBackupTimeInMinutes: Int): Boolean {
        // Example: at 5 minutes with the last backup at 4, it returns true; at 14 with the last at
        // 12, false (15 is needed); at 70 with the last at 61, false (71 is needed).
        return if (runningTimeInMinutes < 10) {
            runningTimeInMinutes > lastBackupTimeInMinutes
        } else if (runningTimeInMinutes in 10..29) {
            runningTimeInMinutes >= lastBackupTimeInMinutes + 3
        } else if (runningTimeInMinutes in 30..59) {
            runningTimeInMinutes >= lastBackupTimeInMinutes + 5
        } else {
            runningTimeInMinutes >= lastBackupTimeInMinutes + 10
        }
    }


}
