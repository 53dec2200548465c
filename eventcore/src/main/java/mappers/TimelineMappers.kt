package mappers

import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Timeline

/**
 * The timeline's mappings: 25 (timeline, race updates on) -> the updates to show (participants' starts and finishes only
 * with race updates on), 26 (followed participants, profile) -> the participants to show,
 * 27 (timeline, participants) -> the timeline whose header components and shortcuts the screen shows.
 */
class TimelineMappers(private val id: Int) : (Pair<*, *>) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(pair: Pair<*, *>): Any? = when (id) {
        25 -> items(pair.first).filter { pair.second != false || (it !is ListUpdate.ParticipantStarted && it !is ListUpdate.ParticipantFinished) }
        26 -> (pair.first as List<Participant>?).orEmpty()
        else -> pair.first as Timeline?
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
