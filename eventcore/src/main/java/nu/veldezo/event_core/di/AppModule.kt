/*
 * Builds the app's Moshi instance. GeoJSON adapters are created by hand in dependency order: each
 * geometry adapter takes the position adapter, the collection adapter takes the six geometry
 * adapters, the feature adapter takes all of them, and the feature collection adapter takes the
 * feature adapter. Each is registered for its exact class and wrapped in nullSafe, so JSON null
 * maps to a null value without reaching the adapter. The java.time, duration and onboarding
 * adapters are added alongside them.
 */
package nu.veldezo.event_core.di

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import nu.veldezo.event_core.data.model.geojson.Feature
import nu.veldezo.event_core.data.model.geojson.FeatureCollection
import nu.veldezo.event_core.data.model.geojson.GeometryCollection
import nu.veldezo.event_core.data.model.geojson.LineString
import nu.veldezo.event_core.data.model.geojson.MultiLineString
import nu.veldezo.event_core.data.model.geojson.MultiPoint
import nu.veldezo.event_core.data.model.geojson.MultiPolygon
import nu.veldezo.event_core.data.model.geojson.Point
import nu.veldezo.event_core.data.model.geojson.Polygon
import nu.veldezo.event_core.data.model.geojson.Position
import nu.veldezo.event_core.data.moshi.DurationAdapter
import nu.veldezo.event_core.data.moshi.FeatureCollectionJsonAdapter
import nu.veldezo.event_core.data.moshi.FeatureJsonAdapter
import nu.veldezo.event_core.data.moshi.GeometryCollectionJsonAdapter
import nu.veldezo.event_core.data.moshi.LineStringJsonAdapter
import nu.veldezo.event_core.data.moshi.LocalDateAdapter
import nu.veldezo.event_core.data.moshi.MultiLineStringJsonAdapter
import nu.veldezo.event_core.data.moshi.MultiPointJsonAdapter
import nu.veldezo.event_core.data.moshi.MultiPolygonJsonAdapter
import nu.veldezo.event_core.data.moshi.OnboardingPartAdapter
import nu.veldezo.event_core.data.moshi.PointJsonAdapter
import nu.veldezo.event_core.data.moshi.PolygonJsonAdapter
import nu.veldezo.event_core.data.moshi.PositionJsonAdapter
import nu.veldezo.event_core.data.moshi.ZonedDateTimeAdapter

/** Singletons of the application component that are built from code rather than injected constructors. */
object AppModule {

    /**
     * The app's Moshi: the generated `*JsonAdapter`s are found through `@JsonClass(generateAdapter = true)`;
     * the hand-written ones (java.time, onboarding step, GeoJSON) are registered here.
     */
    @JvmStatic
    fun provideMoshi(): Moshi {
        // Created first because every geometry adapter below reads and writes its coordinates
        // through this same instance.
        @Suppress("UNCHECKED_CAST")
        val position = PositionJsonAdapter() as JsonAdapter<Position>
        val point = PointJsonAdapter(position) as JsonAdapter<Point>
        val lineString = LineStringJsonAdapter(position) as JsonAdapter<LineString>
        val polygon = PolygonJsonAdapter(position) as JsonAdapter<Polygon>
        val multiPoint = MultiPointJsonAdapter(position) as JsonAdapter<MultiPoint>
        val multiLineString = MultiLineStringJsonAdapter(position) as JsonAdapter<MultiLineString>
        val multiPolygon = MultiPolygonJsonAdapter(position) as JsonAdapter<MultiPolygon>
        // Shares the six adapters built above rather than making new ones.
        val collection = GeometryCollectionJsonAdapter(point, lineString, polygon, multiPoint, multiLineString, multiPolygon)
        // Feature ids and property values go through Moshi's built-in String adapter from a fresh,
        // empty Moshi, which is independent of the instance built below.
        val feature = FeatureJsonAdapter(
            Moshi.Builder().build().adapter(String::class.java),
            point, lineString, polygon, multiPoint, multiLineString, multiPolygon, collection
        )
        // Adapters added through the builder are consulted before Moshi's built-in ones. The
        // GeoJSON ones here match only their exact class, so the abstract Geometry type gets no
        // adapter of its own here.
        return Moshi.Builder()
            .add(ZonedDateTimeAdapter())
            .add(LocalDateAdapter())
            .add(DurationAdapter())
            .add(OnboardingPartAdapter())
            .add(Position::class.java, position.nullSafe())
            .add(Point::class.java, point.nullSafe())
            .add(LineString::class.java, lineString.nullSafe())
            .add(Polygon::class.java, polygon.nullSafe())
            .add(MultiPoint::class.java, multiPoint.nullSafe())
            .add(MultiLineString::class.java, multiLineString.nullSafe())
            .add(MultiPolygon::class.java, multiPolygon.nullSafe())
            .add(GeometryCollection::class.java, collection.nullSafe())
            .add(Feature::class.java, feature.nullSafe())
            .add(FeatureCollection::class.java, FeatureCollectionJsonAdapter(feature).nullSafe())
            .build()
    }
}
