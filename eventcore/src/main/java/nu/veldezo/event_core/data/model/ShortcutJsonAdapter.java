/*
 * Moshi JsonAdapter that reads and writes Shortcut as a JSON object with six snake_case keys.
 * fromJson collects values in any order into nullable locals, then requires id, name and subtitle,
 * while description, btn_url and btn_text may be missing or null. toJson writes every key in the
 * order given in options.
 */
package nu.veldezo.event_core.data.model;

import java.io.IOException;

import kotlin.collections.EmptySet;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.JsonReader;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonReader.Options;

import com.squareup.moshi.internal.Util;

public final class ShortcutJsonAdapter extends JsonAdapter {

    public final JsonAdapter longAdapter;

    /**
     * Used for name and subtitle; a null from it is treated as an error in fromJson.
     */
    public final JsonAdapter stringAdapter;

    public final JsonAdapter nullableStringAdapter;

    /**
     * The index of each name is what selectName returns and matches the case numbers in fromJson.
     */
    public final Options options = Options.of("id", "name", "subtitle", "description", "btn_url", "btn_text");

    public ShortcutJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.longAdapter = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "id");
        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "name");
        this.nullableStringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "description");
    }

    @Override
    public final Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        // A local still null after the loop means its key was absent. An explicit JSON null for a
        // required key fails earlier, inside the loop.
        Long id = null;
        String name = null;
        String subtitle = null;
        String description = null;
        String btnUrl = null;
        String btnText = null;
        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(this.options)) {
                // Keys that are not listed are skipped together with their values, so extra fields
                // in the JSON do not break parsing.
                case -1:
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    break;
                case 0:
                    id = (Long) this.longAdapter.fromJson(jsonReader);
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", jsonReader);
                    }
                    break;
                case 1:
                    name = (String) this.stringAdapter.fromJson(jsonReader);
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", jsonReader);
                    }
                    break;
                case 2:
                    subtitle = (String) this.stringAdapter.fromJson(jsonReader);
                    if (subtitle == null) {
                        throw Util.unexpectedNull("subtitle", "subtitle", jsonReader);
                    }
                    break;
                case 3:
                    // For the three optional keys, JSON null and a missing key both produce null,
                    // and the constructor accepts null for them.
                    description = (String) this.nullableStringAdapter.fromJson(jsonReader);
                    break;
                case 4:
                    btnUrl = (String) this.nullableStringAdapter.fromJson(jsonReader);
                    break;
                case 5:
                    btnText = (String) this.nullableStringAdapter.fromJson(jsonReader);
                    break;
            }
        }
        jsonReader.endObject();
        // The checks run in the order id, name, subtitle, and only the first failure is reported.
        // For example, {"id": 1, "name": "x"} fails with subtitle missing.
        if (id == null) {
            throw Util.missingProperty("id", "id", jsonReader);
        }
        long longValue = id.longValue();
        if (name == null) {
            throw Util.missingProperty("name", "name", jsonReader);
        }
        if (subtitle != null) {
            return new Shortcut(longValue, name, subtitle, description, btnUrl, btnText);
        }
        throw Util.missingProperty("subtitle", "subtitle", jsonReader);
    }

    @Override
    public final void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        Shortcut shortcut = (Shortcut) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        if (shortcut == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        jsonWriter.beginObject();
        jsonWriter.name("id");
        this.longAdapter.toJson(jsonWriter, Long.valueOf(shortcut.id));
        jsonWriter.name("name");
        this.stringAdapter.toJson(jsonWriter, shortcut.name);
        jsonWriter.name("subtitle");
        this.stringAdapter.toJson(jsonWriter, shortcut.subtitle);
        jsonWriter.name("description");
        this.nullableStringAdapter.toJson(jsonWriter, shortcut.description);
        jsonWriter.name("btn_url");
        this.nullableStringAdapter.toJson(jsonWriter, shortcut.btnUrl);
        jsonWriter.name("btn_text");
        this.nullableStringAdapter.toJson(jsonWriter, shortcut.btnText);
        jsonWriter.endObject();
    }

    public final String toString() {
        return "GeneratedJsonAdapter(Shortcut)";
    }
}
