package androidx.camera.extensions.internal.sessionprocessor

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.viewBinding

/** The edit-profile screens' view bindings and live data helpers. */
object d_2 {
    /** The view binding [inflater] makes of the fragment's view; [onDestroyed] runs as the view goes. */
    @JvmStatic
    fun C(fragment: Fragment, inflater: (Fragment) -> ViewBinding, onDestroyed: (Any?) -> Any?): xc.ViewBindingProperty =
        xc.ViewBindingProperty(fragment.viewBinding<Fragment, ViewBinding>(inflater) { onDestroyed(it) })

    /** The e-mail screen's view binding, which [inflater] makes of the fragment's view. */
    @JvmStatic
    fun D(fragment: Fragment, inflater: (Fragment) -> ViewBinding): bindingdelegates.ViewBindingProperty =
        bindingdelegates.ViewBindingProperty(fragment.viewBinding<Fragment, ViewBinding>(inflater) {})

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun t(data: LiveData<*>, owner: androidx.lifecycle.LifecycleOwner, observer: androidx.lifecycle.Observer<*>) =
        (data as LiveData<Any?>).observe(owner, observer as androidx.lifecycle.Observer<Any?>)

    /** [source]'s values, each once it differs from the one before. */
    @JvmStatic
    fun b(source: LiveData<*>): MediatorLiveData<Any?> {
        val result = MediatorLiveData<Any?>()
        result.addSource(source) { if (!result.isInitialized || result.value != it) result.value = it }
        return result
    }
}
