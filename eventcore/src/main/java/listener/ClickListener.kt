/*
 * On the image overlay's close button (id 11), pops the back stack through the NavController held
 * by the fragment's delegate; other ids do nothing.
 */
package listener

import android.view.View
import androidx.navigation.NavController
import nu.veldezo.event_core.feature.image_overlay.ImageOverlayFragment

/** A screen's buttons: 11 the image overlay's close button. */
class ClickListener(private val id: Int, private val fragment: ImageOverlayFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        if (id == 11) (fragment.dependencyDelegate.value as NavController).popBackStack()
    }
}
