/*
 * Registers geofences for the current event and for any sub-events the user has visited, so the
 * app receives broadcasts when the device enters or lingers in event areas. setupGeoFences checks
 * permissions and stamps each geofence summary with its event id. It collects the summaries in a
 * shared list and orders them by distance from the last known location. It then builds Geofence
 * objects for the summaries whose time window is open and hands them to the geofencing client,
 * along with one cached broadcast PendingIntent. The summary list, the cached intent and
 * debugLocation stay in this singleton between calls.
 */
package com.dornevik.eventapp.geofence

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnSuccessListener
import com.dornevik.eventapp.AnalyticsWrapper
import com.dornevik.eventapp.config.ConfigManager
import com.dornevik.eventapp.config.models.EventConfigurationModel
import com.dornevik.eventapp.config.models.EventGeofenceSummary
import com.dornevik.eventapp.geofence.settings.GeoFenceSettingsManager
import com.dornevik.eventapp.series.SeriesAppSettingsHelper
import com.dornevik.eventapp.util.PermissionsManager
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.joda.time.DateTime
import timber.log.Timber

object GeoFenceManager {

    /**
     * Created on first use by geofencePendingIntent and then reused, so every registration targets
     * the same broadcast.
     */
    private var pendingIntent: PendingIntent? = null

    /**
     * Kept for the singleton's lifetime; in this code it is only appended to and sorted, never
     * cleared.
     */
    private val geofenceSummaryList: MutableList<EventGeofenceSummary> = ArrayList()

    // Last known location used to order geofences and for distance logging
    public var debugLocation: Location? = null

    /**
     * Returns early when the configuration has no geofences, when GPS permission is missing, or
     * when nothing was collected. Otherwise it suspends until a last known location arrives, then
     * sorts the list, logs it and registers the active fences.
     */
    suspend fun setupGeoFences(context: Context, eventConfigurationModel: EventConfigurationModel) {
        // Return if no geofences are given
        if (eventConfigurationModel.geofences == null || eventConfigurationModel.geofences.isEmpty()) return

        if (!PermissionsManager.hasGPSPermissions(context)) {
            Timber.e("Not registering any Geofences, we don't have the required permissions")
            return
        }
        // Add current event's geofences
        addToGeofenceSummaryList(eventConfigurationModel.configuration.id, eventConfigurationModel.geofences)

        // Add geofences of visited sub-events
        val subEvents: List<EventConfigurationModel>? = ConfigManager.eventConfigurationModel.subEvents
        // Sub-events are read from ConfigManager's model, not from the parameter. A sub-event's
        // fences are added only if its configuration id appears among the visited events.
        if (subEvents != null && !subEvents.isEmpty()) {
            val newSubEventsList = subEvents.filter {
                SeriesAppSettingsHelper.getVisitedEvents(context).any { visitedEvent -> visitedEvent.eventId == it.configuration.id }
            }

            newSubEventsList.forEach {
                addToGeofenceSummaryList(it.configuration.id, it.geofences)
            }
        }

        if (geofenceSummaryList.isEmpty()) {
            Timber.d("Not registering any new geofences currently")
            return
        }

        // Get last known location, to order geofences based on 'nearest event'
        val lastKnownLocation = GlobalScope.async { getLastKnownLocation() }.await()
        // sortBy is ascending, so the nearest fence comes first. For example, fences 300 m and 2
        // km away end up in that order.
        if (lastKnownLocation != null) {
            debugLocation = lastKnownLocation;
            geofenceSummaryList.sortBy {
                // The Location is a scratch holder for the fence's coordinates so that distanceTo
                // can be used.
                val temp1 = Location("")
                temp1.latitude = it.Latitude
                temp1.longitude = it.Longitude
                temp1.distanceTo(lastKnownLocation)
            }
        }

        // Logging only; the distance is null when debugLocation has never been set.
        geofenceSummaryList.forEachIndexed {Index, geoFence ->
            val test = Location("")
            test.latitude = geoFence.Latitude
            test.longitude = geoFence.Longitude
            Timber.d("Geofence index: %s, lat: %s, lon: %s. Distance to lastKnownLocation: %s ", Index, geoFence.Latitude, geoFence.Longitude, debugLocation?.distanceTo(test))
        }

        val geofences = generateGeofencesList(context, geofenceSummaryList)

        // The filter can drop every summary, and in that case nothing is sent to the client.
        if (geofences.isNotEmpty()){
            registerGeoFences(context,geofences);
        }
    }

    /**
     * Mutates the passed summaries in place so that later steps can attribute each fence to its
     * event.
     */
    private fun addToGeofenceSummaryList(eventId: Int, geofences: List<EventGeofenceSummary>) {
        geofences.forEach { geofence -> geofence.eventId = eventId }
        geofenceSummaryList.addAll(geofences)
    }

    /**
     * Success, a failure with an exception, and a failure without one are only logged; nothing is
     * retried.
     */
    private fun registerGeoFences(context: Context, geofenceList: ArrayList<Geofence>) {
        val geofencingClient = LocationServices.getGeofencingClient(context)
        geofencingClient?.addGeofences(createGeofencingRequest(geofenceList), geofencePendingIntent(context))
                ?.addOnCompleteListener { task ->
                    if (task.isSuccessful) Timber.d("Task executed successful: %s", task.result)
                    else if (!task.isSuccessful) {
                        task.exception?.run {
                            Timber.e(task.exception)
                        } ?: Timber.w("Geofences task not completed for unknown reasons.")
                    }
                }
                ?.addOnFailureListener { Timber.e(it) }
    }

    /**
     * Fences whose window is closed are skipped. The expiry is EnabledTill minus now in
     * milliseconds. For example, EnabledTill three days ahead gives 259,200,000 ms, which is
     * logged as 3 days.
     */
    private fun generateGeofencesList(context: Context, list: List<EventGeofenceSummary>): ArrayList<Geofence> {
        val geofenceList = ArrayList<Geofence>()
        if (list.size > 0) {
            list.filter { geofence -> shouldActivateGeoFence(context, geofence) }.forEach{ geoFence ->
                val durationInDays = TimeUnit.MILLISECONDS.toDays(getExpirationDuration(geoFence.EnabledTill))
                Timber.d("Creating model for geoFence with id %s, expiring in %s days", geoFence.Id, durationInDays)
                // The active-fence record and the analytics event are written before the client
                // confirms registration.
                GeoFenceSettingsManager.addActiveGeoFence(context, geoFence.eventId, geoFence.Id)
                AnalyticsWrapper.sendEvent("geofence_registered")
                // The fence fires on entering, and on dwelling after 5000 ms of loitering inside
                // the circle.
                geofenceList.add(
                        Geofence.Builder()
                                .setRequestId(geoFence.Id)
                                .setCircularRegion(geoFence.Latitude, geoFence.Longitude, geoFence.RadiusInM.toFloat())
                                .setExpirationDuration(getExpirationDuration(geoFence.EnabledTill))
                                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_DWELL)
                                .setLoiteringDelay(5000)
                                .build()
                )
            }
        }
        return geofenceList
    }

    private fun createGeofencingRequest(geofenceList: ArrayList<Geofence>): GeofencingRequest {
        // The initial triggers make fences that already contain the device fire as soon as they
        // are added.
        return GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER or GeofencingRequest.INITIAL_TRIGGER_DWELL)
                .addGeofences(geofenceList) // Add the geofences to be monitored by geofencing service.
                .build()
    }

    private fun geofencePendingIntent(context: Context): PendingIntent {
        // Reuse the PendingIntent if we already have it.
        pendingIntent?.let { return it }
        val intent = Intent(context, GeofenceBroadcastReceiver::class.java)
        // FLAG_MUTABLE lets location services fill the intent with the geofencing event.
        // FLAG_UPDATE_CURRENT together with request code 0 keeps a single PendingIntent for the
        // receiver.
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        return pendingIntent as PendingIntent
    }


    private fun shouldActivateGeoFence(context: Context, geoFence: EventGeofenceSummary): Boolean {
        // && binds tighter than ||, so a missing bound activates the fence. Otherwise the current
        // time must be strictly after EnabledFrom and before EnabledTill.
        return geoFence.EnabledFrom == null || geoFence.EnabledTill == null
                || geoFence.EnabledFrom.before(DateTime.now().toDate())
                && geoFence.EnabledTill.after(DateTime.now().toDate())
    }


    private fun getExpirationDuration(enabledTill: Date): Long {
        // Returns the remaining milliseconds measured from the moment of the call. A date in the
        // past gives a negative value.
        return (enabledTill.time - Date().time)
    }

    /**
     * Bridges the listener callback into a suspend call and resumes with the location it delivers
     * when that location is non-null.
     */
    private suspend fun getLastKnownLocation() = suspendCoroutine<Location> { continuation ->
        LocationUtil().getLastKnownLocation(OnSuccessListener<Location?> { location ->
            location?.let {
                continuation.resume(it)
            }
        })
    }

}
