/*
 * Converts SportTransitionHeader to and from a JSON object with the keys sport and duration. Each
 * value goes to a Sport or Duration adapter that the constructor obtains from Moshi. fromJson
 * treats sport as required and non-null, but accepts a missing or null duration and passes null
 * into the header. toJson writes both keys in a fixed order and refuses a null header.
 */
package nu.veldezo.event_core.data.model;

import java.io.IOException;
import kotlin.collections.EmptySet;

import com.squareup.moshi.internal.Util;

import java.time.Duration;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.JsonReader.Options;


public final class SportTransitionHeaderJsonAdapter extends JsonAdapter {
    public final Options options;
    public final JsonAdapter sportAdapter;

    public final JsonAdapter durationAdapter;

    public SportTransitionHeaderJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // selectName returns 0 for sport and 1 for duration.
        this.options = Options.of("sport", "duration");
        EmptySet set = EmptySet.INSTANCE;
        this.sportAdapter = moshi.adapter(Sport.class, set, "sport");
        this.durationAdapter = moshi.adapter(Duration.class, set, "duration");
    }

    @Override
    public final Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        Sport sport = null;
        Duration duration = null;
        while (jsonReader.hasNext()) {
            int select = jsonReader.selectName(this.options);
            if (select != -1) {
                if (select != 0) {
                    // duration is taken without a null check, so a JSON null leaves it null, just
                    // as an absent key does.
                    if (select == 1) {
                        duration = (Duration) this.durationAdapter.fromJson(jsonReader);
                    }
                } else {
                    sport = (Sport) this.sportAdapter.fromJson(jsonReader);
                    if (sport == null) {
                        throw Util.unexpectedNull("sport", "sport", jsonReader);
                    }
                }
            } else {
                // Keys outside options are skipped along with their values; a repeated key
                // overwrites the earlier one.
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // Only sport is checked after the loop. A null sport here means the key never appeared,
        // since an explicit null would already have thrown inside the loop.
        if (sport != null) {
            return new SportTransitionHeader(sport, duration);
        }
        throw Util.missingProperty("sport", "sport", jsonReader);
    }

    @Override
    public final void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        SportTransitionHeader header = (SportTransitionHeader) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        if (header != null) {
            jsonWriter.beginObject();
            jsonWriter.name("sport");
            this.sportAdapter.toJson(jsonWriter, header.sport);
            jsonWriter.name("duration");
            // A null duration is handed to the Duration adapter as is, so that adapter decides how
            // it appears in the JSON.
            this.durationAdapter.toJson(jsonWriter, header.duration);
            jsonWriter.endObject();
            return;
        }
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(SportTransitionHeader)";
    }
}
