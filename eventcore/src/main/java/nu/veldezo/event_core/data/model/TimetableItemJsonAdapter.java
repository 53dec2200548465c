package nu.veldezo.event_core.data.model;

import java.time.ZonedDateTime;

public final class TimetableItemJsonAdapter extends te.JsonAdapter {
    public final te.JsonAdapter iconAdapter;
    public final te.JsonAdapter intAdapter;
    public final sc.Options options;
    public final te.JsonAdapter stringAdapter;
    public final te.JsonAdapter zonedDateTimeAdapter;

    public TimetableItemJsonAdapter(
            te.Moshi moshi) {
        rf.KotlinIntrinsics.checkNotNullParameter("moshi", moshi);
        this.options = sc.Options.of("title", "subtitle", "time", "icon", "race_id");
        this.stringAdapter = moshi.adapter(String.class, jg.Annotations.NONE, "title");
        this.zonedDateTimeAdapter = moshi.adapter(ZonedDateTime.class, jg.Annotations.NONE, "time");
        this.iconAdapter = moshi.adapter(Icon.class, jg.Annotations.NONE, "icon");
        this.intAdapter = moshi.adapter(Integer.TYPE, jg.Annotations.NONE, "race_id");
    }

    @Override
    public final Object fromJson(te.JsonReader jsonReader) {
        rf.KotlinIntrinsics.checkNotNullParameter("reader", jsonReader);
        jsonReader.beginObject();
        String str = null;
        String str2 = null;
        ZonedDateTime zonedDateTime = null;
        Icon icon = null;
        Integer numValueOf = null;
        while (jsonReader.hasNext()) {
            int iSelectName = jsonReader.selectName(this.options);
            if (iSelectName == -1) {
                jsonReader.skipName();
                jsonReader.skipValue();
            } else if (iSelectName != 0) {
                if (iSelectName != 1) {
                    if (iSelectName != 2) {
                        if (iSelectName != 3) {
                            if (iSelectName == 4 && (numValueOf = (Integer) this.intAdapter.fromJson(jsonReader)) == null) {
                                throw ve.Util.unexpectedNull("race_id", "race_id", jsonReader);
                            }
                        } else {
                            icon = (Icon) this.iconAdapter.fromJson(jsonReader);
                        }
                    } else if ((zonedDateTime = (ZonedDateTime) this.zonedDateTimeAdapter.fromJson(jsonReader)) == null) {
                        throw ve.Util.unexpectedNull("time", "time", jsonReader);
                    }
                } else if ((str2 = (String) this.stringAdapter.fromJson(jsonReader)) == null) {
                    throw ve.Util.unexpectedNull("subtitle", "subtitle", jsonReader);
                }
            } else if ((str = (String) this.stringAdapter.fromJson(jsonReader)) == null) {
                throw ve.Util.unexpectedNull("title", "title", jsonReader);
            }
        }
        jsonReader.endObject();
        if (str == null) {
            throw ve.Util.missingProperty("title", "title", jsonReader);
        }
        if (str2 == null) {
            throw ve.Util.missingProperty("subtitle", "subtitle", jsonReader);
        }
        if (zonedDateTime == null) {
            throw ve.Util.missingProperty("time", "time", jsonReader);
        }
        if (numValueOf != null) {
            return new TimetableItem(str, str2, zonedDateTime, icon, numValueOf.intValue());
        }
        throw ve.Util.missingProperty("race_id", "race_id", jsonReader);
    }

    @Override
    public final void toJson(te.JsonWriter jsonWriter,
            Object obj) {
        TimetableItem timetableItem = (TimetableItem) obj;
        rf.KotlinIntrinsics.checkNotNullParameter("writer", jsonWriter);
        if (timetableItem == null) {
            throw new NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        jsonWriter.beginObject();
        jsonWriter.name("title");
        this.stringAdapter.toJson(jsonWriter, timetableItem.title);
        jsonWriter.name("subtitle");
        this.stringAdapter.toJson(jsonWriter, timetableItem.subtitle);
        jsonWriter.name("time");
        this.zonedDateTimeAdapter.toJson(jsonWriter, timetableItem.time);
        jsonWriter.name("icon");
        this.iconAdapter.toJson(jsonWriter, timetableItem.icon);
        jsonWriter.name("race_id");
        this.intAdapter.toJson(jsonWriter, Integer.valueOf(timetableItem.raceId));
        jsonWriter.endObject();
    }

    @Override
    public final String toString() {
        return g7.Formats.buildString(35, "GeneratedJsonAdapter(TimetableItem)", "toString(...)");
    }
}
