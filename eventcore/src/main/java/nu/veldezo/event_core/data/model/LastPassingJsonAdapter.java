package nu.veldezo.event_core.data.model;

import g7.Strings;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.Objects;

import jg.Annotations;

import rf.KotlinIntrinsics;

import sc.Options;

import te.JsonAdapter;
import te.JsonReader;
import te.JsonWriter;
import te.Moshi;

import ve.Util;

public final class LastPassingJsonAdapter extends JsonAdapter {
    public final JsonAdapter delayedTimeAdapter;
    public final JsonAdapter doubleAdapter;
    public final JsonAdapter passingTimeAdapter;
    public final Options options;

    public LastPassingJsonAdapter(Moshi moshi) {
        KotlinIntrinsics.checkNotNullParameter("moshi", moshi);
        super();
        this.options = Options.of("distance_from_start", "passing_time", "delayed_time");
        this.doubleAdapter = moshi.adapter(Double.TYPE, Annotations.NONE, "distance_from_start");
        this.passingTimeAdapter = moshi.adapter(ZonedDateTime.class, Annotations.NONE, "passing_time");
        this.delayedTimeAdapter = moshi.adapter(Duration.class, Annotations.NONE, "delayed_time");
    }

    @Override
    public final String toString() {
        return Strings.describe(33, "GeneratedJsonAdapter(LastPassing)", "toString(...)");
    }

    @Override
    public final Object fromJson(JsonReader reader) {
        KotlinIntrinsics.checkNotNullParameter("reader", reader);
        reader.beginObject();
        ZonedDateTime passingTime = null;
        Double distanceFromStart = null;
        Duration delayedTime = null;
        while (reader.hasNext()) {
            int selectName = reader.selectName(this.options);
            if (selectName == -1) {
                reader.skipName();
                reader.skipValue();
            } else if (selectName == 0) {
                Double value = (Double) this.doubleAdapter.fromJson(reader);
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
                delayedTime = (Duration) this.delayedTimeAdapter.fromJson(reader);
            }
        }
        reader.endObject();
        if (distanceFromStart == null) {
            throw Util.missingProperty("distance_from_start", "distance_from_start", reader);
        }
        double doubleValue = distanceFromStart.doubleValue();
        if (passingTime != null) {
            return new LastPassing(doubleValue, passingTime, delayedTime);
        }
        throw Util.missingProperty("passing_time", "passing_time", reader);
    }

    @Override
    public final void toJson(JsonWriter jsonWriter, Object obj) {
        LastPassing lastPassing = (LastPassing) obj;
        KotlinIntrinsics.checkNotNullParameter("writer", jsonWriter);
        Objects.requireNonNull(lastPassing, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("distance_from_start");
        this.doubleAdapter.toJson(jsonWriter, lastPassing.distanceFromStart);
        jsonWriter.name("passing_time");
        this.passingTimeAdapter.toJson(jsonWriter, lastPassing.passingTime);
        jsonWriter.name("delayed_time");
        this.delayedTimeAdapter.toJson(jsonWriter, lastPassing.delayedTime);
        jsonWriter.endObject();
    }
}
