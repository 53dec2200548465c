/*
 * Converts a GeoJSON GeometryCollection object to and from the GeometryCollection model with
 * Moshi, using one injected adapter for each of the six simple geometry kinds. Reading scans keys
 * in any order, collects the members of the geometries array in order and checks the type at the
 * end. Writing picks an adapter by each member's runtime class and fails on any other kind,
 * including a nested collection.
 */
package nu.veldezo.event_core.data.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import nu.veldezo.event_core.data.model.geojson.Geometry
import nu.veldezo.event_core.data.model.geojson.GeometryCollection
import nu.veldezo.event_core.data.model.geojson.LineString
import nu.veldezo.event_core.data.model.geojson.MultiLineString
import nu.veldezo.event_core.data.model.geojson.MultiPoint
import nu.veldezo.event_core.data.model.geojson.MultiPolygon
import nu.veldezo.event_core.data.model.geojson.Point
import nu.veldezo.event_core.data.model.geojson.Polygon
import nu.veldezo.event_core.data.model.geojson.GeometryType

class GeometryCollectionJsonAdapter(
    private val pointAdapter: JsonAdapter<Point>,
    private val lineStringAdapter: JsonAdapter<LineString>,
    private val polygonAdapter: JsonAdapter<Polygon>,
    private val multiPointAdapter: JsonAdapter<MultiPoint>,
    private val multiLineStringAdapter: JsonAdapter<MultiLineString>,
    private val multiPolygonAdapter: JsonAdapter<MultiPolygon>,
) : JsonAdapter<GeometryCollection>() {
    @FromJson
    override fun fromJson(reader: JsonReader): GeometryCollection? {
        var type: GeometryType? = null
        // Keeps the array order, since members are appended only as each one is decoded.
        val geoms = ArrayList<Geometry>()
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for "type", 1 for "geometries" and -1 for any other key, which
            // the else branch skips by name and then value.
            when (reader.selectName(OPTIONS)) {
                0 -> {
                    type = try {
                        GeometryType.fromString(reader.nextString())
                    } catch (e: IllegalArgumentException) {
                        throw JsonDataException("'type' is not of GeometryCollection at ${reader.path}", e)
                    }
                }
                1 -> {
                    reader.beginArray()
                    while (reader.hasNext()) {
                        // Each member is read as a generic map first, so its type string can
                        // choose the adapter; a member with no type key is skipped.
                        val geom = reader.readJsonValue() as Map<String, String>
                        val geometryType = geom["type"] ?: continue
                        // Nested GeometryCollection, Feature and FeatureCollection members are
                        // dropped without error, so an array of Point, GeometryCollection and
                        // Polygon yields a collection of two geometries.
                        when (GeometryType.fromString(geometryType)) {
                            GeometryType.POINT -> pointAdapter.fromJsonValue(geom)?.let { geoms.add(it) }
                            GeometryType.LINESTRING -> lineStringAdapter.fromJsonValue(geom)?.let { geoms.add(it) }
                            GeometryType.POLYGON -> polygonAdapter.fromJsonValue(geom)?.let { geoms.add(it) }
                            GeometryType.MULIT_POINT -> multiPointAdapter.fromJsonValue(geom)?.let { geoms.add(it) }
                            GeometryType.MULTI_LINE_STRING -> multiLineStringAdapter.fromJsonValue(geom)?.let { geoms.add(it) }
                            GeometryType.MULTI_POLYGON -> multiPolygonAdapter.fromJsonValue(geom)?.let { geoms.add(it) }
                            GeometryType.GEOMETRY_COLLECTION -> {}
                            GeometryType.FEATURE -> {}
                            GeometryType.FEATURE_COLLECTION -> {}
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
        reader.endObject()
        // A missing type, or one that does not name a GeometryCollection, fails only after the
        // closing brace has been consumed.
        val t = type ?: throw JsonDataException("Requires field : 'type' is missing at ${reader.path}")
        return if (t == GeometryType.GEOMETRY_COLLECTION) {
            GeometryCollection(geoms)
        } else {
            throw JsonDataException("'type' is not of GeometryCollection at ${reader.path}")
        }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, collection: GeometryCollection?) {
        val c = collection ?: run {
            writer.nullValue()
            return
        }

        writer.beginObject()
        // The type is written before the geometries array, no matter where it appeared when the
        // object was read.
        writer.name("type").value(GeometryType.GEOMETRY_COLLECTION.convertToString())
        writer.name("geometries")
        writer.beginArray()
        val it = c.geometries.iterator()
        while (it.hasNext()) {
            // The branch is chosen by runtime class; any other Geometry subtype throws
            // JsonDataException partway through the array, after earlier members have already been
            // written.
            when (val geometry = it.next()) {
                is Point -> pointAdapter.toJson(writer, geometry)
                is LineString -> lineStringAdapter.toJson(writer, geometry)
                is Polygon -> polygonAdapter.toJson(writer, geometry)
                is MultiPoint -> multiPointAdapter.toJson(writer, geometry)
                is MultiLineString -> multiLineStringAdapter.toJson(writer, geometry)
                is MultiPolygon -> multiPolygonAdapter.toJson(writer, geometry)
                else -> throw JsonDataException("GeometryCollection cannot serialize geometry of type :${geometry.type}")
            }
        }
        writer.endArray()
        writer.endObject()
    }

    private companion object {
        /**
         * The key order here fixes the indices that selectName returns in fromJson, so reordering
         * these names means changing the when branches too.
         */
        val OPTIONS = JsonReader.Options.of("type", "geometries")
    }
}
