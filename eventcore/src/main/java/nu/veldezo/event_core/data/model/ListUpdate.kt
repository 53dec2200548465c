package nu.veldezo.event_core.data.model

import java.time.ZonedDateTime
import com.squareup.moshi.JsonClass
import updates.SponsorContainer

@JsonClass(generateAdapter = true)
sealed interface ListUpdate {

    @JsonClass(generateAdapter = true)
    data class General(
        val id: Long,
        val image_url: String?,
        val title: String,
        val subtitle: String,
        val sponsored: Boolean,
        val published_from: ZonedDateTime,
    ) : ListUpdate

    @JsonClass(generateAdapter = true)
    data class ParticipantStarted(
        val title: String,
        val participant: Participant,
        val published_from: ZonedDateTime,
    ) : ListUpdate

    @JsonClass(generateAdapter = true)
    data class ParticipantFinished(
        val title: String,
        val participant: Participant,
        val published_from: ZonedDateTime,
    ) : ListUpdate

    @JsonClass(generateAdapter = true)
    data class Selfie(
        val id: Long,
        val image_url: String,
        val editable: Boolean = false,
        val published_from: ZonedDateTime,
    ) : ListUpdate

    @JsonClass(generateAdapter = true)
    data class Featured(
        val id: Long,
        val image_url: String,
        val title: String,
        val subtitle: String,
        val published_from: ZonedDateTime,
    ) : ListUpdate

    @JsonClass(generateAdapter = true)
    data class Newsletter(
        val title: String,
        val description: String,
    ) : ListUpdate

    @JsonClass(generateAdapter = true)
    data class Sponsors(
        override val sponsors: List<Sponsor>,
    ) : ListUpdate, SponsorContainer

    @JsonClass(generateAdapter = true)
    data class Partners(
        override val sponsors: List<Sponsor>,
    ) : ListUpdate, SponsorContainer
}
