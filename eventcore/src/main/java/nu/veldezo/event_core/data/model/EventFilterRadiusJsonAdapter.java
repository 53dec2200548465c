/*
 * Reads and writes EventFilterRadius as a JSON object with "coordinates" and "distance" keys,
 * using Moshi. The constructor resolves a List-of-Double adapter and a primitive int adapter.
 * fromJson collects both fields in any key order and skips unknown keys; it fails if either field
 * is null or absent. toJson writes coordinates first, then distance.
 */
package nu.veldezo.event_core.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Set;

import kotlin.collections.SetsKt;

public final class EventFilterRadiusJsonAdapter extends JsonAdapter {
    public final JsonReader.Options options;
    public final JsonAdapter coordinatesAdapter;
    public final JsonAdapter distanceAdapter;

    public EventFilterRadiusJsonAdapter(Moshi moshi) {
        // selectName returns a position in this table: 0 for coordinates, 1 for distance, -1 for
        // any other key.
        this.options = JsonReader.Options.of("coordinates", "distance");
        final Set<Annotation> annotations = SetsKt.emptySet();
        this.coordinatesAdapter = moshi.adapter(Types.newParameterizedType(List.class, Double.class), annotations, "coordinates");
        // Integer.TYPE asks Moshi for its primitive int adapter rather than the boxed one.
        this.distanceAdapter = moshi.adapter(Integer.TYPE, annotations, "distance");
    }

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        List list = null;
        // Kept boxed so that null can mean the key has not been seen yet; a primitive would
        // default to 0 and hide a missing distance.
        Integer distance = null;
        while (reader.hasNext()) {
            int index = reader.selectName(this.options);
            // Unknown keys need both skipName and skipValue so the reader moves past the whole
            // entry.
            if (index == -1) {
                reader.skipName();
                reader.skipValue();
            } else if (index == 0) {
                Object coordinatesValue = this.coordinatesAdapter.fromJson(reader);
                if (coordinatesValue == null) {
                    throw Util.unexpectedNull("coordinates", "coordinates", reader);
                }
                list = (List) coordinatesValue;
            } else if (index == 1) {
                Object distanceValue = this.distanceAdapter.fromJson(reader);
                if (distanceValue == null) {
                    throw Util.unexpectedNull("distance", "distance", reader);
                }
                distance = Integer.valueOf(((Integer) distanceValue).intValue());
            }
        }
        reader.endObject();
        // Coordinates are checked first, so an object with neither key reports coordinates as
        // missing.
        if (list == null) {
            throw Util.missingProperty("coordinates", "coordinates", reader);
        }
        if (distance != null) {
            return new EventFilterRadius(list, distance.intValue());
        }
        throw Util.missingProperty("distance", "distance", reader);
    }

    @Override
    public final void toJson(JsonWriter writer, Object value) throws IOException {
        EventFilterRadius eventFilterRadius = (EventFilterRadius) value;
        if (eventFilterRadius == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("coordinates");
        this.coordinatesAdapter.toJson(writer, eventFilterRadius.coordinates);
        writer.name("distance");
        // distance is boxed because the delegate adapter's toJson takes an Object.
        this.distanceAdapter.toJson(writer, Integer.valueOf(eventFilterRadius.distance));
        writer.endObject();
    }

    @Override
    public final String toString() {
        return new StringBuilder(39).append("GeneratedJsonAdapter(EventFilterRadius)").toString();
    }
}
