/*
 * Builds a MediatorLiveData holding mapper applied to each source value, updated only while the
 * result has an active observer.
 */
package w7

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/** [source]'s values mapped by [mapper]. */
object Transformations {
    @JvmStatic
    fun map(source: LiveData<*>, mapper: (Any?) -> Any?): MediatorLiveData<Any?> {
        val result = MediatorLiveData<Any?>()
        result.addSource(source) { result.value = mapper(it) }
        return result
    }
}
