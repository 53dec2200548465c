package a5

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

/** Navigation from an edit-profile screen. */
class NavController(private val fragment: Fragment) {
    fun navigate(id: Int) = NavHostFragment.findNavController(fragment).navigate(id)

    fun popBackStack() = NavHostFragment.findNavController(fragment).popBackStack()
}
