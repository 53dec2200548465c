/*
 * Reads and writes a GeoJSON-style MultiPolygon object whose "coordinates" nest three levels deep:
 * polygons, then rings in each polygon, then positions in each ring. fromJson rebuilds that
 * nesting as lists of lists of Position and hands each position to positionAdapter. It skips
 * unknown keys and checks the type and a non-empty polygon list only after the object ends. toJson
 * writes the fixed type name and walks the same three levels in list order.
 */
package nu.veldezo.event_core.data.moshi;

import kotlin.jvm.internal.Intrinsics;

import nu.veldezo.event_core.data.model.geojson.GeometryTypeCompanion;
import nu.veldezo.event_core.data.model.geojson.MultiPolygon;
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


public final class MultiPolygonJsonAdapter extends JsonAdapter {

    /**
     * Index 0 is "type" and index 1 is "coordinates"; other keys give -1 and are skipped.
     */
    public final static JsonReader.Options options = JsonReader.Options.of("type", "coordinates");
    public final JsonAdapter positionAdapter;

    public MultiPolygonJsonAdapter(JsonAdapter positionAdapter) {
        this.positionAdapter = positionAdapter;
    }

    @Override
    @FromJson
    public MultiPolygon fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        // For example, [[[[0,0],[1,0],[1,1],[0,0]]]] becomes one polygon holding one ring of four
        // positions. A repeated "coordinates" key appends more polygons.
        ArrayList polygons = new ArrayList();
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
                    // start polygons
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // A new list is made for each polygon, so an empty inner array is kept as
                        // a polygon with no rings.
                        ArrayList polygon = new ArrayList();
                        // start polygon
                        reader.beginArray();
                        while (reader.hasNext()) {
                            // A new list is made for each ring, so [] at this level becomes an
                            // empty ring.
                            ArrayList line = new ArrayList();
                            // start ring
                            reader.beginArray();
                            while (reader.hasNext()) {
                                // Null positions are skipped, which shortens the ring.
                                Position position = (Position) positionAdapter.fromJson(reader);
                                if (position != null) {
                                    line.add(position);
                                }
                            }
                            reader.endArray(); // END ring
                            polygon.add(line);
                        }
                        reader.endArray(); // end polygon
                        polygons.add(polygon);
                    }
                    reader.endArray(); // end polygons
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
                    throw new JsonDataException("'type' is not of MultiPolygon at " + reader.getPath(), e);
                }
            }
        }
        reader.endObject();
        // Checked after endObject, so "coordinates" may come before "type".
        if (geometryType == null) {
            throw new JsonDataException("Requires field : 'type' is missing at " + reader.getPath());
        }
        if (geometryType != GeometryType.MULTI_POLYGON) {
            throw new JsonDataException("'type' is not of MultiPolygon at " + reader.getPath());
        }
        // Only the outermost list is checked: [[]] passes as one polygon without rings, while []
        // or a missing "coordinates" key throws.
        if (polygons.isEmpty()) {
            throw new JsonDataException("'cooridnates' must bean array of two or more line strings at " + reader.getPath());
        }
        return new MultiPolygon(polygons);
    }

    @Override
    public final void toJson(JsonWriter writer, Object value) throws IOException {
        // Raw-type bridge: it casts and delegates, so a value of any other class throws
        // ClassCastException.
        toJson(writer, (MultiPolygon) value);
    }

    @ToJson
    public void toJson(JsonWriter writer, MultiPolygon multiPolygon) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null MultiPolygon is written as JSON null.
        if (multiPolygon == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("type");
        writer.value(GeometryType.MULTI_POLYGON.convertToString());
        writer.name("coordinates");
        // start polygons
        writer.beginArray();
        // Raw casts let each level be iterated as a List; rings hold Position values, cast one by
        // one below.
        for (List polygon : (List<List>) (List) multiPolygon.coordinates) {
            // start polygon
            writer.beginArray();
            for (List ring : (List<List>) polygon) {
                // start ring
                writer.beginArray();
                Iterator it = ring.iterator();
                while (it.hasNext()) {
                    positionAdapter.toJson(writer, (Position) it.next());
                }
                writer.endArray(); // end ring
            }
            writer.endArray(); // end polygon
        }
        writer.endArray(); // end polygons
        writer.endObject();
    }
}
