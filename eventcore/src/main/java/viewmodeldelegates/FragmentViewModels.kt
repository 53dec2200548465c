/*
 * Builds a fragment's lazy view model from untyped producers.
 */
package viewmodeldelegates

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/** A fragment's view model of [type], from the store, extras and factory the producers give. */
object FragmentViewModels {
    /**
     * The producers' results are cast unchecked, and only when the lazy value is first read, so a
     * producer of the wrong type fails with ClassCastException at that read, not here.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun viewModels(fragment: Fragment, type: KClass<*>, store: () -> Any?, extras: () -> Any?, factory: () -> Any?): ViewModelLazy<ViewModel> =
        fragment.createViewModelLazy(type as KClass<ViewModel>, { store() as ViewModelStore }, { extras() as CreationExtras }, { factory() as ViewModelProvider.Factory }) as ViewModelLazy<ViewModel>
}
