package lifecyclehelpers

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

/** The screen's navigation, found when first used. */
object LifecycleHelpers {
    @JvmStatic
    fun create(fragment: Fragment) = lazyholders.ItemSelectedListener { NavHostFragment.findNavController(fragment) }
}
