/*
 * Groups sponsors under one category for Moshi decoding; an absent id becomes 0 and absent items
 * an empty list.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SponsorCategory(
    val id: Long = 0,
    val title: String?,
    val items: List<Sponsor> = emptyList(),
    val description: String?,
)
