/*
 * Reads and writes ParticipantEvent as a JSON object with a required long "id" and a required
 * string "name". The element adapters are fetched from the Moshi instance once, in the
 * constructor. fromJson accepts the two keys in any order and skips unknown keys. Only after the
 * object closes does it check that each key was seen, so a missing key and an explicit null fail
 * with different JsonDataException messages. toJson writes id first, then name.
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

public final class ParticipantEventJsonAdapter extends JsonAdapter {

    public final JsonReader.Options options;
    public final JsonAdapter idAdapter;
    public final JsonAdapter nameAdapter;

    public ParticipantEventJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Index 0 is "id" and 1 is "name"; the branches in fromJson depend on this order, so a new
        // key must be appended and given the matching branch.
        this.options = JsonReader.Options.of("id", "name");
        this.idAdapter = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "id");
        this.nameAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "name");
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        // Null here means the key has not appeared yet, and a repeated key overwrites the earlier
        // value. For {"name":"Run","id":7} the result is ParticipantEvent(id=7, name=Run).
        Long id = null;
        String name = null;
        while (reader.hasNext()) {
            int selectName = reader.selectName(this.options);
            if (selectName == -1) {
                reader.skipName();
                reader.skipValue();
            } else if (selectName == 0) {
                Long parsedId = (Long) this.idAdapter.fromJson(reader);
                if (parsedId == null) {
                    throw Util.unexpectedNull("id", "id", reader);
                }
                id = parsedId.longValue();
            } else if (selectName == 1) {
                name = (String) this.nameAdapter.fromJson(reader);
                if (name == null) {
                    throw Util.unexpectedNull("name", "name", reader);
                }
            }
        }
        reader.endObject();
        if (id == null) {
            throw Util.missingProperty("id", "id", reader);
        }
        long idValue = id;
        if (name == null) {
            throw Util.missingProperty("name", "name", reader);
        }
        // Arguments follow the constructor's order, which takes name first.
        return new ParticipantEvent(name, idValue);
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        ParticipantEvent value_ = (ParticipantEvent) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (value_ == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("id");
        this.idAdapter.toJson(writer, value_.id);
        writer.name("name");
        this.nameAdapter.toJson(writer, value_.name);
        writer.endObject();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(ParticipantEvent)";
    }
}
