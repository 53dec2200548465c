/*
 * Converts JSON objects holding the two required strings title and description to
 * ListUpdate.Newsletter and back. Unknown keys are skipped. A null or absent value for either key
 * raises a Moshi data error instead of producing an object.
 */
package nu.veldezo.event_core.data.model;

import java.io.IOException;

import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.JsonReader.Options;

import com.squareup.moshi.internal.Util;

public final class ListUpdate_NewsletterJsonAdapter extends JsonAdapter<ListUpdate.Newsletter> {
    public final Options options;
    public final JsonAdapter<String> stringAdapter;

    public ListUpdate_NewsletterJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.options = Options.of("title", "description");
        // One String delegate serves both keys, since both hold plain strings.
        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "title");
    }

    @Override
    public final ListUpdate.Newsletter fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        String title = null;
        String description = null;
        while (reader.hasNext()) {
            // The nested ifs act as a switch on the index: -1 skips the unknown name and its
            // value, 0 reads title and 1 reads description.
            int iSelectName = reader.selectName(this.options);
            if (iSelectName != -1) {
                if (iSelectName != 0) {
                    if (iSelectName == 1) {
                        description = this.stringAdapter.fromJson(reader);
                        if (description == null) {
                            throw Util.unexpectedNull("description", "description", reader);
                        }
                    }
                } else {
                    title = this.stringAdapter.fromJson(reader);
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader);
                    }
                }
            } else {
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // Both keys are required, so {"title":"x"} passes the title check and then fails with
        // missingProperty for description.
        if (title == null) {
            throw Util.missingProperty("title", "title", reader);
        }
        if (description == null) {
            throw Util.missingProperty("description", "description", reader);
        }
        return new ListUpdate.Newsletter(title, description);
    }

    @Override
    public final void toJson(JsonWriter writer, ListUpdate.Newsletter value_) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (value_ == null) {
            // Null values are rejected; wrap the adapter with nullSafe() to allow them.
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("title");
        this.stringAdapter.toJson(writer, value_.title);
        writer.name("description");
        this.stringAdapter.toJson(writer, value_.description);
        writer.endObject();
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(ListUpdate.Newsletter)";
    }
}
