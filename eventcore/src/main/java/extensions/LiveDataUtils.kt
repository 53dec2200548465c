/*
 * Wraps a LiveData in a new `MediatorLiveData<Any?>` that copies each value it emits, either only
 * when changed or after a transform.
 */
package extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map

object LiveDataUtils {
    @JvmStatic
    fun distinctUntilChanged(source: LiveData<*>): MediatorLiveData<Any?> = MediatorLiveData<Any?>().apply {
        // Consecutive equal values are dropped before they reach the mediator.
        addSource(source.distinctUntilChanged()) { value = it }
    }

    @JvmStatic
    fun map(source: LiveData<*>, transform: (Any?) -> Any?): MediatorLiveData<Any?> = MediatorLiveData<Any?>().apply {
        // `transform` runs on each source value, and its result becomes the mediator's value.
        addSource(source.map(transform)) { value = it }
    }
}
