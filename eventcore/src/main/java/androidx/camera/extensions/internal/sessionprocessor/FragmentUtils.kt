package androidx.camera.extensions.internal.sessionprocessor

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.viewBinding

/** The name screen's view binding and live data helpers. */
object FragmentUtils {
    /** The view binding [inflater] makes of the fragment's view. */
    @JvmStatic
    fun viewBinding(fragment: Fragment, inflater: (Fragment) -> ViewBinding): viewbinding.ViewBindingProperty =
        viewbinding.ViewBindingProperty(fragment.viewBinding<Fragment, ViewBinding>(inflater) {})

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun observe(data: LiveData<*>, owner: LifecycleOwner, observer: Observer<*>) = (data as LiveData<Any?>).observe(owner, observer as Observer<Any?>)
}

/** The role screen's view binding and live data helpers. */
object FragmentViewBindings {
    /** The view binding [inflater] makes of the fragment's view. */
    @JvmStatic
    fun viewBinding(fragment: Fragment, inflater: (Fragment) -> ViewBinding) = FragmentUtils.viewBinding(fragment, inflater)

    @JvmStatic
    fun observeEvent(data: LiveData<*>, owner: LifecycleOwner, observer: Observer<*>) = FragmentUtils.observe(data, owner, observer)
}
