package navlazy

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import lazy.ItemSelectedListener

object NavControllerLazy {
    /** The fragment's NavController, found on first use. */
    @JvmStatic
    fun create(fragment: Fragment) = ItemSelectedListener { NavHostFragment.findNavController(fragment) }
}
