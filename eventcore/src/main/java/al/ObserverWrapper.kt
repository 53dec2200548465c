package al

import androidx.lifecycle.Observer

/** Hands each value to [onChanged] (3: the edit-profile screen's state; 16: the share-result screen's messages). */
class ObserverWrapper(private val id: Int, private val onChanged: (Any?) -> Any?) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        onChanged.invoke(value)
    }
}
