/*
 * Reads and writes nullable Notification values by picking the concrete subtype from the JSON
 * "category" field. The polymorphic adapter is built once at construction from the given Moshi
 * instance, and both directions pass straight through to it.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

class NotificationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Notification?>() {

    /**
     * Each label maps one category string to one Notification subtype. Because of
     * withDefaultValue(null), an unrecognised category such as "promo" decodes to null instead of
     * throwing.
     */
    val delegate = PolymorphicJsonAdapterFactory.of(Notification::class.java, "category")
        .withSubtype(Notification.Article::class.java, "article")
        .withSubtype(Notification.General::class.java, "general")
        .withSubtype(Notification.OfficialResults::class.java, "official_results")
        .withSubtype(Notification.ParticipantFinished::class.java, "participant_finished")
        .withSubtype(Notification.ParticipantPassed::class.java, "participant_passed")
        .withSubtype(Notification.ParticipantStarted::class.java, "participant_started")
        .withDefaultValue(null).create(Notification::class.java, emptySet(), moshi) as JsonAdapter<Notification>

    override fun fromJson(reader: JsonReader): Notification? =
        delegate.fromJson(reader)

    /**
     * When writing, the subtype's registered label is output under "category".
     */
    override fun toJson(writer: JsonWriter, value: Notification?) =
        delegate.toJson(writer, value)

}
