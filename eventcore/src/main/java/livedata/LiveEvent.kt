package livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A LiveData for one-off events: each value is delivered once. Up to [capacity] values wait for an observer
 * and are then delivered in order.
 */
open class LiveEvent<T>(private val capacity: Int) : MutableLiveData<T>() {
    private val pending = ArrayDeque<T>()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) {
            while (true) {
                val next = synchronized(pending) { pending.removeFirstOrNull() } ?: break
                observer.onChanged(next)
            }
        }
    }

    override fun setValue(value: T?) {
        synchronized(pending) {
            if (pending.size == capacity) pending.removeFirst()
            if (value != null) pending.addLast(value)
        }
        super.setValue(value)
    }
}
