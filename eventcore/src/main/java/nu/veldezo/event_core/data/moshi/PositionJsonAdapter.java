/*
 * Converts a Position to and from a JSON number array ordered longitude, latitude and an optional
 * altitude. fromJson needs at least two numbers, and toJson writes two or three, depending on
 * whether altitude is set.
 */
package nu.veldezo.event_core.data.moshi;

import kotlin.jvm.internal.Intrinsics;

import nu.veldezo.event_core.data.model.geojson.Position;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.ToJson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;


public final class PositionJsonAdapter extends JsonAdapter {

    @Override
    @FromJson
    public Position fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        // Every element is read with nextDouble, so a non-numeric element makes the read fail.
        List coords = new ArrayList();
        reader.beginArray();
        while (reader.hasNext()) {
            coords.add(Double.valueOf(reader.nextDouble()));
        }
        reader.endArray();
        // For example, [5.0] throws, while [5.0, 6.0] gives longitude 5.0, latitude 6.0 and a null
        // altitude.
        if (coords.size() < 2) {
            throw new JsonDataException("Coordinates must have at least two values, missing values at " + reader.getPath());
        }
        double longitude = ((Number) coords.get(0)).doubleValue();
        double latitude = ((Number) coords.get(1)).doubleValue();
        // The third value is optional
        Double altitude = (Double) CollectionsKt.getOrNull(coords, 2);
        // Elements after the third are read but discarded, so [1, 2, 3, 4] gives altitude 3.0.
        return new Position(longitude, latitude, altitude);
    }

    @Override
    public final void toJson(JsonWriter writer, Object value) throws IOException {
        // Raw-type bridge: it casts and delegates, so a value of any other class throws
        // ClassCastException.
        toJson(writer, (Position) value);
    }

    @ToJson
    public void toJson(JsonWriter writer, Position position) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // Writes [longitude, latitude] and adds altitude only when it is non-null; a null Position
        // is written as JSON null.
        if (position != null) {
            writer.beginArray();
            writer.value(position.longitude);
            writer.value(position.latitude);
            Double altitude = position.altitude;
            if (altitude != null) {
                writer.value(altitude);
            }
            writer.endArray();
            return;
        }
        writer.nullValue();
    }
}
