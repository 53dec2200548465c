package lazies

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

/**
 * LazyThreadSafetyMode.NONE is unsynchronized, so read this only from the main thread.
 */
object FragmentLazies {
    /** The fragment's NavController, looked up on first use. */
    @JvmStatic
    fun create(fragment: Fragment): Lazy<NavController> = lazy(LazyThreadSafetyMode.NONE) { fragment.findNavController() }
}
