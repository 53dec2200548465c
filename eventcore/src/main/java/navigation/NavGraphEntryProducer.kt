package navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.NavHostFragment
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelStore

/** The back stack entry of the graph [graphId] the fragment is in (the edit-profile screens and the profile set-up's pages share its view model). */
class NavGraphEntryProducer(private val fragment: Fragment, private val graphId: Int, private val id: Int) : () -> NavBackStackEntry {
    override fun invoke(): NavBackStackEntry = NavHostFragment.findNavController(fragment).getBackStackEntry(graphId)
}

/** The view model store (10, 15, 18, 20, 22) or creation extras (11, 16, 19, 21) of the owner [owner] gives. */
@Suppress("UNCHECKED_CAST")
class LazyStoreProducer<T>(private val owner: Lazy<*>, private val id: Int) : () -> T {
    override fun invoke(): T = when (id) {
        11, 16, 19, 21 -> (owner.value as NavBackStackEntry).defaultViewModelCreationExtras
        else -> (owner.value as androidx.lifecycle.ViewModelStoreOwner).viewModelStore
    } as T
}
