/*
 * One sport's splits plus optional transition duration; splits default to an empty list.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass
import java.time.Duration

@JsonClass(generateAdapter = true)
data class SportSplits(
    val sport: Sport,
    val splits: List<Split> = emptyList(),
    val transition: Duration?
)
