/*
 * Reads and writes a GeoJSON-style Point object whose "coordinates" is a single position, which
 * goes straight to positionAdapter. fromJson accepts "type" and "coordinates" in either order and
 * skips other keys. It requires both a Point type and a position once the object ends. toJson
 * writes the Point type name and then the one position.
 */
package nu.veldezo.event_core.data.moshi;

import kotlin.jvm.internal.Intrinsics;

import nu.veldezo.event_core.data.model.geojson.GeometryTypeCompanion;
import nu.veldezo.event_core.data.model.geojson.Point;
import nu.veldezo.event_core.data.model.geojson.Position;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.ToJson;

import java.io.IOException;

import nu.veldezo.event_core.data.model.geojson.GeometryType;


public final class PointJsonAdapter extends JsonAdapter {

    /**
     * Index 0 is "type" and index 1 is "coordinates"; selectName gives -1 for other keys.
     */
    public final static JsonReader.Options options = JsonReader.Options.of("type", "coordinates");
    public final JsonAdapter positionAdapter;

    public PointJsonAdapter(JsonAdapter positionAdapter) {
        this.positionAdapter = positionAdapter;
    }

    @Override
    @FromJson
    public Point fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        GeometryType geometryType = null;
        // Holds the single position. A repeated "coordinates" key overwrites it, so the last one
        // wins.
        Position position = null;
        reader.beginObject();
        while (reader.hasNext()) {
            int selectName = reader.selectName(options);
            if (selectName != 0) {
                if (selectName != 1) {
                    // Skip unknown properties
                    reader.skipName();
                    reader.skipValue();
                } else {
                    // The whole "coordinates" value goes to positionAdapter, which reads one
                    // coordinate array, with no extra array loop here.
                    position = (Position) positionAdapter.fromJson(reader);
                }
            } else {
                try {
                    GeometryTypeCompanion companion = GeometryType.Companion;
                    String typeName = reader.nextString();
                    Intrinsics.checkNotNullExpressionValue(typeName, "nextString(...)");
                    companion.getClass();
                    // An IllegalArgumentException from fromString is rethrown as JsonDataException
                    // with the reader path.
                    geometryType = GeometryTypeCompanion.fromString(typeName);
                } catch (IllegalArgumentException e) {
                    throw new JsonDataException("'type' is not of Point at " + reader.getPath(), e);
                }
            }
        }
        reader.endObject();
        // Runs after endObject, so key order in the input does not matter.
        if (geometryType == null) {
            throw new JsonDataException("Requires field : type is missing at " + reader.getPath());
        }
        if (geometryType != GeometryType.POINT) {
            throw new JsonDataException("type is not of Point at " + reader.getPath());
        }
        // Reached both when "coordinates" is absent and when positionAdapter returned null.
        if (position == null) {
            throw new JsonDataException("Requires field : coordinates is missing at " + reader.getPath());
        }
        return new Point(position);
    }

    @Override
    public final void toJson(JsonWriter writer, Object value) throws IOException {
        // Raw-type bridge: it casts and delegates, so a value of any other class throws
        // ClassCastException.
        toJson(writer, (Point) value);
    }

    @ToJson
    public void toJson(JsonWriter writer, Point point) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null Point is written as JSON null.
        if (point == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("type");
        writer.value(GeometryType.POINT.convertToString());
        writer.name("coordinates");
        // The position is written directly as the "coordinates" value, matching how fromJson reads
        // it.
        positionAdapter.toJson(writer, point.coordinates);
        writer.endObject();
    }
}
