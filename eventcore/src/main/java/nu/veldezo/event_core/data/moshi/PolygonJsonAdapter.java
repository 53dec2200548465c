/*
 * Reads and writes a GeoJSON-style Polygon object whose "coordinates" is an array of rings, each
 * an array of positions. fromJson rebuilds this as a list of position lists through
 * positionAdapter, in either key order, skipping unknown keys. It checks the type and a non-empty
 * ring list once the object ends. toJson writes the Polygon type name and then each ring as a
 * nested array, in list order.
 */
package nu.veldezo.event_core.data.moshi;

import kotlin.jvm.internal.Intrinsics;

import nu.veldezo.event_core.data.model.geojson.GeometryTypeCompanion;
import nu.veldezo.event_core.data.model.geojson.Polygon;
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


public final class PolygonJsonAdapter extends JsonAdapter {

    /**
     * Index 0 is "type" and index 1 is "coordinates"; any other key gives -1 and is skipped.
     */
    public final static JsonReader.Options options = JsonReader.Options.of("type", "coordinates");
    public final JsonAdapter positionAdapter;

    public PolygonJsonAdapter(JsonAdapter positionAdapter) {
        this.positionAdapter = positionAdapter;
    }

    @Override
    @FromJson
    public Polygon fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        // List of rings, each a list of Position. For example, [[[0,0],[1,0],[1,1],[0,0]]] gives
        // one ring of four positions. A repeated "coordinates" key appends more rings.
        ArrayList shells = new ArrayList();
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
                        // A new list is made per inner array, so an inner [] is kept as an empty
                        // ring.
                        ArrayList shell = new ArrayList();
                        reader.beginArray();
                        while (reader.hasNext()) {
                            // Null positions are skipped, which shortens that ring.
                            Position position = (Position) positionAdapter.fromJson(reader);
                            if (position != null) {
                                shell.add(position);
                            }
                        }
                        reader.endArray();
                        shells.add(shell);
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
                    throw new JsonDataException("'type' is not of Polygon at " + reader.getPath(), e);
                }
            }
        }
        reader.endObject();
        // Checked after endObject, so "coordinates" may come before "type".
        if (geometryType == null) {
            throw new JsonDataException("Requires field : 'type' is missing at " + reader.getPath());
        }
        if (geometryType != GeometryType.POLYGON) {
            throw new JsonDataException("'type' is not of Polygon at " + reader.getPath());
        }
        // Only the outer list is checked: [[]] passes with one empty ring, while [] or a missing
        // "coordinates" key throws.
        if (shells.isEmpty()) {
            throw new JsonDataException("'coordinates' must bean array of two or more line strings at " + reader.getPath());
        }
        return new Polygon(shells);
    }

    @Override
    public final void toJson(JsonWriter writer, Object value) throws IOException {
        // Raw-type bridge: it casts and delegates, so a value of any other class throws
        // ClassCastException.
        toJson(writer, (Polygon) value);
    }

    @ToJson
    public void toJson(JsonWriter writer, Polygon polygon) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null Polygon is written as JSON null.
        if (polygon == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("type");
        writer.value(GeometryType.POLYGON.convertToString());
        writer.name("coordinates");
        // Start shells
        writer.beginArray();
        // Raw casts let each ring be iterated as a list of Position, mirroring the two-level
        // nesting that fromJson reads.
        for (List shell : (List<List>) (List) polygon.coordinates) {
            // Start shell
            writer.beginArray();
            Iterator it = shell.iterator();
            while (it.hasNext()) {
                positionAdapter.toJson(writer, (Position) it.next());
            }
            writer.endArray(); // END shell
        }
        writer.endArray(); // END shells
        writer.endObject();
    }
}
