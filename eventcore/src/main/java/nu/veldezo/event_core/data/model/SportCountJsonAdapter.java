/*
 * Converts SportCount to and from a JSON object whose key entry holds the Sport and whose count
 * entry holds an int. Moshi's adapter for Sport decodes the sport, so the strings it accepts
 * depend on that adapter; count goes through the primitive int adapter. fromJson requires both
 * keys with non-null values and builds the object after the closing brace. toJson writes key, then
 * count.
 */
package nu.veldezo.event_core.data.model;

import java.io.IOException;
import kotlin.collections.EmptySet;

import com.squareup.moshi.internal.Util;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.JsonReader.Options;


public final class SportCountJsonAdapter extends JsonAdapter {

    public final Options options;
    public final JsonAdapter sportAdapter;
    public final JsonAdapter countAdapter;

    public SportCountJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Index 0 is key and index 1 is count in the branches below.
        this.options = Options.of("key", "count");
        EmptySet set = EmptySet.INSTANCE;
        this.sportAdapter = moshi.adapter(Sport.class, set, "key");
        this.countAdapter = moshi.adapter(Integer.TYPE, set, "count");
    }

    @Override
    public final Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        Sport sport = null;
        // Boxed so that null marks an absent count rather than 0.
        Integer count = null;

        while (jsonReader.hasNext()) {
            int select = jsonReader.selectName(this.options);
            // Unrecognised keys are skipped; a repeated key keeps its last value.
            if (select != -1) {
                if (select != 0) {
                    if (select != 1) continue;
                    Integer countValue = (Integer) this.countAdapter.fromJson(jsonReader);
                    if (countValue == null) {
                        throw Util.unexpectedNull("count", "count", jsonReader);
                    }
                    count = countValue;
                } else {
                    sport = (Sport) this.sportAdapter.fromJson(jsonReader);
                    if (sport == null) {
                        // A JSON null in either field fails at once. A missing key fails after the
                        // loop, with key checked before count.
                        throw Util.unexpectedNull("key", "key", jsonReader);
                    }
                }
            } else {
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }

        jsonReader.endObject();

        if (sport == null) {
            throw Util.missingProperty("key", "key", jsonReader);
        }
        if (count == null) {
            throw Util.missingProperty("count", "count", jsonReader);
        }
        return new SportCount(sport, count);
    }

    @Override
    public final void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        SportCount value = (SportCount) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // Null values are refused; nullSafe() is needed to write JSON null.
        if (value == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        jsonWriter.beginObject();
        jsonWriter.name("key");
        this.sportAdapter.toJson(jsonWriter, value.sport);
        jsonWriter.name("count");
        // The primitive count is boxed to go through the generic int adapter.
        this.countAdapter.toJson(jsonWriter, value.count);
        jsonWriter.endObject();
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(SportCount)";
    }
}
