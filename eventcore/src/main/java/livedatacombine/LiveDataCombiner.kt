package livedatacombine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

object LiveDataCombiner {
    /** The latest values of [first] and [second] as a pair, once each has one (null included). */
    @JvmStatic
    fun combine(first: LiveData<*>, second: LiveData<*>): LiveData<Pair<Any?, Any?>> = MediatorLiveData<Pair<Any?, Any?>>().apply {
        val update = { _: Any? -> if (first.isInitialized && second.isInitialized) value = first.value to second.value }
        addSource(first, update)
        addSource(second, update)
    }
}
