package permissions

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng

object LocationPermissions {
    /** Whether the app may read the location: precisely ([fine]), or at all. */
    @JvmStatic
    fun hasLocationPermission(context: Context, fine: Boolean): Boolean =
        granted(context, Manifest.permission.ACCESS_FINE_LOCATION) || !fine && granted(context, Manifest.permission.ACCESS_COARSE_LOCATION)

    /** The device's last known place (GPS, else network), when the app may read it. */
    @SuppressLint("MissingPermission")
    @JvmStatic
    fun lastLocation(context: Context): LatLng? {
        if (!hasLocationPermission(context, false)) return null
        val manager = context.getSystemService(LocationManager::class.java)
        val location = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER).firstNotNullOfOrNull { manager.getLastKnownLocation(it) }
        return location?.let { LatLng(it.latitude, it.longitude) }
    }

    private fun granted(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
