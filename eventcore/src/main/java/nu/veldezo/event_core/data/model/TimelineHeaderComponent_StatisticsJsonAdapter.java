package nu.veldezo.event_core.data.model;

import java.util.List;

public final class TimelineHeaderComponent_StatisticsJsonAdapter extends te.JsonAdapter {
    public final sc.Options options;
    public final te.JsonAdapter titleAdapter;
    public final te.JsonAdapter valuesAdapter;

    public TimelineHeaderComponent_StatisticsJsonAdapter(
            te.Moshi moshi) {
        rf.KotlinIntrinsics.checkNotNullParameter("moshi", moshi);
        this.options = sc.Options.of("title", "values");
        this.titleAdapter = moshi.adapter(String.class, jg.Annotations.NONE, "title");
        this.valuesAdapter = moshi.adapter(ca.Preconditions.newParameterizedType(List.class, BasicStatistics.class), jg.Annotations.NONE, "values");
    }

    @Override
    public final Object fromJson(te.JsonReader jsonReader) {
        rf.KotlinIntrinsics.checkNotNullParameter("reader", jsonReader);
        jsonReader.beginObject();
        String str = null;
        List list = null;
        while (jsonReader.hasNext()) {
            int iSelectName = jsonReader.selectName(this.options);
            if (iSelectName != -1) {
                if (iSelectName != 0) {
                    if (iSelectName == 1 && (list = (List) this.valuesAdapter.fromJson(jsonReader)) == null) {
                        throw ve.Util.unexpectedNull("values", "values", jsonReader);
                    }
                } else {
                    str = (String) this.titleAdapter.fromJson(jsonReader);
                }
            } else {
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        if (list != null) {
            return new TimelineHeaderComponent.Statistics(str, list);
        }
        throw ve.Util.missingProperty("values", "values", jsonReader);
    }

    @Override
    public final void toJson(te.JsonWriter jsonWriter,
            Object obj) {
        TimelineHeaderComponent.Statistics statistics = (TimelineHeaderComponent.Statistics) obj;
        rf.KotlinIntrinsics.checkNotNullParameter("writer", jsonWriter);
        if (statistics == null) {
            throw new NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        jsonWriter.beginObject();
        jsonWriter.name("title");
        this.titleAdapter.toJson(jsonWriter, statistics.title);
        jsonWriter.name("values");
        this.valuesAdapter.toJson(jsonWriter, statistics.values);
        jsonWriter.endObject();
    }

    @Override
    public final String toString() {
        return g7.Formats.buildString(56, "GeneratedJsonAdapter(TimelineHeaderComponent.Statistics)", "toString(...)");
    }
}
