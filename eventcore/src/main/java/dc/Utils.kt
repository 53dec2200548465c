package dc

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import lazy.ItemSelectedListener

object Utils {
    /** The fragment's NavController, found on first use. */
    @JvmStatic
    fun lazyNavigator(fragment: Fragment) = ItemSelectedListener { NavHostFragment.findNavController(fragment) }
}
