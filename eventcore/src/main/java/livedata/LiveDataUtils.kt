package livedata

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import by.kirich1409.viewbindingdelegate.viewBinding

/** The LiveData and view-binding helpers the decompiled Java calls. */
object LiveDataUtils {
    /** [source]'s values, as a LiveData the screen observes. */
    @JvmStatic
    fun <T> toMediatorLiveData(source: LiveData<T>): MediatorLiveData<T> = MediatorLiveData<T>().apply { addSource(source) { value = it } }

    /** The latest values of [first] and [second] as a pair, whenever either changes. */
    @JvmStatic
    fun combine(first: LiveData<*>, second: LiveData<*>): LiveData<Pair<Any?, Any?>> = combine.LiveDataCombiner.combine(first, second)

    @JvmStatic
    fun <T> observe(liveData: LiveData<T>, owner: LifecycleOwner, observer: Observer<in T>) = liveData.observe(owner, observer)

    /** The binding of [fragment]'s view, made by [bind]. */
    @JvmStatic
    fun <F : Fragment, B : ViewBinding> viewBinding(fragment: F, bind: (F) -> B): ViewBindingProperty<F, B> = fragment.viewBinding(bind)
}
