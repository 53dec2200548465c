/*
 * Reads and writes TimelineHeaderComponent.Button as a JSON object with seven snake_case fields.
 * Only button_title is required: it fails on a JSON null or when absent. The other six accept null
 * or can be left out, and then reach the constructor as null. fromJson gathers values into locals
 * in whatever order the names arrive and constructs the Button after endObject. toJson always
 * writes all seven names in a fixed order.
 */
package nu.veldezo.event_core.data.model;

import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;
public final class TimelineHeaderComponent_ButtonJsonAdapter extends com.squareup.moshi.JsonAdapter {
    public final com.squareup.moshi.JsonAdapter actionAdapter;
    public final com.squareup.moshi.JsonAdapter buttonTitleAdapter;
    /**
     * Shared by icon_color, text_color and background_color, since all three hold a
     * HeaderButtonColor.
     */
    public final com.squareup.moshi.JsonAdapter colorAdapter;
    public final com.squareup.moshi.JsonAdapter iconAdapter;
    public final com.squareup.moshi.JsonReader.Options options;
    public final com.squareup.moshi.JsonAdapter urlAdapter;

    public TimelineHeaderComponent_ButtonJsonAdapter(
            com.squareup.moshi.Moshi moshi) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(moshi, "moshi");
        // The name positions here are the case labels in fromJson's switch, so reordering this
        // list means renumbering those cases.
        this.options = com.squareup.moshi.JsonReader.Options.of("icon", "icon_color", "text_color", "background_color", "button_title", "action", "url");
        this.iconAdapter = moshi.adapter(Icon.class, kotlin.collections.EmptySet.INSTANCE, "icon");
        this.colorAdapter = moshi.adapter(HeaderButtonColor.class, kotlin.collections.EmptySet.INSTANCE, "icon_color");
        // Title and url each look up a String adapter separately, under their own field name.
        this.buttonTitleAdapter = moshi.adapter(String.class, kotlin.collections.EmptySet.INSTANCE, "button_title");
        this.actionAdapter = moshi.adapter(ButtonAction.class, kotlin.collections.EmptySet.INSTANCE, "action");
        this.urlAdapter = moshi.adapter(String.class, kotlin.collections.EmptySet.INSTANCE, "url");
    }

    @Override
    public final Object fromJson(com.squareup.moshi.JsonReader jsonReader) throws IOException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        Icon icon = null;
        HeaderButtonColor headerButtonColor = null;
        HeaderButtonColor headerButtonColor2 = null;
        HeaderButtonColor headerButtonColor3 = null;
        String str = null;
        ButtonAction buttonAction = null;
        String str2 = null;
        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(this.options)) {
                // Names not in options are skipped along with their values.
                case -1:
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    break;
                case 0:
                    // This and the other optional fields have no null check. A JSON null simply
                    // leaves the local null, as does a missing name, and a repeated name
                    // overwrites the earlier value.
                    icon = (Icon) this.iconAdapter.fromJson(jsonReader);
                    break;
                case 1:
                    headerButtonColor = (HeaderButtonColor) this.colorAdapter.fromJson(jsonReader);
                    break;
                case 2:
                    headerButtonColor2 = (HeaderButtonColor) this.colorAdapter.fromJson(jsonReader);
                    break;
                case 3:
                    headerButtonColor3 = (HeaderButtonColor) this.colorAdapter.fromJson(jsonReader);
                    break;
                case 4:
                    str = (String) this.buttonTitleAdapter.fromJson(jsonReader);
                    // Only this field rejects an explicit null, so a title of null fails at once
                    // instead of as a missing property.
                    if (str == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull(
                                "button_title", "button_title", jsonReader);
                    }
                    break;
                case 5:
                    buttonAction = (ButtonAction) this.actionAdapter.fromJson(jsonReader);
                    break;
                case 6:
                    str2 = (String) this.urlAdapter.fromJson(jsonReader);
                    break;
            }
        }
        jsonReader.endObject();
        // For example, {"button_title":"Go"} yields a Button titled Go with every other field
        // null. An object without button_title throws only after the whole object has been
        // consumed.
        if (str != null) {
            return new TimelineHeaderComponent.Button(icon, headerButtonColor, headerButtonColor2, headerButtonColor3, str, buttonAction, str2);
        }
        throw com.squareup.moshi.internal.Util.missingProperty(
                "button_title", "button_title", jsonReader);
    }

    @Override
    public final void toJson(com.squareup.moshi.JsonWriter jsonWriter,
            Object obj) throws IOException {
        TimelineHeaderComponent.Button button = (TimelineHeaderComponent.Button) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        if (button == null) {
            throw new NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        // Each name is written even when its value is null; the null is handed to that field's
        // adapter.
        jsonWriter.beginObject();
        jsonWriter.name("icon");
        this.iconAdapter.toJson(jsonWriter, button.icon);
        jsonWriter.name("icon_color");
        this.colorAdapter.toJson(jsonWriter, button.iconColor);
        jsonWriter.name("text_color");
        this.colorAdapter.toJson(jsonWriter, button.textColor);
        jsonWriter.name("background_color");
        this.colorAdapter.toJson(jsonWriter, button.backgroundColor);
        jsonWriter.name("button_title");
        this.buttonTitleAdapter.toJson(jsonWriter, button.buttonTitle);
        jsonWriter.name("action");
        this.actionAdapter.toJson(jsonWriter, button.action);
        jsonWriter.name("url");
        this.urlAdapter.toJson(jsonWriter, button.url);
        jsonWriter.endObject();
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(TimelineHeaderComponent.Button)";
    }
}
