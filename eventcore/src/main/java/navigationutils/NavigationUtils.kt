package navigationutils

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

/** The screen's navigation, found when first used. */
object NavigationUtils {
    @JvmStatic
    fun createNavigationHelper(fragment: Fragment) = delegates.ItemSelectedListener { NavHostFragment.findNavController(fragment) }
}
