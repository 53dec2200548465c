/*
 * Converts participant profiles between JSON objects and ParticipantProfile values through Moshi.
 * The constructor gets one delegate adapter per field type from the supplied Moshi. fromJson walks
 * the object's keys once, matching each against the options table, and builds the value after the
 * closing brace. toJson writes both keys in a fixed order. The key strings in options, the case
 * numbers in fromJson and the names written in toJson must stay in step.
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


public final class ParticipantProfileJsonAdapter extends JsonAdapter {
    public final JsonAdapter<String> nullableStringAdapter;
    public final JsonAdapter<Boolean> booleanAdapter;
    /**
     * Index order here fixes the case numbers in fromJson: 0 is avatar_url and 1 is is_private.
     */
    public final JsonReader.Options options = JsonReader.Options.of("avatar_url", "is_private");

    public ParticipantProfileJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.nullableStringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "avatar_url");
        this.booleanAdapter = moshi.adapter(Boolean.TYPE, EmptySet.INSTANCE, "is_private");
    }

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        String avatarUrl = null;
        Boolean isPrivate = null;
        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options, and such a key and its value are
            // skipped, so extra fields are tolerated; a key that appears twice keeps its last
            // value.
            switch (reader.selectName(options)) {
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    // avatar_url may be absent or null, in which case the profile is built with a
                    // null avatar URL.
                    avatarUrl = nullableStringAdapter.fromJson(reader);
                    break;
                case 1: {
                    Boolean value = booleanAdapter.fromJson(reader);
                    if (value == null) {
                        throw Util.unexpectedNull("is_private", "is_private", reader);
                    }
                    isPrivate = value;
                    break;
                }
                default:
                    break;
            }
        }
        reader.endObject();
        // is_private has no fallback: an absent key fails here, while an explicit null already
        // failed inside the loop, so the two cases give different error messages.
        if (isPrivate == null) {
            throw Util.missingProperty("is_private", "is_private", reader);
        }
        return new ParticipantProfile(avatarUrl, isPrivate);
    }

    @Override
    public final void toJson(JsonWriter writer, Object value) throws IOException {
        ParticipantProfile participantProfile = (ParticipantProfile) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (participantProfile != null) {
            writer.beginObject();
            writer.name("avatar_url");
            nullableStringAdapter.toJson(writer, participantProfile.avatarUrl);
            writer.name("is_private");
            booleanAdapter.toJson(writer, participantProfile.isPrivate);
            writer.endObject();
            return;
        }
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(ParticipantProfile)";
    }
}
