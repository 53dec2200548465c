/*
 * A sealed base for overlay variants. Each variant gives a button text resource and, per
 * participant, a navigation target and an overlay view.
 */
package nu.veldezo.event_core.data.model

import android.content.Context
import android.view.View
import androidx.annotation.Keep
import androidx.navigation.NavDirections

@Keep
sealed class DynamicOverlayData(
    val buttonTextRes: Int
) {
    abstract fun getNavDirections(participant: Participant): NavDirections

    abstract fun getOverlayView(context: Context, participant: Participant): View
}
