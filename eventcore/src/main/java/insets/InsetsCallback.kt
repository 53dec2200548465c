/*
 * Pads a view by the system bars' insets.
 */
package insets

import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment

/** Pads a header below the status bar ([side] 1: top). */
class InsetsCallback(private val side: Int, @Suppress("UNUSED_PARAMETER") fragment: Fragment) : (View, WindowInsetsCompat) -> Unit {
    override fun invoke(view: View, insets: WindowInsetsCompat) {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Only side 1 pads, and only at the top, using the top inset of the system bars. Any other
        // side leaves the padding as it was.
        if (side == 1) view.updatePadding(top = bars.top)
    }
}
