package imageoverlay

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgs
import coil.request.ImageRequest
import coil.request.ImageResult
import databinding.FragmentImageOverlayBinding
import nu.veldezo.event_core.feature.image_overlay.ImageOverlayFragment
import nu.veldezo.event_core.feature.image_overlay.ImageOverlayType

/** Marks the fragment component that injects ImageOverlayFragment (it has no members to inject). */
interface ImageOverlayFragmentInjector

/** The image overlay's arguments: the picture to show over the screen and where it was opened (the timeline or the tracking map). */
data class ImageOverlayArgs(@JvmField val url: String?, @JvmField val type: ImageOverlayType) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ImageOverlayArgs(bundle.getString("url"),
            bundle.getString("type")?.let { ImageOverlayType.valueOf(it) } ?: ImageOverlayType.TIMELINE)
    }
}

/** Binds the image overlay's layout. */
object ImageOverlayBindingFactory : (Fragment) -> FragmentImageOverlayBinding {
    override fun invoke(fragment: Fragment) = FragmentImageOverlayBinding.bind(fragment.requireView())
}

/** The picture's loading: the progress goes once it is there (or can't be had). */
class ImageOverlayLoadListener(private val fragment: ImageOverlayFragment) : ImageRequest.Listener {
    override fun onSuccess(request: ImageRequest, metadata: ImageResult.Metadata) = done()

    override fun onError(request: ImageRequest, throwable: Throwable) = done()

    private fun done() {
        if (fragment.view != null) fragment.getBinding().progressBar.visibility = View.GONE
    }
}
