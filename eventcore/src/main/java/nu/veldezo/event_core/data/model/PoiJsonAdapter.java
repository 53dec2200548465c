/*
 * Maps a Poi to and from a JSON object with seven keys, handing each value to an adapter that
 * Moshi supplies. The string adapter and the primitive double adapter are each shared by two
 * fields. fromJson reads keys in any order into nullable locals, then checks the required ones
 * (name, address, latitude and longitude) before calling the constructor. icon, group and
 * distance_on_track may be absent or null. toJson writes all seven keys in the options order.
 */
package nu.veldezo.event_core.data.model;

import kotlin.jvm.internal.Intrinsics;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;

import kotlin.collections.EmptySet;


public final class PoiJsonAdapter extends JsonAdapter {
    public final JsonAdapter<String> nullableStringAdapter;
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<Double> doubleAdapter;
    public final JsonAdapter<Icon> nullableIconAdapter;
    public final JsonAdapter<Double> nullableDoubleAdapter;
    /**
     * Positions in this list are the case numbers in fromJson, so inserting a key shifts every
     * later case.
     */
    public final JsonReader.Options options = JsonReader.Options.of("name", "icon", "group", "address", "latitude", "longitude", "distance_on_track");

    public PoiJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "name");
        this.nullableIconAdapter = moshi.adapter(Icon.class, EmptySet.INSTANCE, "icon");
        this.nullableStringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "group");
        // Adapter for primitive double; the null checks after its reads keep a JSON null from
        // reaching latitude or longitude.
        this.doubleAdapter = moshi.adapter(Double.TYPE, EmptySet.INSTANCE, "latitude");
        // Boxed Double, so distance_on_track can hold null, unlike latitude and longitude.
        this.nullableDoubleAdapter = moshi.adapter(Double.class, EmptySet.INSTANCE, "distance_on_track");
    }

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        String name = null;
        String address = null;
        Icon icon = null;
        String group = null;
        Double latitude = null;
        Double longitude = null;
        Double distanceOnTrack = null;
        // Each key seen overwrites its local, so a repeated key keeps its last value.
        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    // An explicit null for a required field fails at once with unexpectedNull,
                    // distinct from the missingProperty error raised after the loop when the key
                    // is absent.
                    name = stringAdapter.fromJson(reader);
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader);
                    }
                    break;
                case 1:
                    icon = nullableIconAdapter.fromJson(reader);
                    break;
                case 2:
                    group = nullableStringAdapter.fromJson(reader);
                    break;
                case 3:
                    address = stringAdapter.fromJson(reader);
                    if (address == null) {
                        throw Util.unexpectedNull("address", "address", reader);
                    }
                    break;
                case 4:
                    latitude = doubleAdapter.fromJson(reader);
                    if (latitude == null) {
                        throw Util.unexpectedNull("latitude", "latitude", reader);
                    }
                    break;
                case 5:
                    longitude = doubleAdapter.fromJson(reader);
                    if (longitude == null) {
                        throw Util.unexpectedNull("longitude", "longitude", reader);
                    }
                    break;
                case 6:
                    distanceOnTrack = nullableDoubleAdapter.fromJson(reader);
                    break;
            }
        }
        reader.endObject();
        // Required fields are checked in this order, so when several are absent only the first is
        // reported; e.g. an object holding only latitude fails on name.
        if (name == null) {
            throw Util.missingProperty("name", "name", reader);
        }
        if (address == null) {
            throw Util.missingProperty("address", "address", reader);
        }
        if (latitude == null) {
            throw Util.missingProperty("latitude", "latitude", reader);
        }
        double latitudeValue = latitude.doubleValue();
        if (longitude != null) {
            // Arguments follow the constructor order (name, icon, group, address, latitude,
            // longitude, distance), not the order in which the locals are declared.
            return new Poi(name, icon, group, address, latitudeValue, longitude.doubleValue(), distanceOnTrack);
        }
        throw Util.missingProperty("longitude", "longitude", reader);
    }

    @Override
    public final void toJson(JsonWriter writer, Object value) throws IOException {
        Poi poi = (Poi) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (poi != null) {
            writer.beginObject();
            writer.name("name");
            stringAdapter.toJson(writer, poi.name);
            writer.name("icon");
            // A null icon or group goes through its nullable adapter; whether the key then appears
            // depends on the writer's serializeNulls setting.
            nullableIconAdapter.toJson(writer, poi.icon);
            writer.name("group");
            nullableStringAdapter.toJson(writer, poi.group);
            writer.name("address");
            stringAdapter.toJson(writer, poi.address);
            writer.name("latitude");
            doubleAdapter.toJson(writer, poi.latitude);
            writer.name("longitude");
            doubleAdapter.toJson(writer, poi.longitude);
            writer.name("distance_on_track");
            nullableDoubleAdapter.toJson(writer, poi.distanceOnTrack);
            writer.endObject();
            return;
        }
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(Poi)";
    }
}
