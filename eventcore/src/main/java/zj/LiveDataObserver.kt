package zj

import androidx.lifecycle.Observer

/** An Observer that hands each value to [onChanged]. */
class LiveDataObserver(private val id: Int, private val onChanged: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) = onChanged.invoke(value)
}
