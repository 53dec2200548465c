package nu.veldezo.event_core.data.moshi;

import android.support.v4.media.a_2;

import geojson.Position;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.ToJson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jg.p_2;

import rf.b_2;

public final class PositionJsonAdapter extends JsonAdapter {

    @Override
    @FromJson
    public Position fromJson(JsonReader reader) throws IOException {
        b_2.k("reader", reader);
        List coords = new ArrayList();
        reader.beginArray();
        while (reader.hasNext()) {
            coords.add(Double.valueOf(reader.nextDouble()));
        }
        reader.endArray();
        if (coords.size() < 2) {
            throw new JsonDataException(a_2.j("Coordinates must have at least two values, missing values at ", reader.getPath()));
        }
        double longitude = ((Number) coords.get(0)).doubleValue();
        double latitude = ((Number) coords.get(1)).doubleValue();
        // The third value is optional
        Double altitude = (Double) p_2.v0(coords, 2);
        return new Position(longitude, latitude, altitude);
    }

    @Override
    public final void toJson(JsonWriter writer, Object value) throws IOException {
        toJson(writer, (Position) value);
    }

    @ToJson
    public void toJson(JsonWriter writer, Position position) throws IOException {
        b_2.k("writer", writer);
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
