package features

import android.view.View
import errors.ErrorSource
import host.EventHost
import nu.veldezo.event_core.global.Feature

/** Shows views only for the features the current event has switched on. */
object FeatureManager {
    @JvmStatic
    var host: EventHost? = null

    /** [view] is visible when all [features] are enabled (else GONE, or INVISIBLE with [keepSpace]); a click runs [onClick]. */
    @JvmStatic
    fun showIfFeature(view: View, features: Array<Feature>, keepSpace: Boolean, onClick: () -> Unit) {
        val enabled = features.all { it in ErrorSource.enabledFeatures }
        view.visibility = if (enabled) View.VISIBLE else if (keepSpace) View.INVISIBLE else View.GONE
        view.setOnClickListener { onClick() }
    }
}
