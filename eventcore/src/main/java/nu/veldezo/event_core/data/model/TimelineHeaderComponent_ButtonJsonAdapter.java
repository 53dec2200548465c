package nu.veldezo.event_core.data.model;

public final class TimelineHeaderComponent_ButtonJsonAdapter extends te.JsonAdapter {
    public final te.JsonAdapter actionAdapter;
    public final te.JsonAdapter buttonTitleAdapter;
    public final te.JsonAdapter colorAdapter;
    public final te.JsonAdapter iconAdapter;
    public final sc.Options options;
    public final te.JsonAdapter urlAdapter;

    public TimelineHeaderComponent_ButtonJsonAdapter(
            te.Moshi moshi) {
        rf.KotlinIntrinsics.checkNotNullParameter("moshi", moshi);
        this.options = sc.Options.of("icon", "icon_color", "text_color", "background_color", "button_title", "action", "url");
        this.iconAdapter = moshi.adapter(Icon.class, jg.Annotations.NONE, "icon");
        this.colorAdapter = moshi.adapter(HeaderButtonColor.class, jg.Annotations.NONE, "icon_color");
        this.buttonTitleAdapter = moshi.adapter(String.class, jg.Annotations.NONE, "button_title");
        this.actionAdapter = moshi.adapter(ButtonAction.class, jg.Annotations.NONE, "action");
        this.urlAdapter = moshi.adapter(String.class, jg.Annotations.NONE, "url");
    }

    @Override
    public final Object fromJson(te.JsonReader jsonReader) {
        rf.KotlinIntrinsics.checkNotNullParameter("reader", jsonReader);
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
                case -1:
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    break;
                case 0:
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
                    if (str == null) {
                        throw ve.Util.unexpectedNull(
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
        if (str != null) {
            return new TimelineHeaderComponent.Button(icon, headerButtonColor, headerButtonColor2, headerButtonColor3, str, buttonAction, str2);
        }
        throw ve.Util.missingProperty(
                "button_title", "button_title", jsonReader);
    }

    @Override
    public final void toJson(te.JsonWriter jsonWriter,
            Object obj) {
        TimelineHeaderComponent.Button button = (TimelineHeaderComponent.Button) obj;
        rf.KotlinIntrinsics.checkNotNullParameter("writer", jsonWriter);
        if (button == null) {
            throw new NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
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
        return g7.Formats.buildString(52, "GeneratedJsonAdapter(TimelineHeaderComponent.Button)", "toString(...)");
    }
}
