package livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object LiveDataDebounce {
    /** The values of [source] that stay unchanged for [millis] (a quick series of changes gives its last value). */
    @JvmStatic
    fun <T> debounce(source: LiveData<T>, scope: CoroutineScope, millis: Long): MediatorLiveData<T> = MediatorLiveData<T>().apply {
        var pending: Job? = null
        addSource(source) { value ->
            pending?.cancel()
            pending = scope.launch {
                delay(millis)
                this@apply.value = value
            }
        }
    }
}
