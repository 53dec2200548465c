package nu.veldezo.event_core.data.model.geojson;

public final class GeometryTypeCompanion {
    /** @throws IllegalArgumentException for a name that is no GeoJSON type */
    public static GeometryType fromString(String name) {
        for (GeometryType type : GeometryType.values()) {
            if (type.convertToString().equals(name)) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown GeoJSON type: " + name);
    }
}
