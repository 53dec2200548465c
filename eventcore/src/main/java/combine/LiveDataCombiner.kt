package combine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

object LiveDataCombiner {
    /** The latest values of [first] and [second], as a pair, whenever either changes. */
    @JvmStatic
    fun combine(first: LiveData<*>, second: LiveData<*>): LiveData<Pair<Any?, Any?>> = MediatorLiveData<Pair<Any?, Any?>>().apply {
        addSource(first) { value = it to second.value }
        addSource(second) { value = first.value to it }
    }
}
