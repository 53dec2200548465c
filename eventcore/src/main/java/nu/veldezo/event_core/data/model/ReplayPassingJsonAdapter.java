/*
 * Moshi JsonAdapter that turns a JSON object with snake_case keys into a ReplayPassing and writes
 * one back out. The constructor asks Moshi once for a delegate adapter per field type. fromJson
 * collects the keys, in any order, into nullable locals and validates the required ones only after
 * the object is closed. toJson writes all eight keys in a fixed order. participant_avatar_url is
 * the only key that may be missing or null.
 */
package nu.veldezo.event_core.data.model;

import java.io.IOException;

import java.time.Duration;

import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.JsonReader;

import com.squareup.moshi.JsonReader.Options;

import com.squareup.moshi.internal.Util;

public final class ReplayPassingJsonAdapter extends JsonAdapter {

    /**
     * Shared by participant_id and timeline_id, since both are longs.
     */
    public final JsonAdapter longAdapter;

    /**
     * Also resolved for String.class; a null it returns is kept, whereas a null from stringAdapter
     * is rejected in fromJson.
     */
    public final JsonAdapter nullableStringAdapter;

    public final JsonAdapter doubleAdapter;

    public final JsonAdapter durationAdapter;

    public final JsonAdapter intAdapter;

    public final JsonAdapter timingLoopTypeAdapter;

    public final JsonAdapter stringAdapter;

    /**
     * The position of each name here is the index that selectName returns, and it drives the case
     * numbers in fromJson. Reordering or inserting names means renumbering those cases.
     */
    public final Options options = Options.of("participant_id", "participant_name", "participant_avatar_url", "time_since_start", "timeline_id", "timeline_path_index", "timeline_type", "speed");

    public ReplayPassingJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.longAdapter = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "participant_id");
        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "participant_name");
        this.nullableStringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "participant_avatar_url");
        // Moshi has no built-in java.time.Duration adapter, so the Moshi instance passed in must
        // be able to supply one, or this lookup fails when the adapter is constructed.
        this.durationAdapter = moshi.adapter(Duration.class, EmptySet.INSTANCE, "time_since_start");
        this.intAdapter = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "timeline_path_index");
        this.timingLoopTypeAdapter = moshi.adapter(TimingLoopType.class, EmptySet.INSTANCE, "timeline_type");
        this.doubleAdapter = moshi.adapter(Double.TYPE, EmptySet.INSTANCE, "speed");
    }

    @Override
    public final Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        // A local still null after the loop means its key never appeared. A key that was present
        // with a JSON null has already failed inside the loop through unexpectedNull, so the two
        // situations produce different errors.
        Long participantId = null;
        Long timelineId = null;
        TimingLoopType timingLoopType = null;
        Duration duration = null;
        Integer pathIndex = null;
        String participantName = null;
        String avatarUrl = null;
        Double d = null;
        // If a key appears twice, the later value overwrites the earlier one.
        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(this.options)) {
                // selectName returns -1 for a name that is not in options. Both the name and its
                // value are skipped, so unknown fields are ignored instead of causing a failure.
                case -1:
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    break;
                case 0:
                    participantId = (Long) this.longAdapter.fromJson(jsonReader);
                    if (participantId == null) {
                        throw Util.unexpectedNull("participant_id", "participant_id", jsonReader);
                    }
                    break;
                case 1:
                    participantName = (String) this.stringAdapter.fromJson(jsonReader);
                    if (participantName == null) {
                        throw Util.unexpectedNull("participant_name", "participant_name", jsonReader);
                    }
                    break;
                case 2:
                    // JSON null and a missing key both leave avatarUrl null, and it is passed to
                    // the constructor as null.
                    avatarUrl = (String) this.nullableStringAdapter.fromJson(jsonReader);
                    break;
                case 3:
                    duration = (Duration) this.durationAdapter.fromJson(jsonReader);
                    if (duration == null) {
                        throw Util.unexpectedNull("time_since_start", "time_since_start", jsonReader);
                    }
                    break;
                case 4:
                    timelineId = (Long) this.longAdapter.fromJson(jsonReader);
                    if (timelineId == null) {
                        throw Util.unexpectedNull("timeline_id", "timeline_id", jsonReader);
                    }
                    break;
                case 5:
                    pathIndex = (Integer) this.intAdapter.fromJson(jsonReader);
                    if (pathIndex == null) {
                        throw Util.unexpectedNull("timeline_path_index", "timeline_path_index", jsonReader);
                    }
                    break;
                case 6:
                    timingLoopType = (TimingLoopType) this.timingLoopTypeAdapter.fromJson(jsonReader);
                    if (timingLoopType == null) {
                        throw Util.unexpectedNull("timeline_type", "timeline_type", jsonReader);
                    }
                    break;
                case 7:
                    d = (Double) this.doubleAdapter.fromJson(jsonReader);
                    if (d == null) {
                        throw Util.unexpectedNull("speed", "speed", jsonReader);
                    }
                    break;
            }
        }
        // The object must be closed before validation, so a reader positioned after the object is
        // left at a consistent point even when a later check throws.
        jsonReader.endObject();
        // Required keys are checked in field order and only the first missing one is reported. For
        // example, {"participant_id": 1} fails on participant_name, even though five other keys
        // are also missing.
        if (participantId == null) {
            throw Util.missingProperty("participant_id", "participant_id", jsonReader);
        }
        long longValue = participantId.longValue();
        if (participantName == null) {
            throw Util.missingProperty("participant_name", "participant_name", jsonReader);
        }
        if (duration == null) {
            throw Util.missingProperty("time_since_start", "time_since_start", jsonReader);
        }
        if (timelineId == null) {
            throw Util.missingProperty("timeline_id", "timeline_id", jsonReader);
        }
        long timelineIdValue = timelineId.longValue();
        if (pathIndex == null) {
            throw Util.missingProperty("timeline_path_index", "timeline_path_index", jsonReader);
        }
        int intValue = pathIndex.intValue();
        if (timingLoopType == null) {
            throw Util.missingProperty("timeline_type", "timeline_type", jsonReader);
        }
        // speed is checked last. The object is built only when speed is present; otherwise
        // execution falls through to the missingProperty error.
        if (d != null) {
            return new ReplayPassing(longValue, participantName, avatarUrl, duration, timelineIdValue, intValue, timingLoopType, d.doubleValue());
        }
        throw Util.missingProperty("speed", "speed", jsonReader);
    }

    @Override
    public final void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        ReplayPassing replayPassing = (ReplayPassing) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // A null value is rejected here; wrapping the adapter with nullSafe() is the way to accept
        // nulls.
        if (replayPassing == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        jsonWriter.beginObject();
        jsonWriter.name("participant_id");
        this.longAdapter.toJson(jsonWriter, Long.valueOf(replayPassing.participantId));
        jsonWriter.name("participant_name");
        this.stringAdapter.toJson(jsonWriter, replayPassing.participantName);
        jsonWriter.name("participant_avatar_url");
        this.nullableStringAdapter.toJson(jsonWriter, replayPassing.participantAvatarUrl);
        jsonWriter.name("time_since_start");
        this.durationAdapter.toJson(jsonWriter, replayPassing.timeSinceStart);
        jsonWriter.name("timeline_id");
        this.longAdapter.toJson(jsonWriter, Long.valueOf(replayPassing.timelineId));
        jsonWriter.name("timeline_path_index");
        this.intAdapter.toJson(jsonWriter, Integer.valueOf(replayPassing.timelinePathIndex));
        jsonWriter.name("timeline_type");
        this.timingLoopTypeAdapter.toJson(jsonWriter, replayPassing.timelineType);
        jsonWriter.name("speed");
        this.doubleAdapter.toJson(jsonWriter, Double.valueOf(replayPassing.speed));
        jsonWriter.endObject();
    }

    public final String toString() {
        return "GeneratedJsonAdapter(ReplayPassing)";
    }
}
