package nu.veldezo.event_core.data.model;

import collections.EmptySet;

import errors.Errors;

import intrinsics.Intrinsics;

import java.util.Set;

import moshi.JsonAdapter;
import moshi.JsonReader;
import moshi.JsonWriter;
import moshi.Moshi;

import options.Options;

import support.Support;

public final class BasicStatisticsJsonAdapter extends JsonAdapter {
    public final Options options;
    public final JsonAdapter intAdapter, stringAdapter;

    public BasicStatisticsJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter("moshi", moshi);
        this.options = Options.of("value", "subtitle");
        Set set = EmptySet.INSTANCE;
        this.intAdapter = moshi.adapter(Integer.TYPE, set, "value");
        this.stringAdapter = moshi.adapter(String.class, set, "subtitle");
    }

    @Override
    public final Object fromJson(JsonReader jsonReader) {
        Intrinsics.checkNotNullParameter("reader", jsonReader);
        jsonReader.beginObject();
        Integer num = null;
        String str = null;
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(this.options);
            if (selectName != -1) {
                if (selectName != 0) {
                    if (selectName == 1) {
                        str = (String) this.stringAdapter.fromJson(jsonReader);
                        if (str == null) {
                            throw Errors.unexpectedNull("subtitle", "subtitle", jsonReader);
                        }
                    }
                } else {
                    num = (Integer) this.intAdapter.fromJson(jsonReader);
                    if (num == null) {
                        throw Errors.unexpectedNull("value__", "value", jsonReader);
                    }
                }
            } else {
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        if (num == null) {
            throw Errors.missingProperty("value__", "value", jsonReader);
        }
        int intValue = num.intValue();
        if (str != null) {
            return new BasicStatistics(intValue, str);
        }
        throw Errors.missingProperty("subtitle", "subtitle", jsonReader);
    }

    @Override
    public final void toJson(JsonWriter jsonWriter, Object obj) {
        BasicStatistics basicStatistics = (BasicStatistics) obj;
        Intrinsics.checkNotNullParameter("writer", jsonWriter);
        if (basicStatistics == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        jsonWriter.beginObject();
        jsonWriter.name("value");
        this.intAdapter.toJson(jsonWriter, Integer.valueOf(basicStatistics.value));
        jsonWriter.name("subtitle");
        this.stringAdapter.toJson(jsonWriter, basicStatistics.subtitle);
        jsonWriter.endObject();
    }

    @Override
    public final String toString() {
        return Support.describe(37, "GeneratedJsonAdapter(BasicStatistics)", "toString(...)");
    }
}
