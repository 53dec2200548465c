package livedatautils

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

object LiveDataTransforms {
    /** [source]'s values through [transform]. */
    @JvmStatic
    fun map(source: LiveData<*>, transform: (Any?) -> Any?): LiveData<Any?> = source.map(transform)

    /** The LiveData that [transform] gives for each value of [source]. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun switchMap(source: LiveData<*>, transform: (Any?) -> Any?): LiveData<Any?> = source.switchMap { transform(it) as LiveData<Any?> }
}
