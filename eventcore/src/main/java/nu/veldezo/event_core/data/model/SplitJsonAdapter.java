/*
 * Converts Split to and from a JSON object with the keys split_name, pace, percentage and passing.
 * The constructor fetches one adapter per field from Moshi, including primitive long and double
 * adapters. Both the read and write paths send each field through its own adapter. fromJson
 * gathers values in any key order into boxed locals that stay null until seen, and builds the
 * Split only once every field is present. toJson writes the four keys in a fixed order.
 */
package nu.veldezo.event_core.data.model;

import java.io.IOException;
import kotlin.collections.EmptySet;

import com.squareup.moshi.internal.Util;

import java.time.Duration;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.JsonReader.Options;


public final class SplitJsonAdapter extends JsonAdapter {

    public final Options options;
    public final JsonAdapter splitNameAdapter;
    public final JsonAdapter paceAdapter;
    public final JsonAdapter percentageAdapter;
    public final JsonAdapter passingAdapter;

    public SplitJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Index order for selectName is 0 split_name, 1 pace, 2 percentage, 3 passing; the nested
        // branches in fromJson depend on it.
        this.options = Options.of("split_name", "pace", "percentage", "passing");
        EmptySet set = EmptySet.INSTANCE;
        this.splitNameAdapter = moshi.adapter(String.class, set, "split_name");
        // Long.TYPE and Double.TYPE request adapters for primitive long and double. fromJson reads
        // their results back as boxed values.
        this.paceAdapter = moshi.adapter(Long.TYPE, set, "pace");
        this.percentageAdapter = moshi.adapter(Double.TYPE, set, "percentage");
        this.passingAdapter = moshi.adapter(Duration.class, set, "passing");
    }

    @Override
    public final Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();

        String splitName = null;
        // Boxed types let null mean "key not seen yet", which a primitive default of 0 could not
        // tell apart from a real 0.
        Long pace = null;
        Double percentage = null;
        Duration passing = null;

        while (jsonReader.hasNext()) {
            int select = jsonReader.selectName(this.options);
            // Unknown keys return -1 and are skipped with their values; a repeated key overwrites
            // the value read earlier.
            if (select != -1) {
                if (select != 0) {
                    if (select != 1) {
                        if (select != 2) {
                            if (select != 3) continue;
                            passing = (Duration) this.passingAdapter.fromJson(jsonReader);
                            if (passing == null) {
                                // Every field rejects an explicit JSON null at the point it is
                                // read. A missing key is reported only after the loop.
                                throw Util.unexpectedNull("passing", "passing", jsonReader);
                            }
                        } else {
                            Double percentageValue = (Double) this.percentageAdapter.fromJson(jsonReader);
                            if (percentageValue == null) {
                                throw Util.unexpectedNull("percentage", "percentage", jsonReader);
                            }
                            percentage = percentageValue;
                        }
                    } else {
                        Long paceValue = (Long) this.paceAdapter.fromJson(jsonReader);
                        if (paceValue == null) {
                            throw Util.unexpectedNull("pace", "pace", jsonReader);
                        }
                        pace = paceValue;
                    }
                } else {
                    splitName = (String) this.splitNameAdapter.fromJson(jsonReader);
                    if (splitName == null) {
                        throw Util.unexpectedNull("split_name", "split_name", jsonReader);
                    }
                }
            } else {
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }

        jsonReader.endObject();

        // The required-field checks run in declaration order, so when several keys are missing the
        // error names the first of split_name, pace, percentage and passing. Each unboxing happens
        // only after its check, which avoids a NullPointerException.
        if (splitName == null) throw Util.missingProperty("split_name", "split_name", jsonReader);
        if (pace == null) throw Util.missingProperty("pace", "pace", jsonReader);
        long longValue = pace;

        if (percentage == null) throw Util.missingProperty("percentage", "percentage", jsonReader);
        double doubleValue = percentage;

        if (passing != null) {
            return new Split(splitName, longValue, doubleValue, passing);
        }
        throw Util.missingProperty("passing", "passing", jsonReader);
    }

    @Override
    public final void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        Split value = (Split) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        if (value == null) {
            // A null Split is refused rather than written as JSON null; wrap the adapter with
            // nullSafe() to allow null.
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        jsonWriter.beginObject();
        jsonWriter.name("split_name");
        this.splitNameAdapter.toJson(jsonWriter, value.splitName);
        jsonWriter.name("pace");
        // value.pace is a primitive long and is boxed to pass through the generic adapter.
        this.paceAdapter.toJson(jsonWriter, value.pace);
        jsonWriter.name("percentage");
        this.percentageAdapter.toJson(jsonWriter, value.percentage);
        jsonWriter.name("passing");
        this.passingAdapter.toJson(jsonWriter, value.passing);
        jsonWriter.endObject();
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(Split)";
    }
}
