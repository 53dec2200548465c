package livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** LiveData transformations that keep their result a MediatorLiveData (as the view models declare them). */
object LiveDataExtensions {
    /** [transform] of each value of [source]. */
    @JvmStatic
    fun <X, Y> map(source: LiveData<X>, transform: (X) -> Y): MediatorLiveData<Y> = MediatorLiveData<Y>().apply {
        addSource(source) { value = transform(it) }
    }

    /** The values of the LiveData that [transform] gives for the latest value of [source]. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <X, Y> switchMap(source: LiveData<X>, transform: (X) -> Any?): MediatorLiveData<Y> = MediatorLiveData<Y>().apply {
        var current: LiveData<Y>? = null
        addSource(source) {
            val next = transform(it) as LiveData<Y>?
            if (next === current) return@addSource
            current?.let(::removeSource)
            current = next
            next?.let { live -> addSource(live) { value -> this.value = value } }
        }
    }

    /** The values of [source] that differ from the one before. */
    @JvmStatic
    fun <X> distinctUntilChanged(source: LiveData<X>): MediatorLiveData<X> = MediatorLiveData<X>().apply {
        var first = true
        addSource(source) {
            if (first || it != value) {
                first = false
                value = it
            }
        }
    }

    /** The values of [source], at most one each [millis]: the first at once, the latest of a quick series after the wait. */
    @JvmStatic
    fun <X> throttle(source: LiveData<X>, scope: CoroutineScope, millis: Long): MediatorLiveData<X> = MediatorLiveData<X>().apply {
        var waiting: Job? = null
        var latest: X? = null
        addSource(source) {
            latest = it
            if (waiting?.isActive == true) return@addSource
            value = it
            waiting = scope.launch {
                delay(millis)
                if (latest !== value) value = latest
            }
        }
    }
}
