package extensions

import androidx.fragment.app.Fragment
import lazy.ItemSelectedListener

object ExtensionUtils {
    /** The screen's arguments, read on first use. */
    @JvmStatic
    fun navArgs(fragment: Fragment) = ItemSelectedListener { fragment.arguments }
}
