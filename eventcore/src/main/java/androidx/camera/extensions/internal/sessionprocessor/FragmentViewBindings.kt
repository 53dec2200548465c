package androidx.camera.extensions.internal.sessionprocessor

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.viewBinding

/** The password screen's view binding and its one-off events. */
object FragmentViewBindings {
    /** The view binding [binder] makes of the fragment's view. */
    @JvmStatic
    fun viewBinding(fragment: Fragment, binder: (Fragment) -> ViewBinding): viewbinding.ViewBindingProperty =
        viewbinding.ViewBindingProperty(fragment.viewBinding<Fragment, ViewBinding>(binder) {})

    /** Hands [observer] each event of [data] (null: none pending). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun observeEvent(data: LiveData<*>, owner: LifecycleOwner, observer: Observer<*>) =
        (data as LiveData<Any?>).observe(owner) { if (it != null) (observer as Observer<Any?>).onChanged(it) }
}
