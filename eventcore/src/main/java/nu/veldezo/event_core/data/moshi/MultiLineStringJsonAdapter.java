/*
 * Reads and writes a GeoJSON-style MultiLineString object whose "coordinates" is an array of
 * position arrays, one per line. fromJson builds a list of position lists and hands each position
 * to positionAdapter. It accepts the keys in any order and skips unknown ones. The type and a
 * non-empty line list are checked only after the object ends. toJson writes the MultiLineString
 * type name and then each line as a nested array, in list order.
 */
package nu.veldezo.event_core.data.moshi;

import kotlin.jvm.internal.Intrinsics;

import nu.veldezo.event_core.data.model.geojson.GeometryTypeCompanion;
import nu.veldezo.event_core.data.model.geojson.MultiLineString;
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
import java.util.List;

import nu.veldezo.event_core.data.model.geojson.GeometryType;


public final class MultiLineStringJsonAdapter extends JsonAdapter {

    /**
     * Index 0 is "type" and index 1 is "coordinates"; selectName returns -1 for any other key,
     * which is then skipped.
     */
    public final static JsonReader.Options options = JsonReader.Options.of("type", "coordinates");
    public final JsonAdapter positionAdapter;

    public MultiLineStringJsonAdapter(JsonAdapter positionAdapter) {
        this.positionAdapter = positionAdapter;
    }

    @Override
    @FromJson
    public MultiLineString fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        // List of lines, each itself a list of Position. A second "coordinates" key appends its
        // lines after those of the first.
        ArrayList lines = new ArrayList();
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
                        // A fresh list is made for each inner array, so an inner [] becomes an
                        // empty line rather than being dropped.
                        ArrayList coordinates = new ArrayList();
                        reader.beginArray();
                        while (reader.hasNext()) {
                            // Positions that come back null are skipped, which shortens that line.
                            Position position = (Position) positionAdapter.fromJson(reader);
                            if (position != null) {
                                coordinates.add(position);
                            }
                        }
                        reader.endArray();
                        lines.add(coordinates);
                    }
                    reader.endArray();
                }
            } else {
                try {
                    GeometryTypeCompanion companion = GeometryType.Companion;
                    String typeName = reader.nextString();
                    Intrinsics.checkNotNullExpressionValue(typeName, "nextString(...)");
                    companion.getClass();
                    // An unrecognised name raises IllegalArgumentException, which is rethrown as
                    // JsonDataException with the reader path.
                    geometryType = GeometryTypeCompanion.fromString(typeName);
                } catch (IllegalArgumentException e) {
                    throw new JsonDataException("'type' is not of MultiLineString at " + reader.getPath(), e);
                }
            }
        }
        reader.endObject();
        // Checked after endObject, so "coordinates" may come before "type".
        if (geometryType == null) {
            throw new JsonDataException("Requires field : 'type' is missing at " + reader.getPath());
        }
        if (geometryType != GeometryType.MULTI_LINE_STRING) {
            throw new JsonDataException("'type' is not of MultiLineString at " + reader.getPath());
        }
        // Only the outer list is checked: [[]] holds one empty line and passes, while [] or a
        // missing "coordinates" key throws.
        if (lines.isEmpty()) {
            throw new JsonDataException("'cooridnates' must bean array of two or more line strings at " + reader.getPath());
        }
        return new MultiLineString(lines);
    }

    @Override
    public final void toJson(JsonWriter writer, Object value) throws IOException {
        // Raw-type bridge: it casts and delegates, so a value of any other class throws
        // ClassCastException.
        toJson(writer, (MultiLineString) value);
    }

    @ToJson
    public void toJson(JsonWriter writer, MultiLineString multiLineString) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null MultiLineString is written as JSON null.
        if (multiLineString == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("type");
        writer.value(GeometryType.MULTI_LINE_STRING.convertToString());
        writer.name("coordinates");
        writer.beginArray();
        // Raw casts let each element be iterated as a list of Position. The written nesting
        // mirrors what fromJson reads: an outer array holding one array per line.
        for (List line : (List<List>) (List) multiLineString.coordinates) {
            writer.beginArray();
            Iterator it = line.iterator();
            while (it.hasNext()) {
                positionAdapter.toJson(writer, (Position) it.next());
            }
            writer.endArray();
        }
        writer.endArray();
        writer.endObject();
    }
}
