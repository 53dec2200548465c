/*
 * GeoJSON data as Kotlin types. Each geometry subclass holds coordinates nested to its kind's
 * depth and passes its fixed GeometryType up; a Feature pairs an optional geometry with string
 * properties, and a FeatureCollection lists features. Positions put longitude before latitude, as
 * GeoJSON orders them.
 */
package nu.veldezo.event_core.data.model.geojson

/** A GeoJSON position: longitude, latitude and an optional altitude. */
data class Position(@JvmField val longitude: Double, @JvmField val latitude: Double, @JvmField val altitude: Double? = null)

sealed class Geometry(val type: GeometryType)

data class Point(@JvmField val coordinates: Position) : Geometry(GeometryType.POINT)

data class MultiPoint(@JvmField val coordinates: List<Position>) : Geometry(GeometryType.MULIT_POINT)

data class LineString(@JvmField val coordinates: List<Position>) : Geometry(GeometryType.LINESTRING)

data class MultiLineString(@JvmField val coordinates: List<List<Position>>) : Geometry(GeometryType.MULTI_LINE_STRING)

data class Polygon(@JvmField val coordinates: List<List<Position>>) : Geometry(GeometryType.POLYGON)

data class MultiPolygon(@JvmField val coordinates: List<List<List<Position>>>) : Geometry(GeometryType.MULTI_POLYGON)

/**
 * Holds other geometries rather than coordinates, so collections can nest.
 */
data class GeometryCollection(val geometries: List<Geometry>) : Geometry(GeometryType.GEOMETRY_COLLECTION)

data class Feature(val id: String?, val geometry: Geometry?, val properties: Map<String, String>)

data class FeatureCollection(val features: List<Feature>)
