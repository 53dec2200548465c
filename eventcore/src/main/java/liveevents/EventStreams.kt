package liveevents

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import livedata.LiveEvent

/** A screen's one-off events (navigation, dialogs): up to [capacity] wait for an observer, each is delivered once. */
class EventStream<T>(capacity: Int) : LiveEvent<T>(capacity)

object EventStreams {
    /** [trigger]'s values as one-off events. */
    @JvmStatic
    fun of(trigger: MutableLiveData<*>): LiveData<Any?> {
        val events = LiveEvent<Any?>(1)
        trigger.observeForever { if (it != null) events.value = it }
        return events
    }

    /** Fires [trigger] once. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun emit(trigger: MutableLiveData<*>) {
        (trigger as MutableLiveData<Any?>).value = Unit
        trigger.value = null
    }
}

/** A screen's one-off events (the settings: a message, a screen to open); up to [capacity] wait for an observer. */
class EventLiveData<T>(capacity: Int) : LiveEvent<T>(capacity)
