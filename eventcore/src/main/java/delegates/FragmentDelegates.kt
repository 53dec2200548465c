package delegates

import androidx.fragment.app.Fragment
import location.LocationProvider

object FragmentDelegates {
    /** The phone's positions, for a fragment that shows where the user is. */
    fun locationHelper(fragment: Fragment): Lazy<LocationProvider> = lazy(LazyThreadSafetyMode.NONE) { LocationProvider(fragment.requireContext()) }
}
