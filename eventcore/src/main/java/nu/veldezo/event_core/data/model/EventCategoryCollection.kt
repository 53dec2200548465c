/*
 * Pairs a category and count with its events, which are empty when the JSON omits them.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventCategoryCollection(
    val category: EventCategory,
    val count: Int,

    val items: List<Event> = emptyList()
)
