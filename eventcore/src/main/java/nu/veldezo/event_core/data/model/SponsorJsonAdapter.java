/*
 * Converts Sponsor to and from a JSON object with the keys name, category, image_url and url.
 * Reading collects values into locals in any key order and builds the Sponsor after the object
 * closes. image_url is the one required, non-null field; the other three may be absent or null.
 * Writing emits all four keys in a fixed order and uses the shared String adapter for name,
 * category and url.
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


public final class SponsorJsonAdapter extends JsonAdapter {

    public final Options options;
    public final JsonAdapter stringAdapter;
    public final JsonAdapter imageUrlAdapter;

    public SponsorJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Indices for selectName are 0 name, 1 category, 2 image_url, 3 url.
        this.options = Options.of("name", "category", "image_url", "url");
        EmptySet set = EmptySet.INSTANCE;
        this.stringAdapter = moshi.adapter(String.class, set, "name");
        // A second String adapter is kept for image_url alone, while the other String adapter
        // handles the three nullable fields.
        this.imageUrlAdapter = moshi.adapter(String.class, set, "image_url");
    }

    @Override
    public final Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();

        String name = null;
        String category = null;
        String imageUrl = null;
        String url = null;

        while (jsonReader.hasNext()) {
            int select = jsonReader.selectName(this.options);
            // Unknown keys (-1) are skipped with their values; duplicate keys overwrite.
            if (select != -1) {
                if (select != 0) {
                    if (select != 1) {
                        if (select != 2) {
                            if (select != 3) continue;
                            // name, category and url take whatever the adapter returns, including
                            // null, without any check.
                            url = (String) this.stringAdapter.fromJson(jsonReader);
                        } else {
                            imageUrl = (String) this.imageUrlAdapter.fromJson(jsonReader);
                            // An explicit null for image_url fails here. That error differs from
                            // the missingProperty error thrown when the key is absent.
                            if (imageUrl == null) {
                                throw Util.unexpectedNull("image_url", "image_url", jsonReader);
                            }
                        }
                    } else {
                        category = (String) this.stringAdapter.fromJson(jsonReader);
                    }
                } else {
                    name = (String) this.stringAdapter.fromJson(jsonReader);
                }
            } else {
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }

        jsonReader.endObject();

        if (imageUrl != null) {
            return new Sponsor(name, category, imageUrl, url);
        }
        throw Util.missingProperty("image_url", "image_url", jsonReader);
    }

    @Override
    public final void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        Sponsor value = (Sponsor) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        if (value == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        jsonWriter.beginObject();
        jsonWriter.name("name");
        JsonAdapter jsonAdapter = this.stringAdapter;
        // Nullable fields are passed to the String adapter as they are, so how a null name,
        // category or url is written depends on that adapter.
        jsonAdapter.toJson(jsonWriter, value.name);
        jsonWriter.name("category");
        jsonAdapter.toJson(jsonWriter, value.category);
        jsonWriter.name("image_url");
        this.imageUrlAdapter.toJson(jsonWriter, value.imageUrl);
        jsonWriter.name("url");
        jsonAdapter.toJson(jsonWriter, value.url);
        jsonWriter.endObject();
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(Sponsor)";
    }
}
