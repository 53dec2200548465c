/*
 * GeoJSON type names, each constant holding the exact string used in JSON.
 */
package nu.veldezo.event_core.data.model.geojson;

/** GeoJSON object types, named as in RFC 7946 ("type" member). */
public enum GeometryType {
    POINT("Point"),
    MULIT_POINT("MultiPoint"),
    LINESTRING("LineString"),
    MULTI_LINE_STRING("MultiLineString"),
    POLYGON("Polygon"),
    MULTI_POLYGON("MultiPolygon"),
    GEOMETRY_COLLECTION("GeometryCollection"),
    FEATURE("Feature"),
    FEATURE_COLLECTION("FeatureCollection");

    public static final GeometryTypeCompanion Companion = new GeometryTypeCompanion();
    private final String jsonName;

    GeometryType(String jsonName) {
        this.jsonName = jsonName;
    }

    public final String convertToString() {
        return jsonName;
    }

    /**
     * Looks the name up through the companion, which compares each constant's string exactly and
     * case-sensitively; "point" or null throws IllegalArgumentException rather than returning
     * null.
     */
    public static GeometryType fromString(String name) {
        return GeometryTypeCompanion.fromString(name);
    }
}
