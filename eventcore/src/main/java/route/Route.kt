package route

import nu.veldezo.event_core.data.model.geojson.FeatureCollection

/** A race route is a GeoJSON feature collection (course line, start, finish, points of interest). */
typealias Route = FeatureCollection
