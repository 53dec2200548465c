/*
 * Reads and writes a GeoJSON-style LineString object of the form {"type": ..., "coordinates":
 * [...]} and hands each position to the injected positionAdapter. fromJson reads "type" and the
 * position list in either key order and skips unknown keys. It checks the type and the position
 * count only after the whole object has been read. toJson writes the LineString type name from the
 * enum constant and then the coordinates in list order.
 */
package nu.veldezo.event_core.data.moshi;

import kotlin.jvm.internal.Intrinsics;

import nu.veldezo.event_core.data.model.geojson.GeometryTypeCompanion;
import nu.veldezo.event_core.data.model.geojson.LineString;
import nu.veldezo.event_core.data.model.geojson.Position;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.ToJson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import nu.veldezo.event_core.data.model.geojson.GeometryType;


public final class LineStringJsonAdapter extends JsonAdapter {

    /**
     * Option indices drive the dispatch in fromJson: 0 is "type", 1 is "coordinates", and
     * selectName returns -1 for any other key.
     */
    public final static JsonReader.Options options = JsonReader.Options.of("type", "coordinates");
    /**
     * Converts single coordinate arrays: its fromJson runs once per array element, and its toJson
     * once per written position.
     */
    public final JsonAdapter positionAdapter;

    public LineStringJsonAdapter(JsonAdapter positionAdapter) {
        this.positionAdapter = positionAdapter;
    }

    @Override
    @FromJson
    public LineString fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        // Raw list of Position. If "coordinates" appears twice, the second array's positions are
        // appended after the first array's.
        ArrayList positions = new ArrayList();
        // Stays null until a "type" key is read; if "type" appears more than once, the last value
        // is kept.
        GeometryType geometryType = null;
        reader.beginObject();
        while (reader.hasNext()) {
            int selectName = reader.selectName(options);
            if (selectName != 0) {
                if (selectName != 1) {
                    // Skip unknown properties
                    reader.skipName();
                    reader.skipValue();
                } else {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // A null result is skipped, so it does not count toward the two-position
                        // minimum checked below.
                        Position position = (Position) positionAdapter.fromJson(reader);
                        if (position != null) {
                            positions.add(position);
                        }
                    }
                    reader.endArray();
                }
            } else {
                try {
                    GeometryTypeCompanion companion = GeometryType.Companion;
                    String typeName = reader.nextString();
                    Intrinsics.checkNotNullExpressionValue(typeName, "nextString(...)");
                    companion.getClass();
                    // fromString signals an unrecognised name with IllegalArgumentException, which
                    // is rethrown as JsonDataException with the reader path.
                    geometryType = GeometryTypeCompanion.fromString(typeName);
                } catch (IllegalArgumentException e) {
                    throw new JsonDataException("'type' is not of LineString at " + reader.getPath(), e);
                }
            }
        }
        reader.endObject();
        // These checks run after endObject, so "type" may come before or after "coordinates" in
        // the input.
        if (geometryType == null) {
            throw new JsonDataException("Requires field : 'type' is missing at " + reader.getPath());
        }
        if (geometryType != GeometryType.LINESTRING) {
            throw new JsonDataException("'type' is not of LineString at " + reader.getPath());
        }
        // A line string needs at least two positions
        if (positions.size() < 2) {
            // Returns null rather than throwing, so coordinates [[1,2]], an empty array or a
            // missing "coordinates" key all yield null. The type checks run first, so a wrong type
            // still throws.
            return null;
        }
        return new LineString(positions);
    }

    @Override
    public final void toJson(JsonWriter writer, Object value) throws IOException {
        // Bridge for the raw JsonAdapter signature: it casts and delegates, so a value of any
        // other class fails with ClassCastException.
        toJson(writer, (LineString) value);
    }

    @ToJson
    public void toJson(JsonWriter writer, LineString lineString) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null LineString is written as JSON null, not as an empty object.
        if (lineString == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("type");
        writer.value(GeometryType.LINESTRING.convertToString());
        writer.name("coordinates");
        writer.beginArray();
        Iterator it = lineString.coordinates.iterator();
        while (it.hasNext()) {
            positionAdapter.toJson(writer, (Position) it.next());
        }
        writer.endArray();
        writer.endObject();
    }
}
