/*
 * Reads and writes TimelineHeaderComponent.Counter as a JSON object with a required "title" string
 * and a required "date_time". Explicit nulls are rejected as they are read. Absent fields are
 * rejected after the object closes, with title checked first.
 */
package nu.veldezo.event_core.data.model;

import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;
import java.time.ZonedDateTime;

public final class TimelineHeaderComponent_CounterJsonAdapter extends com.squareup.moshi.JsonAdapter {
    public final com.squareup.moshi.JsonAdapter dateTimeAdapter;
    public final com.squareup.moshi.JsonReader.Options options;
    public final com.squareup.moshi.JsonAdapter titleAdapter;

    public TimelineHeaderComponent_CounterJsonAdapter(
            com.squareup.moshi.Moshi moshi) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.options = com.squareup.moshi.JsonReader.Options.of("title", "date_time");
        this.titleAdapter = moshi.adapter(String.class, kotlin.collections.EmptySet.INSTANCE, "title");
        // Moshi has no built-in adapter for ZonedDateTime, so the Moshi instance passed in must
        // have one registered, or this lookup throws.
        this.dateTimeAdapter = moshi.adapter(ZonedDateTime.class, kotlin.collections.EmptySet.INSTANCE, "date_time");
    }

    @Override
    public final Object fromJson(com.squareup.moshi.JsonReader jsonReader) throws IOException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        String str = null;
        ZonedDateTime zonedDateTime = null;
        while (jsonReader.hasNext()) {
            // Branches on the options index: -1 falls to the else branch that skips the entry, 0
            // reads title and 1 reads date_time.
            int iSelectName = jsonReader.selectName(this.options);
            if (iSelectName != -1) {
                if (iSelectName != 0) {
                    // The assignment happens inside the condition, so the local is set before the
                    // null test. A JSON null throws.
                    if (iSelectName == 1 && (zonedDateTime = (ZonedDateTime) this.dateTimeAdapter.fromJson(jsonReader)) == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("date_time", "date_time", jsonReader);
                    }
                } else if ((str = (String) this.titleAdapter.fromJson(jsonReader)) == null) {
                    throw com.squareup.moshi.internal.Util.unexpectedNull("title", "title", jsonReader);
                }
            } else {
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // An object holding only date_time fails here, naming title. An empty object also names
        // title, because title is tested first.
        if (str == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("title", "title", jsonReader);
        }
        if (zonedDateTime != null) {
            return new TimelineHeaderComponent.Counter(str, zonedDateTime);
        }
        throw com.squareup.moshi.internal.Util.missingProperty("date_time", "date_time", jsonReader);
    }

    @Override
    public final void toJson(com.squareup.moshi.JsonWriter jsonWriter,
            Object obj) throws IOException {
        TimelineHeaderComponent.Counter counter = (TimelineHeaderComponent.Counter) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        if (counter == null) {
            throw new NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        // Writes title before date_time, the order the options list them in, though fromJson
        // accepts either order.
        jsonWriter.beginObject();
        jsonWriter.name("title");
        this.titleAdapter.toJson(jsonWriter, counter.title);
        jsonWriter.name("date_time");
        this.dateTimeAdapter.toJson(jsonWriter, counter.dateTime);
        jsonWriter.endObject();
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(TimelineHeaderComponent.Counter)";
    }
}
