package session

import android.app.Application
import androidx.lifecycle.MutableLiveData
import nu.veldezo.event_core.data.model.Event

/** The running app and the event it currently shows (null: none chosen, e.g. on the events overview). */
object EventSession {
    @JvmField
    var application: Application? = null

    @JvmField
    val currentEvent = MutableLiveData<Event?>(null)

    /** The id of the app's event; -1 on the events overview. */
    @JvmStatic
    fun currentEventId(): Long = currentEvent.value?.id ?: -1L
}
