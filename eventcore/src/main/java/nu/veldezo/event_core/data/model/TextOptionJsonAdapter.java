package nu.veldezo.event_core.data.model;

public final class TextOptionJsonAdapter extends te.JsonAdapter {
    public final te.JsonAdapter stringAdapter;
    public final sc.Options options = sc.Options.of("key", "title");

    public TextOptionJsonAdapter(
            te.Moshi moshi) {
        rf.KotlinIntrinsics.checkNotNullParameter("moshi", moshi);
        this.stringAdapter = moshi.adapter(String.class, jg.Annotations.NONE, "key");
    }

    @Override
    public final Object fromJson(te.JsonReader jsonReader) {
        rf.KotlinIntrinsics.checkNotNullParameter("reader", jsonReader);
        jsonReader.beginObject();
        String str = null;
        String str2 = null;
        while (jsonReader.hasNext()) {
            int iSelectName = jsonReader.selectName(this.options);
            if (iSelectName == -1) {
                jsonReader.skipName();
                jsonReader.skipValue();
            } else if (iSelectName == 0) {
                str = (String) this.stringAdapter.fromJson(jsonReader);
                if (str == null) {
                    throw ve.Util.unexpectedNull("key", "key", jsonReader);
                }
            } else if (iSelectName == 1 && (str2 = (String) this.stringAdapter.fromJson(jsonReader)) == null) {
                throw ve.Util.unexpectedNull("title", "title", jsonReader);
            }
        }
        jsonReader.endObject();
        if (str == null) {
            throw ve.Util.missingProperty("key", "key", jsonReader);
        }
        if (str2 != null) {
            return new TextOption(str, str2);
        }
        throw ve.Util.missingProperty("title", "title", jsonReader);
    }

    @Override
    public final void toJson(te.JsonWriter jsonWriter,
            Object obj) {
        TextOption textOption = (TextOption) obj;
        rf.KotlinIntrinsics.checkNotNullParameter("writer", jsonWriter);
        if (textOption == null) {
            throw new NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        jsonWriter.beginObject();
        jsonWriter.name("key");
        this.stringAdapter.toJson(jsonWriter, textOption.key);
        jsonWriter.name("title");
        this.stringAdapter.toJson(jsonWriter, textOption.title);
        jsonWriter.endObject();
    }

    @Override
    public final String toString() {
        return g7.Formats.buildString(32, "GeneratedJsonAdapter(TextOption)", "toString(...)");
    }
}
