/*
 * Holds one timeline's state, with a default for every field so any of them may be absent when it
 * is built or parsed.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass
import nu.veldezo.shared.data.model.Pagination

/**
 * Event timeline state
 * @param id id of timeline
 * @param header header components
 */
@JsonClass(generateAdapter = true)
data class Timeline(
    val id: Long = 1L,
    val pagination: Pagination? = null,
    val header: List<TimelineHeaderComponent> = emptyList(),
    val shortcuts: List<ListShortcut> = emptyList(),
    val updates: List<ListUpdate> = emptyList()
) {
    companion object {
        /**
         * Builds a new Timeline that keeps every field of state except updates, which is replaced
         * by the given list.
         */
        fun withUpdates(state: Timeline, updates: ArrayList<ListUpdate>) =
            Timeline(state.id, state.pagination, state.header, state.shortcuts, updates)
    }
}
