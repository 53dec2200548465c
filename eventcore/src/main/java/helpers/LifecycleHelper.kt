package helpers

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import lazy.ItemSelectedListener

object LifecycleHelper {
    /** The fragment's NavController, found on first use. */
    @JvmStatic
    fun autoCleared(fragment: Fragment) = ItemSelectedListener { NavHostFragment.findNavController(fragment) }
}
