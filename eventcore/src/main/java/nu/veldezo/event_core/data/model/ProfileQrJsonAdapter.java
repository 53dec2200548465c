/*
 * Converts between a JSON object with keys "id" and "pin" and a ProfileQr value using Moshi. The
 * constructor gets one delegate adapter per field type from the Moshi instance. fromJson walks the
 * object's keys, matches them against options and collects the values into locals before it builds
 * the result. toJson writes both keys in a fixed order. Only id is required; pin may be absent or
 * null.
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


public final class ProfileQrJsonAdapter extends JsonAdapter {
    public final JsonAdapter idAdapter;
    /**
     * Option indices follow the listed order: 0 is "id" and 1 is "pin". selectName returns -1 for
     * any other key.
     */
    public final Options options = Options.of("id", "pin");
    public final JsonAdapter pinAdapter;

    public ProfileQrJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Long.TYPE asks for the primitive long adapter. An explicit JSON null in this field is
        // rejected below.
        this.idAdapter = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "id");
        this.pinAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "pin");
    }

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        Long id = null;
        String pin = null;
        while (reader.hasNext()) {
            int index = reader.selectName(this.options);
            if (index != -1) {
                if (index != 0) {
                    if (index == 1) {
                        pin = (String) this.pinAdapter.fromJson(reader);
                    }
                } else {
                    // An explicit "id": null is rejected here as an unexpected null. An id that
                    // never appears is caught after the loop instead.
                    id = (Long) this.idAdapter.fromJson(reader);
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader);
                    }
                }
            } else {
                // An unknown key is skipped, both its name and its value, so extra fields in the
                // payload do not stop parsing.
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        if (id == null) {
            throw Util.missingProperty("id", "id", reader);
        }
        // The constructor takes pin first and id second, the reverse of the JSON order. pin stays
        // null when its key was absent.
        return new ProfileQr(pin, id.longValue());
    }

    @Override
    public final void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        ProfileQr profileQr = (ProfileQr) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // Null values are refused; a caller that needs to write null must wrap this adapter with
        // nullSafe().
        if (profileQr == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        jsonWriter.beginObject();
        jsonWriter.name("id");
        this.idAdapter.toJson(jsonWriter, Long.valueOf(profileQr.id));
        jsonWriter.name("pin");
        this.pinAdapter.toJson(jsonWriter, profileQr.pin);
        jsonWriter.endObject();
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(ProfileQr)";
    }
}
