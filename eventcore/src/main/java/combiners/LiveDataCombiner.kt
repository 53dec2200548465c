package combiners

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

object LiveDataCombiner {
    /** The latest values of [first] and [second] as a pair, whenever either changes. */
    @JvmStatic
    fun <A, B> combine(first: LiveData<A>, second: LiveData<B>): LiveData<Pair<A?, B?>> = MediatorLiveData<Pair<A?, B?>>().apply {
        addSource(first) { value = it to second.value }
        addSource(second) { value = first.value to it }
    }

    /** The latest values of [first], [second] and [third], whenever any of them changes. */
    @JvmStatic
    fun <A, B, C> combine(first: LiveData<A>, second: LiveData<B>, third: LiveData<C>): LiveData<Triple<A?, B?, C?>> =
        MediatorLiveData<Triple<A?, B?, C?>>().apply {
            addSource(first) { value = Triple(it, second.value, third.value) }
            addSource(second) { value = Triple(first.value, it, third.value) }
            addSource(third) { value = Triple(first.value, second.value, it) }
        }
}
