/*
 * Fans workout tracking events out to every registered WorkoutActivityListener through one shared
 * object. Callers subscribe listeners first, and each notify method then calls the matching
 * listener method on every subscriber in turn.
 */
package com.dornevik.eventapp.workout.tracking

import android.app.Activity
import android.location.Location
import com.dornevik.eventapp.BaseApplication
import java.util.LinkedList

object ActivitySubscriptionManager {
    /**
     * A LinkedList keeps insertion order, so listeners are called in the order they subscribed.
     */
    private val subscribers = LinkedList<WorkoutActivityListener>()

    /**
     * Duplicate subscriptions are ignored because contains compares with equals, so each listener
     * gets each event once.
     */
    fun subscribe(f: WorkoutActivityListener) {
        if (!subscribers.contains(f)) {
            subscribers.add(f)
        }
    }

    /**
     * Removing a listener that was never subscribed leaves the list unchanged.
     */
    fun unsubscribe(f: WorkoutActivityListener) {
        subscribers.remove(f)
    }

    fun notifyUpdateDisplay() {
        for (listener in subscribers) {
            listener.updateDisplay()
        }
    }

    fun notifyUpdateGpsSignal(app: BaseApplication?) {
        for (listener in subscribers) {
            listener.updateGpsSignal(app)
        }
    }

    fun notifyStatusMessageChanged() {
        for (listener in subscribers) {
            listener.onStatusMessageChanged()
        }
    }

    fun onSignalReceived(location: Location?) {
        for (listener in subscribers) {
            listener.onSignalReceived(location)
        }
    }

    fun notifyLocationChanged(location: Location?) {
        for (listener in subscribers) {
            listener.locationChanged(location)
        }
    }

    /**
     * With a null owner, no listener is called at all, but a null file is still passed through.
     */
    fun notifyPushTestData(owner: Activity?, file: String?) {
        if (owner != null) {
            for (listener in subscribers) {
                listener.pushTestData(owner, file)
            }
        }
    }

    /**
     * Each subscriber clears and removes all of its session data.
     */
    fun notifyRemoveRoute() {
        for (listener in subscribers) {
            listener.clearAndRemoveAllSessionData()
        }
    }

    fun notifyPrepareTraining() {
        for (listener in subscribers) {
            listener.prepareTraining()
        }
    }

    fun notifyCreateMapPin(bucket: IntervalBucket?) {
        for (listener in subscribers) {
            listener.createMapPin(bucket)
        }
    }

    fun notifyStoppedWorkout() {
        for (listener in subscribers) {
            listener.notifyWorkoutStopped()
        }
    }
}
