/*
 * Reads and writes a GeoJSON-style MultiPoint object whose "coordinates" is a flat array of
 * positions. fromJson collects positions through positionAdapter in either key order, skips
 * unknown keys, and checks the type and that at least one position was kept after the object
 * closes. toJson writes the MultiPoint type name from the enum constant, followed by every
 * position in list order.
 */
package nu.veldezo.event_core.data.moshi;

import kotlin.jvm.internal.Intrinsics;

import nu.veldezo.event_core.data.model.geojson.GeometryTypeCompanion;
import nu.veldezo.event_core.data.model.geojson.MultiPoint;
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


public final class MultiPointJsonAdapter extends JsonAdapter {

    /**
     * Index 0 matches "type" and index 1 matches "coordinates"; any other key gives -1 and is
     * skipped.
     */
    public final static JsonReader.Options options = JsonReader.Options.of("type", "coordinates");
    public final JsonAdapter positionAdapter;

    public MultiPointJsonAdapter(JsonAdapter positionAdapter) {
        this.positionAdapter = positionAdapter;
    }

    @Override
    @FromJson
    public MultiPoint fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        // Raw list of Position. A repeated "coordinates" key appends to it instead of replacing
        // it.
        ArrayList positions = new ArrayList();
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
                        // Null results are dropped before the emptiness check further down.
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
                    // An IllegalArgumentException from fromString is rethrown as JsonDataException
                    // with the reader path.
                    geometryType = GeometryTypeCompanion.fromString(typeName);
                } catch (IllegalArgumentException e) {
                    throw new JsonDataException("'type' is not of MultiPoint at " + reader.getPath(), e);
                }
            }
        }
        reader.endObject();
        // Validation waits until endObject, so key order in the input does not matter.
        if (geometryType == null) {
            throw new JsonDataException("Requires field : 'type' is missing at " + reader.getPath());
        }
        if (geometryType != GeometryType.MULIT_POINT) {
            throw new JsonDataException("'type' is not of MultiPoint at " + reader.getPath());
        }
        // Throws for a missing "coordinates" key, for [], and also when every element came back
        // null and was dropped.
        if (positions.isEmpty()) {
            throw new JsonDataException("'cooridnates' must bean array of one ore more positions " + reader.getPath());
        }
        return new MultiPoint(positions);
    }

    @Override
    public final void toJson(JsonWriter writer, Object value) throws IOException {
        // Raw-type bridge: it casts and delegates, so any other class throws ClassCastException.
        toJson(writer, (MultiPoint) value);
    }

    @ToJson
    public void toJson(JsonWriter writer, MultiPoint multiPoint) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null MultiPoint is written as JSON null.
        if (multiPoint == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("type");
        // The type string comes from the enum constant, not from anything that was read.
        writer.value(GeometryType.MULIT_POINT.convertToString());
        writer.name("coordinates");
        writer.beginArray();
        Iterator it = multiPoint.coordinates.iterator();
        while (it.hasNext()) {
            positionAdapter.toJson(writer, (Position) it.next());
        }
        writer.endArray();
        writer.endObject();
    }
}
