package nu.veldezo.event_core.data.model;

import java.time.ZonedDateTime;

public final class TimelineHeaderComponent_CounterJsonAdapter extends te.JsonAdapter {
    public final te.JsonAdapter dateTimeAdapter;
    public final sc.Options options;
    public final te.JsonAdapter titleAdapter;

    public TimelineHeaderComponent_CounterJsonAdapter(
            te.Moshi moshi) {
        rf.KotlinIntrinsics.checkNotNullParameter("moshi", moshi);
        this.options = sc.Options.of("title", "date_time");
        this.titleAdapter = moshi.adapter(String.class, jg.Annotations.NONE, "title");
        this.dateTimeAdapter = moshi.adapter(ZonedDateTime.class, jg.Annotations.NONE, "date_time");
    }

    @Override
    public final Object fromJson(te.JsonReader jsonReader) {
        rf.KotlinIntrinsics.checkNotNullParameter("reader", jsonReader);
        jsonReader.beginObject();
        String str = null;
        ZonedDateTime zonedDateTime = null;
        while (jsonReader.hasNext()) {
            int iSelectName = jsonReader.selectName(this.options);
            if (iSelectName != -1) {
                if (iSelectName != 0) {
                    if (iSelectName == 1 && (zonedDateTime = (ZonedDateTime) this.dateTimeAdapter.fromJson(jsonReader)) == null) {
                        throw ve.Util.unexpectedNull("date_time", "date_time", jsonReader);
                    }
                } else if ((str = (String) this.titleAdapter.fromJson(jsonReader)) == null) {
                    throw ve.Util.unexpectedNull("title", "title", jsonReader);
                }
            } else {
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        if (str == null) {
            throw ve.Util.missingProperty("title", "title", jsonReader);
        }
        if (zonedDateTime != null) {
            return new TimelineHeaderComponent.Counter(str, zonedDateTime);
        }
        throw ve.Util.missingProperty("date_time", "date_time", jsonReader);
    }

    @Override
    public final void toJson(te.JsonWriter jsonWriter,
            Object obj) {
        TimelineHeaderComponent.Counter counter = (TimelineHeaderComponent.Counter) obj;
        rf.KotlinIntrinsics.checkNotNullParameter("writer", jsonWriter);
        if (counter == null) {
            throw new NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        jsonWriter.beginObject();
        jsonWriter.name("title");
        this.titleAdapter.toJson(jsonWriter, counter.title);
        jsonWriter.name("date_time");
        this.dateTimeAdapter.toJson(jsonWriter, counter.dateTime);
        jsonWriter.endObject();
    }

    @Override
    public final String toString() {
        return g7.Formats.buildString(53, "GeneratedJsonAdapter(TimelineHeaderComponent.Counter)", "toString(...)");
    }
}
