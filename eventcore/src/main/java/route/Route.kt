package route

import nu.veldezo.event_core.data.model.geojson.FeatureCollection

/** A race route is a GeoJSON feature collection (course line, start, finish, points of interest). */
typealias Route = FeatureCollection

/** The route's points of interest: its points, with their name, icon and distance from the start. */
fun Route?.pois(): List<nu.veldezo.event_core.data.model.Poi> = this?.features.orEmpty().mapNotNull { feature ->
    val point = feature.geometry as? nu.veldezo.event_core.data.model.geojson.Point ?: return@mapNotNull null
    val name = feature.properties["name"] ?: return@mapNotNull null
    val icon = feature.properties["icon"]?.let {
        nu.veldezo.event_core.di.AppModule.provideMoshi().adapter(nu.veldezo.event_core.data.model.Icon::class.java).fromJsonValue(it)
    }
    nu.veldezo.event_core.data.model.Poi(
        name, icon, feature.properties["icon"], name, point.coordinates.latitude, point.coordinates.longitude, feature.properties["distance"]?.toDoubleOrNull(),
    )
}
