/*
 * Reads and writes Application as a JSON object with the keys id and link_store_android. fromJson
 * requires id to be present and non-null and throws the exception built by Moshi's Util helpers
 * otherwise. link_store_android may be missing or null. toJson always writes both keys and refuses
 * a null object.
 */
package nu.veldezo.event_core.data.model;

import java.io.IOException;
import kotlin.collections.EmptySet;

import com.squareup.moshi.internal.Util;

import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.JsonReader.Options;


public final class ApplicationJsonAdapter extends JsonAdapter {
    public final Options options;
    public final JsonAdapter longAdapter;
    public final JsonAdapter stringAdapter;

    public ApplicationJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.options = Options.of("id", "link_store_android");
        Set set = EmptySet.INSTANCE;
        // Long.TYPE asks Moshi for the primitive long adapter, and the last argument names the
        // field the adapter is for.
        this.longAdapter = moshi.adapter(Long.TYPE, set, "id");
        this.stringAdapter = moshi.adapter(String.class, set, "link_store_android");
    }

    @Override
    public final Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        Long l = null;
        String str = null;
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(this.options);
            // The nested branches map the option indices: -1 is an unknown key, 0 is id and 1 is
            // link_store_android.
            if (selectName != -1) {
                if (selectName != 0) {
                    if (selectName == 1) {
                        // There is no null check here, so a null or absent link leaves
                        // linkStoreAndroid null.
                        str = (String) this.stringAdapter.fromJson(jsonReader);
                    }
                } else {
                    l = (Long) this.longAdapter.fromJson(jsonReader);
                    // A null coming back for id is reported as unexpectedNull, naming the property
                    // and the JSON key, which are both id.
                    if (l == null) {
                        throw Util.unexpectedNull("id", "id", jsonReader);
                    }
                }
            } else {
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // Presence is checked only after endObject, so the whole object is consumed first. For
        // example, {"link_store_android":"x"} throws missingProperty for id.
        if (l != null) {
            return new Application(str, l.longValue());
        }
        throw Util.missingProperty("id", "id", jsonReader);
    }

    @Override
    public final void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        Application application = (Application) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // A null Application is rejected, so callers that need to write null must wrap this
        // adapter with nullSafe().
        if (application == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        jsonWriter.beginObject();
        jsonWriter.name("id");
        // The primitive id is boxed because the adapter takes an Object.
        this.longAdapter.toJson(jsonWriter, Long.valueOf(application.id));
        jsonWriter.name("link_store_android");
        this.stringAdapter.toJson(jsonWriter, application.linkStoreAndroid);
        jsonWriter.endObject();
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(Application)";
    }
}
