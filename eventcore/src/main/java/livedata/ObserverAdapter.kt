package livedata

import androidx.lifecycle.Observer

/** An Observer that hands each value to [onChanged] ([id]: which of the app's observers it is). */
class ObserverAdapter(private val id: Int, private val onChanged: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        onChanged.invoke(value)
    }
}
