/*
 * Converts a SocialLink to and from a JSON object with the keys icon, name and url. The
 * constructor gets an Icon adapter and a String adapter from Moshi once. Both directions hand each
 * field value to one of those two adapters. fromJson gathers fields in any key order into locals
 * and builds the SocialLink only after the closing brace, once the required fields are checked.
 * toJson writes the three keys in a fixed order.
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


public final class SocialLinkJsonAdapter extends JsonAdapter {

    public final Options options;
    public final JsonAdapter iconAdapter;
    public final JsonAdapter stringAdapter;

    public SocialLinkJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // The order of these names fixes the indices that selectName returns in fromJson: 0 is
        // icon, 1 is name and 2 is url. Reordering them without changing the branches would send
        // values to the wrong field.
        this.options = Options.of("icon", "name", "url");
        EmptySet set = EmptySet.INSTANCE;
        this.iconAdapter = moshi.adapter(Icon.class, set, "icon");
        this.stringAdapter = moshi.adapter(String.class, set, "name");
    }

    @Override
    public final Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();

        Icon icon = null;
        String name = null;
        String url = null;

        while (jsonReader.hasNext()) {
            // A key missing from options yields -1 and is dropped along with its value, so extra
            // JSON fields do no harm. A key that appears twice overwrites the earlier value.
            int select = jsonReader.selectName(this.options);
            if (select != -1) {
                if (select != 0) {
                    if (select != 1) {
                        if (select != 2) continue;
                        url = (String) this.stringAdapter.fromJson(jsonReader);
                        if (url == null) {
                            throw Util.unexpectedNull("url", "url", jsonReader);
                        }
                    } else {
                        name = (String) this.stringAdapter.fromJson(jsonReader);
                        // An explicit JSON null for name or url throws right here. An absent key
                        // is caught only after the loop, by missingProperty, so the two cases give
                        // different errors.
                        if (name == null) {
                            throw Util.unexpectedNull("name", "name", jsonReader);
                        }
                    }
                } else {
                    // icon has no null check, so a JSON null or a missing key leaves it null and
                    // the SocialLink is built with a null icon.
                    icon = (Icon) this.iconAdapter.fromJson(jsonReader);
                }
            } else {
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }

        jsonReader.endObject();

        if (name == null) {
            throw Util.missingProperty("name", "name", jsonReader);
        }
        if (url == null) {
            throw Util.missingProperty("url", "url", jsonReader);
        }

        return new SocialLink(icon, name, url);
    }

    @Override
    public final void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        SocialLink value = (SocialLink) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        if (value == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        jsonWriter.beginObject();
        jsonWriter.name("icon");
        this.iconAdapter.toJson(jsonWriter, value.icon);
        jsonWriter.name("name");
        JsonAdapter jsonAdapter = this.stringAdapter;
        jsonAdapter.toJson(jsonWriter, value.name);
        jsonWriter.name("url");
        jsonAdapter.toJson(jsonWriter, value.url);
        jsonWriter.endObject();
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(SocialLink)";
    }
}
