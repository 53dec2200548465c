/*
 * Converts Follower objects to and from JSON objects with Moshi. The key table lists five names,
 * and the nested index checks in fromJson route each name to its field. A long adapter handles id,
 * and one shared String adapter handles the four nullable strings. id is the only required
 * property: a missing id and an explicit null id fail in different ways. toJson always writes all
 * five keys in table order.
 */
package nu.veldezo.event_core.data.model;

import java.io.IOException;

import kotlin.collections.EmptySet;

import com.squareup.moshi.JsonReader.Options;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

import kotlin.jvm.internal.Intrinsics;

public final class FollowerJsonAdapter extends JsonAdapter {
    public final Options options;
    public final JsonAdapter idAdapter;
    public final JsonAdapter stringAdapter;

    public FollowerJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // The position of each name is the index that selectName returns: id 0, first_name 1,
        // last_name 2, avatar_url 3, event_name 4.
        options = Options.of(new String[]{"id", "first_name", "last_name", "avatar_url", "event_name"});
        idAdapter = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "id");
        // One String adapter reads and writes all four string keys.
        stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "first_name");
    }

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        Long id = null;
        String firstName = null;
        String lastName = null;
        String avatarUrl = null;
        String eventName = null;
        while (reader.hasNext()) {
            // selectName gives -1 for a key not in the table, or an index from 0 to 4. The nested
            // ifs below act as a switch on that index. For example, "avatar_url" yields 3 and
            // reaches the avatarUrl assignment.
            int selectName = reader.selectName(options);
            if (selectName != -1) {
                if (selectName != 0) {
                    if (selectName != 1) {
                        if (selectName != 2) {
                            if (selectName != 3) {
                                if (selectName == 4) {
                                    eventName = (String) stringAdapter.fromJson(reader);
                                }
                            } else {
                                avatarUrl = (String) stringAdapter.fromJson(reader);
                            }
                        } else {
                            lastName = (String) stringAdapter.fromJson(reader);
                        }
                    } else {
                        firstName = (String) stringAdapter.fromJson(reader);
                    }
                } else {
                    id = (Long) idAdapter.fromJson(reader);
                    // An explicit null id fails here with unexpectedNull, even before the object
                    // is closed.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader);
                    }
                }
            } else {
                // Both the unknown name and its value must be consumed so that hasNext can move on
                // to the next pair.
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // A key that never appeared fails with missingProperty. For example, {"first_name":"Ann"}
        // ends here.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader);
        }
        return new Follower(id.longValue(), firstName, lastName, avatarUrl, eventName);
    }

    @Override
    public final void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        Follower follower = (Follower) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        if (follower == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        jsonWriter.beginObject();
        jsonWriter.name("id");
        // The primitive id is boxed because delegate adapters take Object values.
        idAdapter.toJson(jsonWriter, Long.valueOf(follower.id));
        jsonWriter.name("first_name");
        stringAdapter.toJson(jsonWriter, follower.firstName);
        jsonWriter.name("last_name");
        stringAdapter.toJson(jsonWriter, follower.lastName);
        jsonWriter.name("avatar_url");
        stringAdapter.toJson(jsonWriter, follower.avatarUrl);
        jsonWriter.name("event_name");
        stringAdapter.toJson(jsonWriter, follower.eventName);
        jsonWriter.endObject();
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(Follower)";
    }
}
