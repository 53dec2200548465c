/*
 * Reads and writes LastPassing values as JSON objects with the keys distance_from_start,
 * passing_time and delayed_time, using Moshi delegates for double, ZonedDateTime and Duration.
 * fromJson collects each known key by its index in the name table. It then requires
 * distance_from_start and passing_time, while delayed_time stays optional, and toJson writes all
 * three keys in the same order.
 */
package nu.veldezo.event_core.data.model;

import java.io.IOException;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.Objects;

import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonReader.Options;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

public final class LastPassingJsonAdapter extends JsonAdapter {
    public final JsonAdapter delayedTimeAdapter;
    public final JsonAdapter doubleAdapter;
    public final JsonAdapter passingTimeAdapter;
    public final Options options;

    public LastPassingJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Index order here drives fromJson: 0 is distance_from_start, 1 is passing_time and 2 is
        // delayed_time.
        this.options = Options.of("distance_from_start", "passing_time", "delayed_time");
        this.doubleAdapter = moshi.adapter(Double.TYPE, EmptySet.INSTANCE, "distance_from_start");
        this.passingTimeAdapter = moshi.adapter(ZonedDateTime.class, EmptySet.INSTANCE, "passing_time");
        this.delayedTimeAdapter = moshi.adapter(Duration.class, EmptySet.INSTANCE, "delayed_time");
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(LastPassing)";
    }

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        ZonedDateTime passingTime = null;
        Double distanceFromStart = null;
        Duration delayedTime = null;
        while (reader.hasNext()) {
            int selectName = reader.selectName(this.options);
            // Unknown keys and their values are skipped.
            if (selectName == -1) {
                reader.skipName();
                reader.skipValue();
            } else if (selectName == 0) {
                Double value = (Double) this.doubleAdapter.fromJson(reader);
                // An explicit null for a required key fails during the loop with unexpectedNull;
                // an absent key fails after the loop with missingProperty.
                if (value == null) {
                    throw Util.unexpectedNull("distance_from_start", "distance_from_start", reader);
                }
                distanceFromStart = value.doubleValue();
            } else if (selectName == 1) {
                passingTime = (ZonedDateTime) this.passingTimeAdapter.fromJson(reader);
                if (passingTime == null) {
                    throw Util.unexpectedNull("passing_time", "passing_time", reader);
                }
            } else if (selectName == 2) {
                // delayed_time has no null check, so an explicit null and an absent key both leave
                // the delay null.
                delayedTime = (Duration) this.delayedTimeAdapter.fromJson(reader);
            }
        }
        reader.endObject();
        // distance_from_start is checked before passing_time, so an object with neither key
        // reports distance_from_start as missing.
        if (distanceFromStart == null) {
            throw Util.missingProperty("distance_from_start", "distance_from_start", reader);
        }
        double doubleValue = distanceFromStart.doubleValue();
        if (passingTime != null) {
            // A key repeated in the input keeps only its last value, since each match overwrites
            // the local before this point.
            return new LastPassing(doubleValue, passingTime, delayedTime);
        }
        throw Util.missingProperty("passing_time", "passing_time", reader);
    }

    @Override
    public final void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        LastPassing lastPassing = (LastPassing) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // Null values are rejected; wrap the adapter in nullSafe() to write them.
        Objects.requireNonNull(lastPassing, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("distance_from_start");
        this.doubleAdapter.toJson(jsonWriter, lastPassing.distanceFromStart);
        jsonWriter.name("passing_time");
        this.passingTimeAdapter.toJson(jsonWriter, lastPassing.passingTime);
        jsonWriter.name("delayed_time");
        // delayed_time is handed to the delegate even when it is null; what then appears in the
        // output depends on that adapter and the writer's null settings.
        this.delayedTimeAdapter.toJson(jsonWriter, lastPassing.delayedTime);
        jsonWriter.endObject();
    }
}
