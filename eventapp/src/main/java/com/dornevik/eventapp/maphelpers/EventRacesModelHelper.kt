/*
 * Fetches the race model for the app's current event once, caches it, and hands it to callers
 * through listener callbacks. Callers arriving before the first fetch finishes are queued, and one
 * in-flight request answers them all. On failure the cache stays null, so the next call starts a
 * new request.
 */
package com.dornevik.eventapp.maphelpers

import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.api.EventInfoServiceApi
import com.dornevik.eventapp.api.callbacks.ApiCallback
import com.dornevik.eventapp.livetracking.models.EventRacesModel
import timber.log.Timber

object EventRacesModelHelper {
    interface listener {
        fun onSuccess(model: EventRacesModel)
        fun onError()
    }

    private var eventRacesModel: EventRacesModel? = null
    private var requestRunning = false
    /**
     * Listeners waiting on the in-flight request; each is called once and then dropped.
     */
    private val pendingListeners = mutableListOf<listener>()
    fun getEventRacesModel(listener: listener?) {
        if (eventRacesModel == null) {
            getRace(listener)
        } else {
            if (listener != null) {
                listener.onSuccess(eventRacesModel!!)
            }
        }
    }

    private fun getRace(listener: listener?) {
        if (listener != null) {
            pendingListeners.add(listener)
        }
        // While a request runs, later callers only join the queue.
        if (!requestRunning) {
            requestRunning = true
            val eventId = EventApp.getApp().eventId
            EventInfoServiceApi.GetEventTracks(eventId, object : ApiCallback<EventRacesModel>() {
                override fun onSuccess(model: EventRacesModel) {
                    eventRacesModel = model
                    requestRunning = false
                    // Snapshot and clear first, so a listener that calls back in adds to a fresh
                    // queue.
                    val waiting = pendingListeners.toList()
                    pendingListeners.clear()
                    waiting.forEach { it.onSuccess(model) }
                }

                override fun onFailure(error: Throwable) {
                    Timber.e(error)
                    requestRunning = false
                    val waiting = pendingListeners.toList()
                    pendingListeners.clear()
                    waiting.forEach { it.onError() }
                }
            })
        }
    }

    /**
     * Null until a fetch has succeeded, and again after reset.
     */
    fun getRaceSummary(raceId: Int): EventRacesModel.EventRaceSummary? {
        return eventRacesModel?.getRaceById(raceId)
    }

    fun reset() {
        eventRacesModel = null
        // If a request is already running, no new one starts.
        getRace(null)
    }
}
