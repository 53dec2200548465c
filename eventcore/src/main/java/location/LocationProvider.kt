package location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper

/** The phone's positions from its GPS (Android's LocationManager), for the GPS tracking service. */
class LocationProvider(context: Context) {
    private val locationManager = context.getSystemService(LocationManager::class.java)
    private var listener: LocationListener? = null

    fun isGpsEnabled(): Boolean = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

    /** Calls [onLocation] with each new position (every second at most) until [removeUpdates]. */
    @SuppressLint("MissingPermission")
    fun requestUpdates(onLocation: (Location) -> Unit) {
        removeUpdates()
        val next = LocationListener { onLocation(it) }
        listener = next
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, next, Looper.getMainLooper())
    }

    fun removeUpdates() {
        listener?.let(locationManager::removeUpdates)
        listener = null
    }
}
