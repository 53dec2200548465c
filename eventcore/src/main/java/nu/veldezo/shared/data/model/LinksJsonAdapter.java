package nu.veldezo.shared.data.model;

import text.StringBuilders;

import collections.EmptySet;

import runtime.KotlinIntrinsics;

import options.NameOptions;

import moshi.JsonWriter;
import moshi.Moshi;
import moshi.JsonAdapter;
import moshi.JsonReader;

public final class LinksJsonAdapter extends JsonAdapter {

    public final NameOptions options;

    public final JsonAdapter stringAdapter;

    public LinksJsonAdapter(Moshi moshi) {
        KotlinIntrinsics.checkParameterNotNull("moshi", moshi);
        this.options = NameOptions.of("next", "previous");
        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "next");
    }

    @Override 
    public final Object fromJson(JsonReader reader) {
        KotlinIntrinsics.checkParameterNotNull("reader", reader);
        reader.beginObject();
        String str = null;
        String str2 = null;
        while (reader.hasNext()) {
            int t0 = reader.selectName(this.options);
            if (t0 == -1) {
                reader.skipName();
                reader.skipValue();
            } else if (t0 != 0) {
                if (t0 == 1) {
                    str2 = (String) this.stringAdapter.fromJson(reader);
                }
            } else {
                str = (String) this.stringAdapter.fromJson(reader);
            }
        }
        reader.endObject();
        return new Links(str, str2);
    }

    @Override 
    public final void toJson(JsonWriter writer, Object value) {
        Links links = (Links) value;
        KotlinIntrinsics.checkParameterNotNull("writer", writer);
        if (links != null) {
            writer.beginObject();
            writer.name("next");
            this.stringAdapter.toJson(writer, links.next);
            writer.name("previous");
            this.stringAdapter.toJson(writer, links.previous);
            writer.endObject();
            return;
        }
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    public final String toString() {
        return StringBuilders.build(27, "GeneratedJsonAdapter(Links)", "toString(...)");
    }
}
