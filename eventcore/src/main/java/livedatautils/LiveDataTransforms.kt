package livedatautils

import androidx.lifecycle.LiveData
import androidx.lifecycle.map

object LiveDataTransforms {
    /** [source]'s values through [transform]. */
    @JvmStatic
    fun map(source: LiveData<*>, transform: (Any?) -> Any?): LiveData<Any?> = source.map(transform)
}
