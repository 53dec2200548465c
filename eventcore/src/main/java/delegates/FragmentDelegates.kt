package delegates

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import location.LocationProvider

object FragmentDelegates {
    /** The phone's positions, for a fragment that shows where the user is. */
    fun locationHelper(fragment: Fragment): Lazy<LocationProvider> = lazy(LazyThreadSafetyMode.NONE) { LocationProvider(fragment.requireContext()) }

    /** The fragment's navigation, looked up once it is attached. */
    @JvmStatic
    fun createLazy(fragment: Fragment): Lazy<NavController> = lazy(LazyThreadSafetyMode.NONE) { NavHostFragment.findNavController(fragment) }
}
