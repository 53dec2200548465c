/*
 * Two overlay frames, each a singleton DynamicOverlayData. Each one names the navigation action
 * that opens its screen for a participant and builds its white text overlay, and both share one
 * helper for directions and one for the text view.
 */
package nu.veldezo.event_core.data.model

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R

/** Result frame in "Tracx" style: the participant's name and finish time, shared from the share-result screen. */
object TracxOverlayData : DynamicOverlayData(R.string.share_result_button) {
    override fun getNavDirections(participant: Participant): NavDirections =
        overlayDirections(R.id.action_global_shareResultFragment, participant)

    /**
     * With no total time the second line stays empty, while the newline still comes after the
     * name.
     */
    override fun getOverlayView(context: Context, participant: Participant): View =
        overlayText(context, "${participant.getFullName()}\n${participant.totalTimeText() ?: ""}")
}

/** "Juichmoment" (cheering moment) frame: a selfie with the participant's name. */
object JuichmomentOverlayData : DynamicOverlayData(R.string.selfie_button) {
    override fun getNavDirections(participant: Participant): NavDirections =
        overlayDirections(R.id.action_global_selfieFragment, participant)

    override fun getOverlayView(context: Context, participant: Participant): View =
        overlayText(context, participant.getFullName())
}

/**
 * Both overlays pass only the participant's id, under "participant_id", and the destination screen
 * reads it from that key.
 */
private fun overlayDirections(action: Int, participant: Participant) = object : NavDirections {
    override val actionId = action
    override val arguments = bundleOf("participant_id" to participant.id)
}

/**
 * A plain TextView with white text anchored bottom-start and no background or size set here.
 */
private fun overlayText(context: Context, text: String) = TextView(context).apply {
    this.text = text
    gravity = Gravity.BOTTOM or Gravity.START
    setTextColor(Color.WHITE)
}
