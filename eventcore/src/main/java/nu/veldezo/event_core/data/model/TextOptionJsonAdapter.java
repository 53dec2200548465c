/*
 * Converts TextOption to and from a JSON object with the fields "key" and "title", both required
 * strings. fromJson walks the object's names through the options table and fills locals. It builds
 * the TextOption only once the object is closed. toJson writes the same two names in the same
 * order.
 */
package nu.veldezo.event_core.data.model;

import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;
public final class TextOptionJsonAdapter extends com.squareup.moshi.JsonAdapter {
    public final com.squareup.moshi.JsonAdapter stringAdapter;
    /**
     * The index order here drives the branches in fromJson: 0 is key, 1 is title, and -1 is any
     * other name.
     */
    public final com.squareup.moshi.JsonReader.Options options = com.squareup.moshi.JsonReader.Options.of("key", "title");

    public TextOptionJsonAdapter(
            com.squareup.moshi.Moshi moshi) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(moshi, "moshi");
        // One String adapter serves both fields because they share a type.
        this.stringAdapter = moshi.adapter(String.class, kotlin.collections.EmptySet.INSTANCE, "key");
    }

    @Override
    public final Object fromJson(com.squareup.moshi.JsonReader jsonReader) throws IOException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        String str = null;
        String str2 = null;
        while (jsonReader.hasNext()) {
            int iSelectName = jsonReader.selectName(this.options);
            // Unknown names are skipped along with their values, so extra fields in the payload do
            // not fail parsing.
            if (iSelectName == -1) {
                jsonReader.skipName();
                jsonReader.skipValue();
            } else if (iSelectName == 0) {
                str = (String) this.stringAdapter.fromJson(jsonReader);
                // An explicit JSON null is rejected here. An absent field is a separate case,
                // caught after endObject.
                if (str == null) {
                    throw com.squareup.moshi.internal.Util.unexpectedNull("key", "key", jsonReader);
                }
            } else if (iSelectName == 1 && (str2 = (String) this.stringAdapter.fromJson(jsonReader)) == null) {
                throw com.squareup.moshi.internal.Util.unexpectedNull("title", "title", jsonReader);
            }
        }
        jsonReader.endObject();
        // Key is tested before title, so an object missing both reports key. A repeated name keeps
        // its last value.
        if (str == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("key", "key", jsonReader);
        }
        if (str2 != null) {
            return new TextOption(str, str2);
        }
        throw com.squareup.moshi.internal.Util.missingProperty("title", "title", jsonReader);
    }

    @Override
    public final void toJson(com.squareup.moshi.JsonWriter jsonWriter,
            Object obj) throws IOException {
        TextOption textOption = (TextOption) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        if (textOption == null) {
            throw new NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        jsonWriter.beginObject();
        jsonWriter.name("key");
        this.stringAdapter.toJson(jsonWriter, textOption.key);
        jsonWriter.name("title");
        this.stringAdapter.toJson(jsonWriter, textOption.title);
        jsonWriter.endObject();
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(TextOption)";
    }
}
