/*
 * Reads and writes ListShortcut values as JSON objects with the keys id, icon, type, title,
 * subtitle and url through Moshi delegates. fromJson dispatches each key by its index in the name
 * table into locals. It builds the shortcut only if both id and type were seen; icon, title,
 * subtitle and url may be absent or null. toJson writes all six keys in table order, with one
 * String delegate shared by title, subtitle and url.
 */
package nu.veldezo.event_core.data.model;

import java.io.IOException;

import java.util.Objects;

import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonReader.Options;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

public final class ListShortcutJsonAdapter extends JsonAdapter {
    public final JsonAdapter idAdapter;
    public final JsonAdapter iconAdapter;
    /**
     * Both String delegates come from the same kind of Moshi lookup; type is kept apart because
     * fromJson rejects a null type but accepts null for the strings read through stringAdapter.
     */
    public final JsonAdapter typeAdapter;
    public final JsonAdapter stringAdapter;
    public final Options options;

    public ListShortcutJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // selectName returns the position in this list, so cases 0 to 5 in fromJson map to id,
        // icon, type, title, subtitle and url. The table has six names, so only -1 to 5 occur and
        // the default case just continues.
        this.options = Options.of("id", "icon", "type", "title", "subtitle", "url");
        this.idAdapter = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "id");
        this.iconAdapter = moshi.adapter(Icon.class, EmptySet.INSTANCE, "icon");
        this.typeAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "type");
        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "title");
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(ListShortcut)";
    }

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        String url = null;
        String subtitle = null;
        String title = null;
        String type = null;
        Icon icon = null;
        Long id = null;
        while (reader.hasNext()) {
            int selectName = reader.selectName(this.options);
            JsonAdapter jsonAdapter = this.stringAdapter;
            switch (selectName) {
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    continue;
                case 0:
                    Long value = (Long) this.idAdapter.fromJson(reader);
                    // An explicit null for id or type fails during the loop with unexpectedNull,
                    // while a missing key fails after the loop with missingProperty.
                    if (value == null) {
                        throw Util.unexpectedNull("id", "id", reader);
                    }
                    id = value.longValue();
                    continue;
                case 1:
                    // icon has no null check, so null and absence both leave it null, as with
                    // title, subtitle and url.
                    icon = (Icon) this.iconAdapter.fromJson(reader);
                    continue;
                case 2:
                    type = (String) this.typeAdapter.fromJson(reader);
                    if (type != null) {
                        continue;
                    } else {
                        throw Util.unexpectedNull("type", "type", reader);
                    }
                case 3:
                    title = (String) jsonAdapter.fromJson(reader);
                    continue;
                case 4:
                    subtitle = (String) jsonAdapter.fromJson(reader);
                    continue;
                case 5:
                    url = (String) jsonAdapter.fromJson(reader);
                    continue;
                default:
                    continue;
            }
        }
        reader.endObject();
        // id is checked before type, so an object holding only a title reports id as missing.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader);
        }
        long longValue = id.longValue();
        if (type != null) {
            return new ListShortcut(longValue, icon, type, title, subtitle, url);
        }
        throw Util.missingProperty("type", "type", reader);
    }

    @Override
    public final void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        ListShortcut listShortcut = (ListShortcut) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // Null values are rejected; wrap the adapter in nullSafe() to accept them.
        Objects.requireNonNull(listShortcut, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("id");
        this.idAdapter.toJson(jsonWriter, listShortcut.id);
        jsonWriter.name("icon");
        this.iconAdapter.toJson(jsonWriter, listShortcut.icon);
        jsonWriter.name("type");
        this.typeAdapter.toJson(jsonWriter, listShortcut.type);
        jsonWriter.name("title");
        JsonAdapter jsonAdapter = this.stringAdapter;
        jsonAdapter.toJson(jsonWriter, listShortcut.title);
        jsonWriter.name("subtitle");
        jsonAdapter.toJson(jsonWriter, listShortcut.subtitle);
        jsonWriter.name("url");
        jsonAdapter.toJson(jsonWriter, listShortcut.url);
        jsonWriter.endObject();
    }
}
