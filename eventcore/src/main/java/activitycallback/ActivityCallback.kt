package activitycallback

import android.bluetooth.BluetoothManager
import android.content.Context
import timber.log.Timber

/**
 * What the settings hand MainViewModel as they open in an app that also tracks by Bluetooth (dual mode): the state of
 * the phone's Bluetooth adapter is read again.
 */
class ActivityCallback(private val context: Context) : callback.ActivityCallback {
    override suspend fun onCallback() {
        val state = context.getSystemService(BluetoothManager::class.java)?.adapter?.state
        Timber.d("Bluetooth adapter state: %s", state)
    }
}
