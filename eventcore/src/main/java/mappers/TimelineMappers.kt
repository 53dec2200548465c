package mappers

import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Timeline

/**
 * The timeline's mappings: 26 (followed participants, profile) -> the participants to show,
 * 27 (timeline, participants) -> the header components the screen shows.
 */
class TimelineMappers(private val id: Int) : (Pair<*, *>) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(pair: Pair<*, *>): Any? = when (id) {
        26 -> (pair.first as List<Participant>?).orEmpty()
        else -> (pair.first as Timeline?)?.header.orEmpty()
    }

    companion object {
        /** The updates of [timeline] (those of a type this app doesn't know are left out). */
        @JvmStatic
        fun items(timeline: Any?): List<ListUpdate> = (timeline as Timeline?)?.updates.orEmpty().filterNotNull()

        /** [ids] with [id] added, or removed when it is there. */
        @JvmStatic
        fun toggled(ids: List<Long>, id: Long): List<Long> = if (id in ids) ids - id else ids + id
    }
}
