/*
 * Converts TimelineHeaderComponent to and from JSON by reading or writing a "type" field that
 * selects the subtype: "button", "counter" or "statistics". Both directions go through one
 * delegate, which Moshi's polymorphic factory builds once when this adapter is constructed.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TimelineHeaderComponentJsonAdapter(moshi: Moshi) : JsonAdapter<TimelineHeaderComponent>() {
    /**
     * The factory's create is asked for the exact base type with no annotations, so it matches and
     * returns an adapter; the cast fixes its generic type.
     */
    private val delegate: JsonAdapter<TimelineHeaderComponent> =
        PolymorphicJsonAdapterFactory.of(TimelineHeaderComponent::class.java, "type")
            .withSubtype(TimelineHeaderComponent.Button::class.java, "button")
            .withSubtype(TimelineHeaderComponent.Counter::class.java, "counter")
            .withSubtype(TimelineHeaderComponent.Statistics::class.java, "statistics")
            .create(TimelineHeaderComponent::class.java, emptySet(), moshi) as JsonAdapter<TimelineHeaderComponent>

    override fun fromJson(reader: JsonReader): TimelineHeaderComponent? {
        return delegate.fromJson(reader)
    }

    /**
     * The delegate writes the "type" label for the value's runtime subtype.
     */
    override fun toJson(writer: JsonWriter, value: TimelineHeaderComponent?) {
        delegate.toJson(writer, value)
    }
}
