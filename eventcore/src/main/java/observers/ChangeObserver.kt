package observers

import androidx.lifecycle.Observer

/** Hands each value to [onChanged] (9: the password screen's). */
class ChangeObserver(private val id: Int, private val onChanged: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) = onChanged.invoke(value)
}
