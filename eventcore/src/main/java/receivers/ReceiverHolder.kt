package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat

/** A broadcast receiver that [context] registers while it runs (the GPS tracking service: the location settings changing). */
class ReceiverHolder(@JvmField val context: Context) {
    @JvmField
    var receiver: BroadcastReceiver? = null

    fun register(action: String, onReceive: (Intent) -> Unit) {
        val next = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) = onReceive(intent)
        }
        receiver = next
        ContextCompat.registerReceiver(context, next, IntentFilter(action), ContextCompat.RECEIVER_NOT_EXPORTED)
    }
}
