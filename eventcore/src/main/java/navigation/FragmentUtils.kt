package navigation

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import lazy.ItemSelectedListener

object FragmentUtils {
    /** The fragment's NavController, found on first use. */
    @JvmStatic
    fun navController(fragment: Fragment) = ItemSelectedListener { NavHostFragment.findNavController(fragment) }
}
