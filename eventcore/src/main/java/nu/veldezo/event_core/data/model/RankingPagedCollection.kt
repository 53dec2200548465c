/*
 * Carries one page of ranked participants for Moshi; pagination may be null and a missing items
 * array decodes as an empty list.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass
import nu.veldezo.shared.data.model.Pagination

@JsonClass(generateAdapter = true)
data class RankingPagedCollection(
    val pagination: Pagination?,
    val ranking_meta: RankingMeta,
    val items: List<Participant> = emptyList(),
)
