/*
 * Moves live race participants forward along their route once a second between server updates, and
 * posts the adjusted response on the EventBus. A one-second interval, gated by the paused flag,
 * runs interpolatePositions on the computation scheduler and delivers each result on the main
 * thread. That method reads the manager's latest response and advances each participant by speed
 * times the time since the previous tick. start must run before any tick, because
 * interpolatePositions reads the manager that start stores. stop only pauses the stream, so a
 * later start resumes the same subscription.
 */
package com.dornevik.eventapp.livetracking

import com.dornevik.eventapp.config.ConfigManager
import com.dornevik.eventapp.livetracking.models.GetPositionResponse
import com.dornevik.eventapp.livetracking.models.LiveRacePosition
import com.dornevik.eventapp.livetracking.models.ParticipantSummary
import com.dornevik.eventapp.maphelpers.EventRacesModelHelper
import com.dornevik.eventapp.util.DateUtil
import com.dornevik.eventapp.workout.tracking.gis.CoordinateUtil
import com.dornevik.eventapp.workout.tracking.gis.PolylineUtil

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Date
import java.util.IdentityHashMap
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

object LiveInterpolator {
    private var started = false
    private var paused = true
    /**
     * Time of the previous interpolation. Null means there is no baseline yet, so the next tick
     * starts measuring from then with a near-zero elapsed time.
     */
    var mLastDataUpdate: Date? = null

    private var mElapsedSinceLastCalculationInMs: Long = 0

    private var manager: LiveTrackingManager? = null
    private var observer: Observer<GetPositionResponse>? = null
    private var observable: Observable<GetPositionResponse>? = null

    /**
     * Fractional meters not yet added to each participant's stored distance. They are keyed by
     * object identity, so they stay tied to the exact position objects of mRemainderResponse.
     */
    private val mDistanceRemainderInM = IdentityHashMap<LiveRacePosition, Double>()
    private var mRemainderResponse: GetPositionResponse? = null

    fun start(owner: LiveTrackingManager) {
        this.manager = owner

        // Already subscribed, so only the pause is lifted; subscribing again would add a second
        // interval stream and double the ticks.
        if (started && observable != null) {
            paused = false
            return
        }

        if (observable == null) {
            // Ticks at once, then every second. Paused ticks are dropped before any work is done,
            // and an empty result from interpolatePositions emits nothing.
            observable = Observable.interval(0L, 1, TimeUnit.SECONDS)
                .filter { !paused }
                .subscribeOn(Schedulers.computation())
                .flatMap { interpolatePositions() }
                .observeOn(AndroidSchedulers.mainThread())
        }

        if (observer == null) {
            observer = object : Observer<GetPositionResponse> {
                override fun onSubscribe(d: Disposable) {
                    started = true
                    Timber.d("onSubscribe")
                }

                override fun onNext(positionResponse: GetPositionResponse) {
                    EventBus.getDefault().post(positionResponse)
                }

                override fun onError(e: Throwable) {
                    Timber.e(e)
                }

                override fun onComplete() {
                }
            }
        }

        paused = false
        observable?.subscribe(observer!!)
    }

    fun stop() {
        // The interval keeps running; its ticks are only filtered out until start clears the flag.
        paused = true
    }

    internal fun interpolatePositions(): Observable<GetPositionResponse> {

        // Positions are interpolated only while the current time is before the configured end of
        // live tracking; after that the stored response is re-emitted as is.
        val isPlayBacking = Date().before(ConfigManager.eventConfigurationModel.configuration.liveTrackingAvailableTillUtc)

        val positionResponse = manager!!.mGetPositionResponse

        if (positionResponse?.LiveRacePositions == null) {
            return Observable.empty()
        }

        // While the manager is fetching new data the tick emits nothing, so positions are not
        // moved while the response may be replaced.
        if (manager == null || !manager!!.isLoadingDataFromServer) {

            if (!isPlayBacking) {
                return Observable.just(positionResponse)
            }

            if (mLastDataUpdate == null) {
                //we have no data to base an interpolation on. Assume "fresh data" has Arrived
                mLastDataUpdate = Date()
            }

            mElapsedSinceLastCalculationInMs = (Date().time).minus(mLastDataUpdate!!.time)
            // No measurable time has passed, or the clock moved back, so there is nothing to add.
            if (mElapsedSinceLastCalculationInMs <= 0){
                return Observable.just(positionResponse)
            }

            // A new response object carries fresh distances, so remainders built for the old
            // objects are dropped.
            if (positionResponse !== mRemainderResponse) {
                mDistanceRemainderInM.clear()
                mRemainderResponse = positionResponse
            }

            // inter/extrapolating all positions
            for (participant: LiveRacePosition in positionResponse.LiveRacePositions!!) {
                getEstimatedPosition(participant, !isPlayBacking)
            }

            // Resetting the baseline makes each tick advance only by the time since the previous
            // one, about 1000 ms.
            mLastDataUpdate = Date()

            return Observable.just(positionResponse)
        }

        return Observable.empty()
    }

    private fun getEstimatedPosition(
        participant: LiveRacePosition,
        isPlayBacking: Boolean
    ) {

        val raceSummary = EventRacesModelHelper.getRaceSummary(participant.raceId)
        if (raceSummary != null) {
            val routeCoordinates = CoordinateUtil.convertLatLngToCoordinate(
                PolylineUtil.decodePoly(raceSummary.PathEncoded)
            )

            // Without a route there is no coordinate to place the participant on.
            if (routeCoordinates == null || routeCoordinates.isEmpty()) {
                return
            }

            // Participants not currently racing keep their reported position.
            if (participant.position.state == ParticipantSummary.State.DID_NOT_FINISH ||
                participant.position.state == ParticipantSummary.State.DID_NOT_START ||
                participant.position.state == ParticipantSummary.State.WAITING_GUNSHOT ||
                participant.position.state == ParticipantSummary.State.DISQUALIFIED ||
                participant.position.state == ParticipantSummary.State.FINISHED
            ) {
                return
            }

            // Converts km/h to m/s by multiplying by 1000/3600, so 18 km/h gives 5 m/s.
            val speedInMperSecond =
                (participant.position.speedInKmH * 0.2777777777777778)

            var distanceTravelledInMeters: Double

            distanceTravelledInMeters =
                (mElapsedSinceLastCalculationInMs.toDouble() / (1_000.0))
                    .times(speedInMperSecond)
            // With 5 m/s over 1000 ms and a stored remainder of 0.4, this gives 5.4 m. The
            // coordinate is placed 5.4 m past the stored distance, 5 whole meters are added to
            // that distance, and 0.4 is kept for the next tick.
            distanceTravelledInMeters += mDistanceRemainderInM[participant] ?: 0.0


            val estimatedCoordinate =
                CoordinateUtil.coordinateAtDistance(routeCoordinates, participant.position.distanceFromStartInM.plus(distanceTravelledInMeters))

            participant.position.latitude = estimatedCoordinate!!.Latitude
            participant.position.longitude = estimatedCoordinate.Longitude
            val wholeMetersTravelled = distanceTravelledInMeters.toInt()
            mDistanceRemainderInM[participant] = distanceTravelledInMeters - wholeMetersTravelled
            participant.position.distanceFromStartInM =
                participant.position.distanceFromStartInM.plus(wholeMetersTravelled)

            //clamp to the race distance
            if (participant.position.distanceFromStartInM > raceSummary.DistanceInM) {
                participant.position.distanceFromStartInM = raceSummary.DistanceInM
            }



            // Without a start time the elapsed race time is reported as 0; otherwise it is the
            // seconds from the start time to now.
            if (participant.position.startTimeUtc == null){
                participant.position.interpolatedTimeFromStartInS = 0
            } else {
                participant.position.interpolatedTimeFromStartInS = DateUtil.getDateDiffInSeconds(
                    participant.position.startTimeUtc!!,
                    Date()
                ).toInt()
            }
        }
    }
}
