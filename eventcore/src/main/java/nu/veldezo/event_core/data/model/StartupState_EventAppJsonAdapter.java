/*
 * Converts StartupState.EventApp to and from a JSON object with the single key event, whose value
 * Moshi's adapter for Event reads and writes. fromJson requires that key with a non-null value and
 * wraps the decoded Event. toJson writes the object back with that one key. No field naming the
 * StartupState subtype is written or read.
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


public final class StartupState_EventAppJsonAdapter extends JsonAdapter {

    public final Options options;
    public final JsonAdapter eventAdapter;

    public StartupState_EventAppJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.options = Options.of("event");
        this.eventAdapter = moshi.adapter(Event.class, EmptySet.INSTANCE, "event");
    }

    @Override
    public final Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        Event event = null;

        while (jsonReader.hasNext()) {
            int select = jsonReader.selectName(this.options);
            if (select != -1) {
                // The only option is index 0; any other key returns -1 and is skipped with its
                // value.
                if (select != 0) continue;
                event = (Event) this.eventAdapter.fromJson(jsonReader);
                // An explicit JSON null fails here; an absent key fails after the loop with
                // missingProperty.
                if (event == null) {
                    throw Util.unexpectedNull("event", "event", jsonReader);
                }
            } else {
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();

        if (event != null) {
            return new StartupState.EventApp(event);
        }
        throw Util.missingProperty("event", "event", jsonReader);
    }

    @Override
    public final void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        StartupState.EventApp value = (StartupState.EventApp) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // A null EventApp is refused; use nullSafe() to write JSON null.
        if (value == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        jsonWriter.beginObject();
        jsonWriter.name("event");
        this.eventAdapter.toJson(jsonWriter, value.event);
        jsonWriter.endObject();
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(StartupState.EventApp)";
    }
}
