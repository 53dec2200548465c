package nu.veldezo.event_core.data.model;

import adapters.GeneratedAdapters;

import collections.NoAnnotations;

import moshi.JsonAdapter;
import moshi.JsonWriter;
import moshi.Moshi;
import moshi.JsonReader;

import intrinsics.KotlinIntrinsics;

import options.Options;

import util.Util;

public final class ShortcutJsonAdapter extends JsonAdapter {

    public final JsonAdapter longAdapter;

    public final JsonAdapter stringAdapter;

    public final JsonAdapter nullableStringAdapter;

    public final Options options = Options.of("id", "name", "subtitle", "description", "btn_url", "btn_text");

    public ShortcutJsonAdapter(Moshi moshi) {
        KotlinIntrinsics.checkNotNullParameter("moshi", moshi);
        this.longAdapter = moshi.adapter(Long.TYPE, NoAnnotations.INSTANCE, "id");
        this.stringAdapter = moshi.adapter(String.class, NoAnnotations.INSTANCE, "name");
        this.nullableStringAdapter = moshi.adapter(String.class, NoAnnotations.INSTANCE, "description");
    }

    @Override
    public final Object fromJson(JsonReader jsonReader) {
        KotlinIntrinsics.checkNotNullParameter("reader", jsonReader);
        jsonReader.d();
        Long id = null;
        String name = null;
        String subtitle = null;
        String description = null;
        String btnUrl = null;
        String btnText = null;
        while (jsonReader.B()) {
            switch (jsonReader.t0(this.options)) {
                case -1:
                    jsonReader.C0();
                    jsonReader.D0();
                    break;
                case 0:
                    id = (Long) this.longAdapter.fromJson(jsonReader);
                    if (id == null) {
                        throw Util.l("id", "id", jsonReader);
                    }
                    break;
                case 1:
                    name = (String) this.stringAdapter.fromJson(jsonReader);
                    if (name == null) {
                        throw Util.l("name", "name", jsonReader);
                    }
                    break;
                case 2:
                    subtitle = (String) this.stringAdapter.fromJson(jsonReader);
                    if (subtitle == null) {
                        throw Util.l("subtitle", "subtitle", jsonReader);
                    }
                    break;
                case 3:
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
        jsonReader.k();
        if (id == null) {
            throw Util.f("id", "id", jsonReader);
        }
        long longValue = id.longValue();
        if (name == null) {
            throw Util.f("name", "name", jsonReader);
        }
        if (subtitle != null) {
            return new Shortcut(longValue, name, subtitle, description, btnUrl, btnText);
        }
        throw Util.f("subtitle", "subtitle", jsonReader);
    }

    @Override
    public final void toJson(JsonWriter jsonWriter, Object obj) {
        Shortcut shortcut = (Shortcut) obj;
        KotlinIntrinsics.checkNotNullParameter("writer", jsonWriter);
        if (shortcut == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        jsonWriter.d();
        jsonWriter.B("id");
        this.longAdapter.toJson(jsonWriter, Long.valueOf(shortcut.id));
        jsonWriter.B("name");
        this.stringAdapter.toJson(jsonWriter, shortcut.name);
        jsonWriter.B("subtitle");
        this.stringAdapter.toJson(jsonWriter, shortcut.subtitle);
        jsonWriter.B("description");
        this.nullableStringAdapter.toJson(jsonWriter, shortcut.description);
        jsonWriter.B("btn_url");
        this.nullableStringAdapter.toJson(jsonWriter, shortcut.btnUrl);
        jsonWriter.B("btn_text");
        this.nullableStringAdapter.toJson(jsonWriter, shortcut.btnText);
        jsonWriter.k();
    }

    public final String toString() {
        return GeneratedAdapters.buildString(30, "GeneratedJsonAdapter(Shortcut)", "toString(...)");
    }
}
