/*
 * Generic Moshi-serializable page of items, with pagination that may be null.
 */
package nu.veldezo.shared.data.model

import com.squareup.moshi.JsonClass

/**
 * With the generated adapter, JSON without "items" yields an empty list.
 */
@JsonClass(generateAdapter = true)
open class PagedCollection<out T>(
    val pagination: Pagination?,
    val items: List<T> = listOf(),
)
