/*
 * Converts Images to and from a JSON object with the keys thumbnail and 280x280, using one shared
 * String adapter for both values. fromJson accepts the keys in any order and leaves absent ones
 * null. toJson always writes both keys in a fixed order.
 */
package nu.veldezo.shared.data.model;

import java.io.IOException;

import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonReader.Options;

import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;

public final class ImagesJsonAdapter extends JsonAdapter {

    public final Options options;

    public final JsonAdapter stringAdapter;

    public ImagesJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Option indexes follow this order: selectName returns 0 for thumbnail, 1 for 280x280 and
        // -1 for any other key.
        this.options = Options.of("thumbnail", "280x280");
        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "thumbnail");
    }

    @Override 
    public final Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        String str = null;
        String str2 = null;
        while (reader.hasNext()) {
            int t0 = reader.selectName(this.options);
            // Unknown keys are skipped together with their values, so extra fields in the object
            // do not fail parsing.
            if (t0 == -1) {
                reader.skipName();
                reader.skipValue();
            } else if (t0 != 0) {
                if (t0 == 1) {
                    str2 = (String) this.stringAdapter.fromJson(reader);
                }
            } else {
                str = (String) this.stringAdapter.fromJson(reader);
            }
        }
        reader.endObject();
        // No key is required here: an empty object yields Images(null, null), and a repeated key
        // keeps its last value.
        return new Images(str, str2);
    }

    @Override 
    public final void toJson(JsonWriter writer, Object value) throws IOException {
        Images images = (Images) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (images != null) {
            writer.beginObject();
            writer.name("thumbnail");
            this.stringAdapter.toJson(writer, images.thumbnail);
            writer.name("280x280");
            this.stringAdapter.toJson(writer, images.x280);
            writer.endObject();
            return;
        }
        // A null Images is rejected here rather than written as JSON null.
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    public final String toString() {
        return "GeneratedJsonAdapter(Images)";
    }
}
