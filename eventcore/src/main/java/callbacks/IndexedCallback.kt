package callbacks

import nu.veldezo.event_core.data.model.Participant

/** 9 the row's title: the participant's name. */
class IndexedCallback(private val id: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = (value as Participant).let { "${it.firstName} ${it.lastName}" }
}
