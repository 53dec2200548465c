package views

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * Takes the id first, where ViewBindings takes the root first.
 */
object ViewFinder {
    /** The view with [id] below [root] (root itself excluded), or null. */
    @JvmStatic
    fun <T : View> findChildViewById(id: Int, root: View): T? = ViewBindings.findChildViewById(root, id)
}
