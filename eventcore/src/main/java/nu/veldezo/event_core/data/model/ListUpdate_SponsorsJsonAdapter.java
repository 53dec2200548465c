/*
 * Converts a JSON object whose one required key, sponsors, holds an array of Sponsor objects, to
 * ListUpdate.Sponsors and back. Converting each list element is left to the List<Sponsor> adapter
 * that Moshi supplies. Other keys are skipped.
 */
package nu.veldezo.event_core.data.model;

import java.io.IOException;

import java.util.List;

import com.squareup.moshi.Types;

import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.JsonReader.Options;

import com.squareup.moshi.internal.Util;

public final class ListUpdate_SponsorsJsonAdapter extends JsonAdapter<ListUpdate.Sponsors> {
    public final Options options;
    public final JsonAdapter<List<Sponsor>> sponsorsAdapter;

    public ListUpdate_SponsorsJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.options = Options.of("sponsors");
        // The parameterized type asks Moshi for a collection adapter that converts each array
        // element with its Sponsor adapter.
        this.sponsorsAdapter = moshi.adapter(Types.newParameterizedType(List.class, Sponsor.class), EmptySet.INSTANCE, "sponsors");
    }

    @Override
    public final ListUpdate.Sponsors fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        List<Sponsor> sponsors = null;
        while (reader.hasNext()) {
            int iSelectName = reader.selectName(this.options);
            if (iSelectName != -1) {
                if (iSelectName == 0) {
                    // An empty array passes this check; only an explicit null or a missing key
                    // fails.
                    sponsors = this.sponsorsAdapter.fromJson(reader);
                    if (sponsors == null) {
                        throw Util.unexpectedNull("sponsors", "sponsors", reader);
                    }
                }
            } else {
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // A missing sponsors key is reported only after endObject, once the whole object has been
        // read.
        if (sponsors == null) {
            throw Util.missingProperty("sponsors", "sponsors", reader);
        }
        return new ListUpdate.Sponsors(sponsors);
    }

    @Override
    public final void toJson(JsonWriter writer, ListUpdate.Sponsors value_) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (value_ == null) {
            // Null values are rejected; wrap the adapter with nullSafe() to allow writing JSON
            // null.
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("sponsors");
        // The list is read through the getSponsors accessor and written as a JSON array under the
        // single key.
        this.sponsorsAdapter.toJson(writer, value_.getSponsors());
        writer.endObject();
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(ListUpdate.Sponsors)";
    }
}
