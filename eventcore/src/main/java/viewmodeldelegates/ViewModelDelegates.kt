package viewmodeldelegates

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * A fragment's view model of [type]: the store of what [store] gives (an owner or a store), the extras of what
 * [extras] gives (an owner or extras), the factory [factory] gives.
 */
object ViewModelDelegates {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun viewModels(fragment: Fragment, type: KClass<*>, store: () -> Any?, extras: () -> Any?, factory: () -> Any?): ViewModelLazy<ViewModel> =
        fragment.createViewModelLazy(type as KClass<ViewModel>, {
            store().let { (it as? ViewModelStoreOwner)?.viewModelStore ?: it as ViewModelStore }
        }, {
            extras().let { (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: it as? CreationExtras ?: CreationExtras.Empty }
        }, { factory() as ViewModelProvider.Factory }) as ViewModelLazy<ViewModel>
}
