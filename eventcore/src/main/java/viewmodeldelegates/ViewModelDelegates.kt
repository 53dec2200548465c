package viewmodeldelegates

import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

/** The role screen's view models of [type], from the store, extras and factory the producers give. */
object ViewModelDelegates {
    @JvmStatic
    fun viewModels(fragment: Fragment, type: KClass<*>, store: () -> Any?, extras: () -> Any?, factory: () -> Any?) =
        FragmentViewModels.viewModels(fragment, type, store, extras, factory)
}
