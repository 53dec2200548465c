package data

import androidx.fragment.app.Fragment
import imageoverlay.ImageOverlayArgs
import nu.veldezo.event_core.feature.image_overlay.ImageOverlayFragment

/** A screen's reactions: 13 the event's colour known (again), the image overlay loads its picture. */
class FragmentCallback(private val id: Int, private val fragment: Fragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (id == 13) {
            val overlay = fragment as ImageOverlayFragment
            overlay.loadImage((overlay.viewModel.value as ImageOverlayArgs).url.orEmpty())
        }
    }
}
