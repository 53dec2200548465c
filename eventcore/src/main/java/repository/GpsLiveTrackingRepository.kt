package repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import preferences.AppPreferences

/** Whether the user shares their phone's GPS as live tracking (Profile > live tracking). */
class GpsLiveTrackingRepository {
    val isEnabled: LiveData<Boolean?> =
        MutableLiveData(AppPreferences.defaultPreferences.getBoolean("gps_live_tracking_enabled", false))

    /** The positions the phone's GPS tracking receives. */
    fun getLocationUpdates(): LiveData<android.location.Location?> = tracking.GpsTracker.locations
}
