/*
 * Reads and writes TimelineHeaderComponent.Statistics as a JSON object with an optional "title"
 * and a required "values" array. The array is decoded element by element as BasicStatistics,
 * through a list adapter built from Moshi's parameterized type. The Statistics is built only once
 * the object closes.
 */
package nu.veldezo.event_core.data.model;

import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class TimelineHeaderComponent_StatisticsJsonAdapter extends com.squareup.moshi.JsonAdapter {
    public final com.squareup.moshi.JsonReader.Options options;
    public final com.squareup.moshi.JsonAdapter titleAdapter;
    public final com.squareup.moshi.JsonAdapter valuesAdapter;

    public TimelineHeaderComponent_StatisticsJsonAdapter(
            com.squareup.moshi.Moshi moshi) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.options = com.squareup.moshi.JsonReader.Options.of("title", "values");
        this.titleAdapter = moshi.adapter(String.class, kotlin.collections.EmptySet.INSTANCE, "title");
        // newParameterizedType describes List<BasicStatistics>, so Moshi returns a collection
        // adapter whose elements go through the BasicStatistics adapter.
        this.valuesAdapter = moshi.adapter(com.squareup.moshi.Types.newParameterizedType(List.class, BasicStatistics.class), kotlin.collections.EmptySet.INSTANCE, "values");
    }

    @Override
    public final Object fromJson(com.squareup.moshi.JsonReader jsonReader) throws IOException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        String str = null;
        List list = null;
        while (jsonReader.hasNext()) {
            int iSelectName = jsonReader.selectName(this.options);
            if (iSelectName != -1) {
                if (iSelectName != 0) {
                    // A JSON null for values throws at once. An empty array is accepted and yields
                    // an empty list.
                    if (iSelectName == 1 && (list = (List) this.valuesAdapter.fromJson(jsonReader)) == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("values", "values", jsonReader);
                    }
                } else {
                    // Title has no null check, so a JSON null and an absent title both leave it
                    // null.
                    str = (String) this.titleAdapter.fromJson(jsonReader);
                }
            } else {
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // Only values is required. {"values":[]} builds a Statistics with a null title and an
        // empty list, while {"title":"X"} throws for missing values.
        if (list != null) {
            return new TimelineHeaderComponent.Statistics(str, list);
        }
        throw com.squareup.moshi.internal.Util.missingProperty("values", "values", jsonReader);
    }

    @Override
    public final void toJson(com.squareup.moshi.JsonWriter jsonWriter,
            Object obj) throws IOException {
        TimelineHeaderComponent.Statistics statistics = (TimelineHeaderComponent.Statistics) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        if (statistics == null) {
            throw new NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        jsonWriter.beginObject();
        jsonWriter.name("title");
        // Title is written even when it is null; the null is handed to its adapter.
        this.titleAdapter.toJson(jsonWriter, statistics.title);
        jsonWriter.name("values");
        this.valuesAdapter.toJson(jsonWriter, statistics.values);
        jsonWriter.endObject();
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(TimelineHeaderComponent.Statistics)";
    }
}
