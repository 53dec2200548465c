/*
 * Converts a GeoJSON Feature object to and from the Feature model with Moshi. When reading, the
 * geometry is first taken as a generic map and then passed to the adapter that matches its type
 * string. When writing, the adapter is chosen from the geometry's runtime class. The injected
 * adapters do all geometry work, and the id adapter writes property values.
 */
package nu.veldezo.event_core.data.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import nu.veldezo.event_core.data.model.geojson.Feature
import nu.veldezo.event_core.data.model.geojson.Geometry
import nu.veldezo.event_core.data.model.geojson.GeometryCollection
import nu.veldezo.event_core.data.model.geojson.LineString
import nu.veldezo.event_core.data.model.geojson.MultiLineString
import nu.veldezo.event_core.data.model.geojson.MultiPoint
import nu.veldezo.event_core.data.model.geojson.MultiPolygon
import nu.veldezo.event_core.data.model.geojson.Point
import nu.veldezo.event_core.data.model.geojson.Polygon
import nu.veldezo.event_core.data.model.geojson.GeometryType

class FeatureJsonAdapter(
    private val idAdapter: JsonAdapter<String>,
    private val pointAdapter: JsonAdapter<Point>,
    private val lineStringAdapter: JsonAdapter<LineString>,
    private val polygonAdapter: JsonAdapter<Polygon>,
    private val multiPointAdapter: JsonAdapter<MultiPoint>,
    private val multiLineStringAdapter: JsonAdapter<MultiLineString>,
    private val multiPolygonAdapter: JsonAdapter<MultiPolygon>,
    private val geometryCollectionAdapter: JsonAdapter<GeometryCollection>
) : JsonAdapter<Feature>() {
    @FromJson
    override fun fromJson(reader: JsonReader): Feature? {
        var type: GeometryType? = null
        // Defaults to an empty map, so a Feature with no properties key still gets a non-null map.
        var properties: Map<String, String> = emptyMap()
        reader.beginObject()
        // Stays null when the key is absent; toJson then leaves out the id key entirely.
        var id: String? = null
        var geometry: Geometry? = null
        while (reader.hasNext()) {
            // Indices follow OPTIONS: 0 id, 1 type, 2 geometry, 3 properties, and -1 for any other
            // key.
            when (reader.selectName(OPTIONS)) {
                0 -> id = reader.nextString()
                1 -> {
                    type = try {
                        GeometryType.fromString(reader.nextString())
                    } catch (e: IllegalArgumentException) {
                        throw JsonDataException("'type' is not of Feature at ${reader.path}", e)
                    }
                }
                // A JSON null geometry, or a geometry map with no type key, ends the let early, so
                // geometry stays null instead of failing.
                2 -> {
                    (reader.readJsonValue() as Map<String, String>?)
                        ?.let { map ->
                            val type2 = GeometryType.fromString(
                                map["type"] ?: return@let
                            )
                            // The map is read again by the chosen adapter through fromJsonValue; a
                            // Feature or FeatureCollection type here yields null, so such a
                            // geometry is dropped and the Feature has no geometry.
                            val g = (
                                when (type2) {
                                    GeometryType.FEATURE -> null
                                    GeometryType.FEATURE_COLLECTION -> null
                                    GeometryType.MULIT_POINT -> multiPointAdapter.fromJsonValue(map)
                                    GeometryType.MULTI_LINE_STRING -> multiLineStringAdapter.fromJsonValue(map)
                                    GeometryType.MULTI_POLYGON -> multiPolygonAdapter.fromJsonValue(map)
                                    GeometryType.GEOMETRY_COLLECTION -> geometryCollectionAdapter.fromJsonValue(map)
                                    GeometryType.POINT -> pointAdapter.fromJsonValue(map)
                                    GeometryType.LINESTRING -> lineStringAdapter.fromJsonValue(map)
                                    GeometryType.POLYGON -> polygonAdapter.fromJsonValue(map)
                                }
                                ) ?: return@let
                            geometry = g
                        }
                }
                // The raw map replaces the empty default as read, with no per-value conversion.
                3 -> properties = reader.readJsonValue() as Map<String, String>
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The whole object is consumed before the type is checked, so a type key that comes after
        // geometry or properties is still accepted.
        val t = type ?: throw JsonDataException("Requires field : 'type' is missing at ${reader.path}")
        return if (t == GeometryType.FEATURE) {
            Feature(id, geometry, properties)
        } else {
            throw JsonDataException("'type' is not of Feature at ${reader.path}")
        }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, feature: Feature?) {
        val t = feature ?: run {
            writer.nullValue()
            return
        }

        writer.beginObject()
        // The type is written first and the id only when it is non-null, so a Feature without an
        // id has no id key.
        writer.name("type").value(GeometryType.FEATURE.convertToString())
        t.id?.let { writer.name("id").value(it) }
        writer.name("geometry")
        val geometry = t.geometry
        if (geometry != null) {
            // GeometryCollection is accepted here, so a Feature may carry a collection even though
            // GeometryCollectionJsonAdapter does not nest one inside another.
            when (geometry) {
                is Point -> pointAdapter.toJson(writer, geometry)
                is LineString -> lineStringAdapter.toJson(writer, geometry)
                is Polygon -> polygonAdapter.toJson(writer, geometry)
                is MultiPoint -> multiPointAdapter.toJson(writer, geometry)
                is MultiLineString -> multiLineStringAdapter.toJson(writer, geometry)
                is MultiPolygon -> multiPolygonAdapter.toJson(writer, geometry)
                is GeometryCollection -> geometryCollectionAdapter.toJson(writer, geometry)
                else -> throw JsonDataException("GeometryCollection cannot serialize geometry of type :${geometry.type}")
            }
        } else {
            // A missing geometry is written as an explicit null
            writer.serializeNulls = true
            // Without serializeNulls, Moshi's writer drops a null value together with its pending
            // name, and the geometry key would be left out.
            writer.nullValue()
        }
        // Properties are always written as an object, so an empty map becomes {}.
        writer.name("properties")
        writer.beginObject()
        val it2 = t.properties.entries.iterator()
        while (it2.hasNext()) {
            it2.next().let { (name, v) ->
                writer.name(name)
                // Each property value goes through the injected String adapter, so the output
                // holds the values as strings.
                idAdapter.toJson(writer, v)
            }
        }
        writer.endObject()
        writer.endObject()
    }

    private companion object {
        val OPTIONS = JsonReader.Options.of("id", "type", "geometry", "properties")
    }
}
