/*
 * Converts ExploreHeaderComponent.Map objects to and from JSON objects with snake_case keys, using
 * Moshi. The constructor builds a key table whose positions match the switch cases in fromJson,
 * and it asks the Moshi instance for one delegate adapter per value type. fromJson accepts keys in
 * any order, drops unknown keys, and collects values into locals before it calls the Map
 * constructor once at the end. Only button_title is required and must not be null. toJson writes
 * all ten keys in the same order as the key table.
 */
package nu.veldezo.event_core.data.model;

import java.io.IOException;

import kotlin.collections.EmptySet;

import com.squareup.moshi.JsonReader.Options;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

import kotlin.jvm.internal.Intrinsics;

public final class ExploreHeaderComponent_MapJsonAdapter extends JsonAdapter {
    /**
     * The position of each name in this table is the index that selectName returns, so reordering
     * names means renumbering the switch cases in fromJson to match.
     */
    public final Options options;
    public final JsonAdapter raceAdapter;
    /**
     * Reads and writes title, subtitle and url. button_title has its own String adapter, requested
     * under its own name.
     */
    public final JsonAdapter stringAdapter;
    public final JsonAdapter iconAdapter;
    /**
     * One adapter serves icon_color, text_color and background_color, because all three hold a
     * HeaderButtonColor.
     */
    public final JsonAdapter headerButtonColorAdapter;
    public final JsonAdapter buttonTitleAdapter;
    public final JsonAdapter buttonActionAdapter;

    public ExploreHeaderComponent_MapJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // The indices run 0 for race through 9 for url; for example, the key "icon_color" selects
        // 4 and "action" selects 8.
        options = Options.of(new String[]{"race", "title", "subtitle", "icon", "icon_color", "text_color", "background_color", "button_title", "action", "url"});
        raceAdapter = moshi.adapter(Race.class, EmptySet.INSTANCE, "race");
        stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "title");
        iconAdapter = moshi.adapter(Icon.class, EmptySet.INSTANCE, "icon");
        headerButtonColorAdapter = moshi.adapter(HeaderButtonColor.class, EmptySet.INSTANCE, "icon_color");
        buttonTitleAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "button_title");
        buttonActionAdapter = moshi.adapter(ButtonAction.class, EmptySet.INSTANCE, "action");
    }

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        // Every local starts as null, so any key missing from the JSON reaches the constructor as
        // a null argument. The one exception is button_title, which is checked after the loop.
        Race race = null;
        String title = null;
        String subtitle = null;
        Icon icon = null;
        HeaderButtonColor iconColor = null;
        HeaderButtonColor textColor = null;
        HeaderButtonColor backgroundColor = null;
        String buttonTitle = null;
        ButtonAction action = null;
        String url = null;
        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                // -1 means the key is not in the table. Both the name and its value must be
                // consumed before the loop can reach the next key.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    race = (Race) raceAdapter.fromJson(reader);
                    break;
                case 1:
                    title = (String) stringAdapter.fromJson(reader);
                    break;
                case 2:
                    subtitle = (String) stringAdapter.fromJson(reader);
                    break;
                case 3:
                    icon = (Icon) iconAdapter.fromJson(reader);
                    break;
                case 4:
                    iconColor = (HeaderButtonColor) headerButtonColorAdapter.fromJson(reader);
                    break;
                case 5:
                    textColor = (HeaderButtonColor) headerButtonColorAdapter.fromJson(reader);
                    break;
                case 6:
                    backgroundColor = (HeaderButtonColor) headerButtonColorAdapter.fromJson(reader);
                    break;
                case 7:
                    buttonTitle = (String) buttonTitleAdapter.fromJson(reader);
                    // An explicit JSON null fails at once with unexpectedNull, while every other
                    // field in this object accepts null.
                    if (buttonTitle == null) {
                        throw Util.unexpectedNull("button_title", "button_title", reader);
                    }
                    break;
                case 8:
                    action = (ButtonAction) buttonActionAdapter.fromJson(reader);
                    break;
                case 9:
                    url = (String) stringAdapter.fromJson(reader);
                    break;
            }
        }
        // endObject consumes the closing brace that hasNext stopped at, leaving the reader
        // positioned after this object.
        reader.endObject();
        // Catches a key that never appeared. For example, {"title":"A"} leaves buttonTitle null
        // and fails here with missingProperty rather than unexpectedNull.
        if (buttonTitle == null) {
            throw Util.missingProperty("button_title", "button_title", reader);
        }
        return new ExploreHeaderComponent.Map(race, title, subtitle, icon, iconColor, textColor, backgroundColor, buttonTitle, action, url);
    }

    @Override
    public final void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        // The cast comes before the null check; a null obj passes the cast and is then rejected
        // below.
        ExploreHeaderComponent.Map map = (ExploreHeaderComponent.Map) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // The value itself must be non-null. Callers that need a nullable value wrap this adapter
        // with nullSafe(), as the message says.
        if (map == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        // Every property is written under the same key that fromJson reads, so output from toJson
        // can be read back by fromJson.
        jsonWriter.beginObject();
        jsonWriter.name("race");
        raceAdapter.toJson(jsonWriter, map.race);
        jsonWriter.name("title");
        stringAdapter.toJson(jsonWriter, map.title);
        jsonWriter.name("subtitle");
        stringAdapter.toJson(jsonWriter, map.subtitle);
        jsonWriter.name("icon");
        iconAdapter.toJson(jsonWriter, map.icon);
        jsonWriter.name("icon_color");
        headerButtonColorAdapter.toJson(jsonWriter, map.iconColor);
        jsonWriter.name("text_color");
        headerButtonColorAdapter.toJson(jsonWriter, map.textColor);
        jsonWriter.name("background_color");
        headerButtonColorAdapter.toJson(jsonWriter, map.backgroundColor);
        jsonWriter.name("button_title");
        buttonTitleAdapter.toJson(jsonWriter, map.buttonTitle);
        jsonWriter.name("action");
        buttonActionAdapter.toJson(jsonWriter, map.action);
        jsonWriter.name("url");
        stringAdapter.toJson(jsonWriter, map.url);
        jsonWriter.endObject();
    }

    @Override
    public final String toString() {
        // Names the adapter and its target type when the adapter is printed, for example in Moshi
        // messages.
        return "GeneratedJsonAdapter(ExploreHeaderComponent.Map)";
    }
}
