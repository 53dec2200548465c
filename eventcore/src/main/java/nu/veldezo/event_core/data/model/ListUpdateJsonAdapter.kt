/*
 * Decodes and encodes ListUpdate by reading or writing a type field and handing the rest of the
 * object to the Moshi adapter of the matching registered variant.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

class ListUpdateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ListUpdate>() {

    // Falls back to a default value for unknown "type" labels
    val delegate = PolymorphicJsonAdapterFactory.of(ListUpdate::class.java, "type")
        .withSubtype(ListUpdate.Featured::class.java, "featured")
        .withSubtype(ListUpdate.General::class.java, "general")
        .withSubtype(ListUpdate.Newsletter::class.java, "newsletter")
        .withSubtype(ListUpdate.ParticipantFinished::class.java, "participant_finished")
        .withSubtype(ListUpdate.ParticipantStarted::class.java, "participant_started")
        .withSubtype(ListUpdate.Partners::class.java, "partners")
        .withSubtype(ListUpdate.Selfie::class.java, "selfie")
        .withSubtype(ListUpdate.Sponsors::class.java, "sponsors")
        .withDefaultValue(null).create(ListUpdate::class.java, emptySet(), moshi) as JsonAdapter<ListUpdate>

    /**
     * Returns null instead of failing when the type label matches none of the eight registered
     * labels, so decoded lists may contain nulls.
     */
    override fun fromJson(reader: JsonReader): ListUpdate? {
        return delegate.fromJson(reader)
    }

    /**
     * Writes the label registered for the value's class together with that variant's fields.
     */
    override fun toJson(writer: JsonWriter, value: ListUpdate?) {
        delegate.toJson(writer, value)
    }

}
