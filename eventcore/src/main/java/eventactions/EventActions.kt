package eventactions

import android.view.View
import androidx.navigation.NavController
import active.ActiveEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nu.veldezo.event_core.global.Feature
import session.EventSession

object EventActions {
    /** Leaves the current event: none is chosen any more (the events list picks the next). */
    @JvmStatic
    fun launchReset(scope: CoroutineScope, @Suppress("UNUSED_PARAMETER") unused: Any?) {
        scope.launch(Dispatchers.Main.immediate) {
            ActiveEvent.set(null)
            EventSession.currentEvent.value = null
        }
    }

    @JvmStatic
    fun isInBackStack(navController: NavController, id: Int): Boolean =
        runCatching { navController.getBackStackEntry(id) }.isSuccess

    /** Shows [view] only when the event has every one of [features] ([show] false: the reverse); a click runs [onClick]. */
    @JvmStatic
    fun showForFeatures(view: View, features: Array<Feature>, show: Boolean, onClick: (Any?) -> Unit) {
        view.visibility = if (features.all { it.isEnabled } == show) View.VISIBLE else View.GONE
        view.setOnClickListener { onClick(it) }
    }
}
