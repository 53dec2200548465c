/*
 * Models the kinds of entries an update list can hold as one sealed family, so a when over
 * ListUpdate must cover every variant. Each variant is a Moshi-generated data class, and the
 * separate type-label adapter picks which variant to decode.
 */
package nu.veldezo.event_core.data.model

import java.time.ZonedDateTime
import com.squareup.moshi.JsonClass
import updates.SponsorContainer

@JsonClass(generateAdapter = true)
sealed interface ListUpdate {

    /**
     * Unlike Featured and Selfie, imageUrl here may be null, so General entries can come without
     * an image.
     */
    @JsonClass(generateAdapter = true)
    data class General(
        @JvmField val id: Long,
        @JvmField val imageUrl: String?,
        @JvmField val title: String,
        @JvmField val subtitle: String,
        @JvmField val sponsored: Boolean,
        @JvmField val publishedFrom: ZonedDateTime,
    ) : ListUpdate

    @JsonClass(generateAdapter = true)
    data class ParticipantStarted(
        @JvmField val title: String,
        @JvmField val participant: Participant,
        @JvmField val publishedFrom: ZonedDateTime,
    ) : ListUpdate

    @JsonClass(generateAdapter = true)
    data class ParticipantFinished(
        @JvmField val title: String,
        @JvmField val participant: Participant,
        @JvmField val publishedFrom: ZonedDateTime,
    ) : ListUpdate

    /**
     * editable becomes false when the JSON omits it, because the generated adapter falls back to
     * the constructor default.
     */
    @JsonClass(generateAdapter = true)
    data class Selfie(
        @JvmField val id: Long,
        @JvmField val imageUrl: String,
        @JvmField val editable: Boolean = false,
        @JvmField val publishedFrom: ZonedDateTime,
    ) : ListUpdate

    @JsonClass(generateAdapter = true)
    data class Featured(
        @JvmField val id: Long,
        @JvmField val imageUrl: String,
        @JvmField val title: String,
        @JvmField val subtitle: String,
        @JvmField val publishedFrom: ZonedDateTime,
    ) : ListUpdate

    /**
     * Newsletter, Sponsors and Partners carry no publishedFrom, so only the other five variants
     * have a publish time.
     */
    @JsonClass(generateAdapter = true)
    data class Newsletter(
        @JvmField val title: String,
        @JvmField val description: String,
    ) : ListUpdate

    /**
     * Sponsors and Partners have the same shape; only the variant chosen by the type label tells
     * them apart.
     */
    @JsonClass(generateAdapter = true)
    data class Sponsors(
        override val sponsors: List<Sponsor>,
    ) : ListUpdate, SponsorContainer

    @JsonClass(generateAdapter = true)
    data class Partners(
        override val sponsors: List<Sponsor>,
    ) : ListUpdate, SponsorContainer
}
