package navowners

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.NavHostFragment

/** The back-stack entry of the navigation graph [graphId] (the edit-profile screens share its view model). */
class OwnerProducer(private val fragment: Fragment, private val graphId: Int, private val id: Int) : () -> NavBackStackEntry {
    override fun invoke(): NavBackStackEntry = NavHostFragment.findNavController(fragment).getBackStackEntry(graphId)
}
