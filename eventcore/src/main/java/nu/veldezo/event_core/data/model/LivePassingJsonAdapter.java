/*
 * Converts LivePassing values to and from JSON objects through Moshi, mapping ten snake_case keys
 * onto the LivePassing constructor arguments. The constructor resolves one delegate adapter per
 * value type from the given Moshi, and fromJson and toJson both route every key through those
 * delegates, so keys of the same type share one instance. fromJson accepts keys in any order and
 * ignores unknown ones. It builds the object only after the JSON object closes and every key
 * except delayed_time has been seen with a non-null value. toJson writes all ten keys in one fixed
 * order.
 */
package nu.veldezo.event_core.data.model;

import java.io.IOException;

import java.time.Duration;
import java.time.ZonedDateTime;

import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonReader.Options;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

public final class LivePassingJsonAdapter extends JsonAdapter {
    /**
     * Key table for selectName: a key's position in this list is the case number fromJson switches
     * on, so names here and cases there must stay in the same order.
     */
    public final Options a;
    /**
     * String delegate, used for both chip_code and timeline_name.
     */
    public final JsonAdapter b;
    public final JsonAdapter c;
    public final JsonAdapter d;
    /**
     * Primitive double delegate, used for both speed and distance_from_start.
     */
    public final JsonAdapter e;
    public final JsonAdapter f;
    /**
     * Primitive int delegate, used for both race_id and lap.
     */
    public final JsonAdapter g;
    /**
     * Duration delegate for delayed_time, the one key fromJson lets stay null or absent.
     */
    public final JsonAdapter h;

    public LivePassingJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.a = Options.of("chip_code", "participant", "passing_time", "speed", "timeline", "timeline_name", "race_id", "distance_from_start", "lap", "delayed_time");
        EmptySet annotations = EmptySet.INSTANCE;
        this.b = moshi.adapter(String.class, annotations, "chip_code");
        this.c = moshi.adapter(Participant.class, annotations, "participant");
        this.d = moshi.adapter(ZonedDateTime.class, annotations, "passing_time");
        // Double.TYPE is the primitive double class, not Double.class, so Moshi hands back its
        // adapter for the primitive type.
        Class cls = Double.TYPE;
        this.e = moshi.adapter(cls, annotations, "speed");
        this.f = moshi.adapter(TimingLoop.class, annotations, "timeline");
        this.g = moshi.adapter(Integer.TYPE, annotations, "race_id");
        this.h = moshi.adapter(Duration.class, annotations, "delayed_time");
    }

    @Override // com.squareup.moshi.JsonAdapter
    public Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        // Each local stays null until its key is read, so null after the loop means the key never
        // appeared; a repeated key simply overwrites the earlier value.
        String str = null;
        Participant participant = null;
        ZonedDateTime zonedDateTimeFromJson = null;
        Double dFromJson = null;
        TimingLoop timingLoopFromJson = null;
        String str2 = null;
        Integer numFromJson = null;
        Double dFromJson2 = null;
        Integer numFromJson2 = null;
        Duration durationFromJson = null;
        
        while (jsonReader.hasNext()) {
            // selectName returns the matched key's index in the options table, or -1 when the key
            // is not listed.
            switch (jsonReader.selectName(this.a)) {
                // Unknown keys are consumed together with their values and ignored, so extra
                // fields in the input do not by themselves fail the parse.
                case -1:
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    break;
                case 0:
                    str = (String) this.b.fromJson(jsonReader);
                    // An explicit JSON null for a required key fails here with unexpectedNull
                    // while still inside the loop, which is a different error from a key that is
                    // absent.
                    if (str == null) {
                        throw Util.unexpectedNull("chip_code", "chip_code", jsonReader);
                    }
                    break;
                case 1:
                    participant = (Participant) this.c.fromJson(jsonReader);
                    if (participant == null) {
                        throw Util.unexpectedNull("participant", "participant", jsonReader);
                    }
                    break;
                case 2:
                    zonedDateTimeFromJson = (ZonedDateTime) this.d.fromJson(jsonReader);
                    if (zonedDateTimeFromJson == null) {
                        throw Util.unexpectedNull("passing_time", "passing_time", jsonReader);
                    }
                    break;
                case 3:
                    dFromJson = (Double) this.e.fromJson(jsonReader);
                    if (dFromJson == null) {
                        throw Util.unexpectedNull("speed", "speed", jsonReader);
                    }
                    break;
                case 4:
                    timingLoopFromJson = (TimingLoop) this.f.fromJson(jsonReader);
                    if (timingLoopFromJson == null) {
                        throw Util.unexpectedNull("timeline", "timeline", jsonReader);
                    }
                    break;
                case 5:
                    str2 = (String) this.b.fromJson(jsonReader);
                    if (str2 == null) {
                        throw Util.unexpectedNull("timeline_name", "timeline_name", jsonReader);
                    }
                    break;
                case 6:
                    numFromJson = (Integer) this.g.fromJson(jsonReader);
                    if (numFromJson == null) {
                        throw Util.unexpectedNull("race_id", "race_id", jsonReader);
                    }
                    break;
                case 7:
                    dFromJson2 = (Double) this.e.fromJson(jsonReader);
                    if (dFromJson2 == null) {
                        throw Util.unexpectedNull("distance_from_start", "distance_from_start", jsonReader);
                    }
                    break;
                case 8:
                    numFromJson2 = (Integer) this.g.fromJson(jsonReader);
                    if (numFromJson2 == null) {
                        throw Util.unexpectedNull("lap", "lap", jsonReader);
                    }
                    break;
                case 9:
                    // No null check for delayed_time: a JSON null and a missing key both leave it
                    // null, and that null reaches the LivePassing constructor.
                    durationFromJson = (Duration) this.h.fromJson(jsonReader);
                    break;
            }
        }
        jsonReader.endObject();

        // Required keys are checked in this order, so when several are missing the error names the
        // first one, for example chip_code before lap.
        if (str == null) {
            throw Util.missingProperty("chip_code", "chip_code", jsonReader);
        }
        if (participant == null) {
            throw Util.missingProperty("participant", "participant", jsonReader);
        }
        if (zonedDateTimeFromJson == null) {
            throw Util.missingProperty("passing_time", "passing_time", jsonReader);
        }
        if (dFromJson == null) {
            throw Util.missingProperty("speed", "speed", jsonReader);
        }
        double dDoubleValue = dFromJson.doubleValue();
        if (timingLoopFromJson == null) {
            throw Util.missingProperty("timeline", "timeline", jsonReader);
        }
        if (str2 == null) {
            throw Util.missingProperty("timeline_name", "timeline_name", jsonReader);
        }
        if (numFromJson == null) {
            throw Util.missingProperty("race_id", "race_id", jsonReader);
        }
        int iIntValue = numFromJson.intValue();
        if (dFromJson2 == null) {
            throw Util.missingProperty("distance_from_start", "distance_from_start", jsonReader);
        }
        double dDoubleValue2 = dFromJson2.doubleValue();
        // lap is checked last and inverted: when present, all ten values go to the constructor in
        // its parameter order; otherwise control falls through to the missing-property error.
        if (numFromJson2 != null) {
            return new LivePassing(str, participant, zonedDateTimeFromJson, dDoubleValue, timingLoopFromJson, str2, iIntValue, dDoubleValue2, numFromJson2.intValue(), durationFromJson);
        }
        throw Util.missingProperty("lap", "lap", jsonReader);
    }

    @Override // com.squareup.moshi.JsonAdapter
    public void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        LivePassing livePassing = (LivePassing) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // A null LivePassing is rejected instead of being written as JSON null; callers that need
        // null must wrap this adapter with nullSafe().
        if (livePassing == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        // Keys are written in the same fixed order as the options table, and delayed_time is
        // handed to its delegate even when it is null.
        jsonWriter.beginObject();
        jsonWriter.name("chip_code");
        this.b.toJson(jsonWriter, livePassing.chipCode);
        jsonWriter.name("participant");
        this.c.toJson(jsonWriter, livePassing.participant);
        jsonWriter.name("passing_time");
        this.d.toJson(jsonWriter, livePassing.passingTime);
        jsonWriter.name("speed");
        this.e.toJson(jsonWriter, Double.valueOf(livePassing.speed));
        jsonWriter.name("timeline");
        this.f.toJson(jsonWriter, livePassing.timeline);
        jsonWriter.name("timeline_name");
        this.b.toJson(jsonWriter, livePassing.timelineName);
        jsonWriter.name("race_id");
        Integer numValueOf = Integer.valueOf(livePassing.raceId);
        // The int delegate is kept in a local because it serves race_id here and lap just below.
        JsonAdapter jsonAdapter = this.g;
        jsonAdapter.toJson(jsonWriter, numValueOf);
        jsonWriter.name("distance_from_start");
        this.e.toJson(jsonWriter, Double.valueOf(livePassing.distanceFromStart));
        jsonWriter.name("lap");
        jsonAdapter.toJson(jsonWriter, Integer.valueOf(livePassing.lap));
        jsonWriter.name("delayed_time");
        this.h.toJson(jsonWriter, livePassing.delayedTime);
        jsonWriter.endObject();
    }

    public String toString() {
        return "GeneratedJsonAdapter(LivePassing)";
    }
}
