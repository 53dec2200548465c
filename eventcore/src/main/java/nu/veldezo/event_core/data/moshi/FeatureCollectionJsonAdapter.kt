/*
 * Converts a GeoJSON FeatureCollection object to and from the FeatureCollection model with Moshi,
 * passing each member of the features array through the injected Feature adapter in both
 * directions. Reading accepts keys in any order and checks the type only after every key is read.
 * Writing always emits the type first, then the features array.
 */
package nu.veldezo.event_core.data.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import nu.veldezo.event_core.data.model.geojson.Feature
import nu.veldezo.event_core.data.model.geojson.FeatureCollection
import nu.veldezo.event_core.data.model.geojson.GeometryType

class FeatureCollectionJsonAdapter(private val featureAdapter: JsonAdapter<Feature>) : JsonAdapter<FeatureCollection>() {
    @FromJson
    override fun fromJson(reader: JsonReader): FeatureCollection? {
        var type: GeometryType? = null
        val features = ArrayList<Feature>()
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for "type", 1 for "features" and -1 for any other key, which
            // leaves the name unread for the else branch to skip.
            when (reader.selectName(OPTIONS)) {
                0 -> {
                    type = try {
                        GeometryType.fromString(reader.nextString())
                    } catch (e: IllegalArgumentException) {
                        throw JsonDataException("'type' is not of FeatureCollection at ${reader.path}", e)
                    }
                }
                1 -> {
                    reader.beginArray()
                    while (reader.hasNext()) {
                        // Each element is read first as a generic map so its type can be checked
                        // before the map is handed to the Feature adapter through fromJsonValue;
                        // an element with no type key is dropped.
                        val feature = reader.readJsonValue() as Map<String, String>
                        val type2 = feature["type"] ?: continue
                        // Only Feature elements are kept, so a Point or other geometry placed
                        // straight in the array is skipped, as is a null adapter result.
                        if (GeometryType.fromString(type2) == GeometryType.FEATURE) {
                            featureAdapter.fromJsonValue(feature)?.let { features.add(it) }
                        }
                    }
                    reader.endArray()
                }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The type must be present and must name a FeatureCollection; a key order such as features
        // before type still passes, because the check runs after the loop.
        val t = type ?: throw JsonDataException("Requires field : 'type' is missing at ${reader.path}")
        return if (t == GeometryType.FEATURE_COLLECTION) {
            reader.endObject()
            FeatureCollection(features)
        } else {
            throw JsonDataException("'type' is not of FeatureCollection at ${reader.path}")
        }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, featureCollection: FeatureCollection?) {
        val fc = featureCollection ?: run {
            writer.nullValue()
            return
        }

        writer.beginObject()
        writer.name("type").value(GeometryType.FEATURE_COLLECTION.convertToString())
        writer.name("features")
        writer.beginArray()
        val it = fc.features.iterator()
        while (it.hasNext()) {
            featureAdapter.toJson(writer, it.next())
        }
        writer.endArray()
        writer.endObject()
    }

    private companion object {
        val OPTIONS = JsonReader.Options.of("type", "features")
    }
}
