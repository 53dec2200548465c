/*
 * Reads and writes explore header components by the JSON "type" member: "image" maps to the Image
 * subtype and "map" to Map. It uses one polymorphic adapter, built once from the given Moshi and
 * used for both directions. A label not registered here makes Moshi's polymorphic adapter fail the
 * read.
 */
package nu.veldezo.event_core.data.model

import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ExploreHeaderComponentJsonAdapter(moshi: Moshi) : JsonAdapter<ExploreHeaderComponent>() {
    private val delegate: JsonAdapter<ExploreHeaderComponent> =
        PolymorphicJsonAdapterFactory.of(ExploreHeaderComponent::class.java, "type")
            .withSubtype(ExploreHeaderComponent.Image::class.java, "image")
            .withSubtype(ExploreHeaderComponent.Map::class.java, "map")
            .create(ExploreHeaderComponent::class.java, emptySet(), moshi) as JsonAdapter<ExploreHeaderComponent>

    override fun fromJson(reader: JsonReader): ExploreHeaderComponent? = delegate.fromJson(reader)

    override fun toJson(writer: JsonWriter, value: ExploreHeaderComponent?) {
        delegate.toJson(writer, value)
    }
}
