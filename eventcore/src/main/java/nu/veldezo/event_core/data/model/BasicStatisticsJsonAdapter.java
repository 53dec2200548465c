/*
 * Reads and writes BasicStatistics as a JSON object with the keys value and subtitle, and both are
 * required. fromJson rejects an explicit null as soon as it is read, and a missing key after the
 * object ends, using Moshi's Util helpers; only then does it build the instance. toJson writes
 * both keys in order and refuses a null object.
 */
package nu.veldezo.event_core.data.model;

import java.io.IOException;
import kotlin.collections.EmptySet;

import com.squareup.moshi.internal.Util;

import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.JsonReader.Options;


public final class BasicStatisticsJsonAdapter extends JsonAdapter {
    public final Options options;
    public final JsonAdapter intAdapter, stringAdapter;

    public BasicStatisticsJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.options = Options.of("value", "subtitle");
        Set set = EmptySet.INSTANCE;
        // Integer.TYPE asks Moshi for the primitive int adapter.
        this.intAdapter = moshi.adapter(Integer.TYPE, set, "value");
        this.stringAdapter = moshi.adapter(String.class, set, "subtitle");
    }

    @Override
    public final Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        Integer num = null;
        String str = null;
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(this.options);
            // Index -1 is an unknown key, 0 is value and 1 is subtitle, following the order of
            // options.
            if (selectName != -1) {
                if (selectName != 0) {
                    if (selectName == 1) {
                        str = (String) this.stringAdapter.fromJson(jsonReader);
                        if (str == null) {
                            throw Util.unexpectedNull("subtitle", "subtitle", jsonReader);
                        }
                    }
                } else {
                    num = (Integer) this.intAdapter.fromJson(jsonReader);
                    if (num == null) {
                        // The error names the property "value__" and the JSON key "value", so
                        // messages about this field show both spellings.
                        throw Util.unexpectedNull("value__", "value", jsonReader);
                    }
                }
            } else {
                // Unknown keys are skipped together with their values.
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // value is checked before subtitle, so when both are missing the error reports value.
        if (num == null) {
            throw Util.missingProperty("value__", "value", jsonReader);
        }
        int intValue = num.intValue();
        // For example, {"value":3,"subtitle":"km"} yields BasicStatistics(3, "km"), while
        // {"value":3} throws missingProperty for subtitle.
        if (str != null) {
            return new BasicStatistics(intValue, str);
        }
        throw Util.missingProperty("subtitle", "subtitle", jsonReader);
    }

    @Override
    public final void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        BasicStatistics basicStatistics = (BasicStatistics) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // A null object is rejected, so callers that need to write null must wrap this adapter
        // with nullSafe().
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
        return "GeneratedJsonAdapter(BasicStatistics)";
    }
}
