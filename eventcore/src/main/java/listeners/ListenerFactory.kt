package listeners

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import lazy.ItemSelectedListener

object ListenerFactory {
    /** The fragment's NavController, found on first use. */
    @JvmStatic
    fun create(fragment: Fragment) = ItemSelectedListener { NavHostFragment.findNavController(fragment) }
}
