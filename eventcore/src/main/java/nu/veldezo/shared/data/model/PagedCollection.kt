package nu.veldezo.shared.data.model

import moshi.JsonClass

@JsonClass(generateAdapter = true)
open class PagedCollection<out T>(
    val pagination: Pagination?,
    val items: List<T> = listOf(),
)
