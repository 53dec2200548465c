/*
 * Handles geofence broadcasts from Play services. The intent is parsed into a GeofencingEvent, and
 * an event with an error is logged and dropped. Dwell and enter transitions each send an analytics
 * event. Every triggering geofence is then matched by request id against the active geofences
 * stored in settings, and each match is reported to the live API with the current event tile view
 * type.
 */
package com.dornevik.eventapp.geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import com.dornevik.eventapp.AnalyticsWrapper
import com.dornevik.eventapp.api.EventApiClient
import com.dornevik.eventapp.config.appviewselector.AppViewTypeSettings
import com.dornevik.eventapp.geofence.settings.GeoFenceSettingsManager
import com.dornevik.eventapp.geofence.settings.GeoFenceSettingsModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class GeofenceBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        this.handleIntent(context, intent)
    }

    fun handleIntent(context: Context, intent: Intent) {
        Timber.d("onHandleIntent called.")

        val event = GeofencingEvent.fromIntent(intent)
        if (event.hasError()) {
            Timber.d("GeoFence contains error.")
            val errorCode = event.errorCode
            // Log the error
            Timber.e("Geofence errorCode: %s", errorCode)
            return
        }

        // Only dwell and enter send analytics; any other transition skips this but still reaches
        // the loop below, so its geofences are reported too.
        if(event.geofenceTransition == Geofence.GEOFENCE_TRANSITION_DWELL) {
            AnalyticsWrapper.sendEvent("geofence_dwell")
        } else if(event.geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {
            AnalyticsWrapper.sendEvent("geofence_entered")
        }

        for(geoFence: Geofence in event.triggeringGeofences) {
            this.enterGeoFence(this.fetchGeofenceDetails(context, geoFence))
        }
    }

    /**
     * Reloads the active geofences from settings on each call and returns the first one whose id
     * equals the geofence's request id, or null when none matches.
     */
    private fun fetchGeofenceDetails(context: Context, geoFence: Geofence) : GeoFenceSettingsModel? {
        val knownGeofences = GeoFenceSettingsManager.getActiveGeoFences(context)
        Timber.d("Found %s geofences in settings.", knownGeofences.count())
        knownGeofences.map { Timber.d(it.geoFenceId) }
        return knownGeofences.firstOrNull{ geoFence.requestId == it.geoFenceId }
    }

    private fun enterGeoFence(geoFenceSettingsModel: GeoFenceSettingsModel?) {
        if(geoFenceSettingsModel != null) {
            Timber.d("Requesting API entergeofence for ID %s", geoFenceSettingsModel.geoFenceId)

            // The request runs on the IO scheduler, and success and failure are only logged on the
            // main thread, so a failed report is not retried here.
            EventApiClient.getLiveService()
                .enterGeoFence(geoFenceSettingsModel.eventId, geoFenceSettingsModel.geoFenceId, AppViewTypeSettings.eventTileViewType.value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Timber.d("Thats it")
                }, { error ->
                    Timber.e(error)
                })
        } else {
            Timber.d("No geofence found in settings")
        }
    }
}
