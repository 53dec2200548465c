package livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/** The latest values of [first] and [second] together, once each has one, again whenever either changes. */
@Suppress("UNCHECKED_CAST")
fun <A, B> combineLatest(first: LiveData<A>, second: LiveData<B>): LiveData<Pair<A, B>> = MediatorLiveData<Pair<A, B>>().apply {
    val update = { if (first.isInitialized && second.isInitialized) value = (first.value as A) to (second.value as B) }
    addSource(first) { update() }
    addSource(second) { update() }
}
