package backpress

import androidx.activity.OnBackPressedCallback
import nu.veldezo.event_core.feature.selfie.SelfieFragment

/** Back on the selfie screen: from the framed photo back to the camera, else out of the screen. */
class SelfieBackCallback(private val fragment: SelfieFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() = fragment.handleBack()
}
