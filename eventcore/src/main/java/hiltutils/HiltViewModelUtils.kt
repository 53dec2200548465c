/*
 * Static wrappers over two Hilt internals. One gives a fragment's view-model factory; the other
 * reports whether the fragment getContext fix is turned off for the app.
 */
package hiltutils

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

/** Hilt's view-model factory of a fragment. */
object HiltViewModelUtils {
    @JvmStatic
    fun createFactory(fragment: Fragment, factory: ViewModelProvider.Factory): ViewModelProvider.Factory =
        DefaultViewModelFactories.getFragmentFactory(fragment, factory)

    /**
     * Forwards to createFactory, so both names reach DefaultViewModelFactories.getFragmentFactory
     * with the same fragment and factory.
     */
    @JvmStatic
    fun getFragmentFactory(fragment: Fragment, factory: ViewModelProvider.Factory): ViewModelProvider.Factory = createFactory(fragment, factory)
}

object ContextUtils {
    /** Whether Hilt's fragment getContext() fix is off for the app. */
    @JvmStatic
    fun isDisableGetContextFix(context: Context?): Boolean = FragmentGetContextFix.isFragmentGetContextFixDisabled(context)

    /**
     * Forwards to isDisableGetContextFix, so both names give the same answer.
     */
    @JvmStatic
    fun isGetContextFixDisabled(context: Context?): Boolean = isDisableGetContextFix(context)
}
