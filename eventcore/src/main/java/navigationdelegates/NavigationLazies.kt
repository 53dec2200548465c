/*
 * Wraps an unsynchronized Kotlin lazy in a LazyValue, so the fragment's NavController is looked up
 * at most once.
 */
package navigationdelegates

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import lazy.LazyValue
import lazy.LazyValueImpl

object NavigationLazies {
    /** The fragment's NavController, found on first use. */
    @JvmStatic
    fun lazyNavigationController(fragment: Fragment): LazyValue =
        LazyValueImpl(lazy(LazyThreadSafetyMode.NONE) { NavHostFragment.findNavController(fragment) })
}
