package nu.veldezo.event_core.data.model;

import adapters.GeneratedAdapters;

import java.time.Duration;

import collections.NoAnnotations;

import intrinsics.KotlinIntrinsics;

import moshi.JsonAdapter;
import moshi.JsonWriter;
import moshi.Moshi;
import moshi.JsonReader;

import options.Options;

import util.Util;

public final class ReplayPassingJsonAdapter extends JsonAdapter {

    public final JsonAdapter longAdapter;

    public final JsonAdapter nullableStringAdapter;

    public final JsonAdapter doubleAdapter;

    public final JsonAdapter durationAdapter;

    public final JsonAdapter intAdapter;

    public final JsonAdapter timingLoopTypeAdapter;

    public final JsonAdapter stringAdapter;

    public final Options options = Options.of("participant_id", "participant_name", "participant_avatar_url", "time_since_start", "timeline_id", "timeline_path_index", "timeline_type", "speed");

    public ReplayPassingJsonAdapter(Moshi moshi) {
        KotlinIntrinsics.checkNotNullParameter("moshi", moshi);
        this.longAdapter = moshi.adapter(Long.TYPE, NoAnnotations.INSTANCE, "participant_id");
        this.stringAdapter = moshi.adapter(String.class, NoAnnotations.INSTANCE, "participant_name");
        this.nullableStringAdapter = moshi.adapter(String.class, NoAnnotations.INSTANCE, "participant_avatar_url");
        this.durationAdapter = moshi.adapter(Duration.class, NoAnnotations.INSTANCE, "time_since_start");
        this.intAdapter = moshi.adapter(Integer.TYPE, NoAnnotations.INSTANCE, "timeline_path_index");
        this.timingLoopTypeAdapter = moshi.adapter(TimingLoopType.class, NoAnnotations.INSTANCE, "timeline_type");
        this.doubleAdapter = moshi.adapter(Double.TYPE, NoAnnotations.INSTANCE, "speed");
    }

    @Override
    public final Object fromJson(JsonReader jsonReader) {
        KotlinIntrinsics.checkNotNullParameter("reader", jsonReader);
        jsonReader.d();
        Long participantId = null;
        Long timelineId = null;
        TimingLoopType timingLoopType = null;
        Duration duration = null;
        Integer pathIndex = null;
        String participantName = null;
        String avatarUrl = null;
        Double d = null;
        while (jsonReader.B()) {
            switch (jsonReader.t0(this.options)) {
                case -1:
                    jsonReader.C0();
                    jsonReader.D0();
                    break;
                case 0:
                    participantId = (Long) this.longAdapter.fromJson(jsonReader);
                    if (participantId == null) {
                        throw Util.l("participant_id", "participant_id", jsonReader);
                    }
                    break;
                case 1:
                    participantName = (String) this.stringAdapter.fromJson(jsonReader);
                    if (participantName == null) {
                        throw Util.l("participant_name", "participant_name", jsonReader);
                    }
                    break;
                case 2:
                    avatarUrl = (String) this.nullableStringAdapter.fromJson(jsonReader);
                    break;
                case 3:
                    duration = (Duration) this.durationAdapter.fromJson(jsonReader);
                    if (duration == null) {
                        throw Util.l("time_since_start", "time_since_start", jsonReader);
                    }
                    break;
                case 4:
                    timelineId = (Long) this.longAdapter.fromJson(jsonReader);
                    if (timelineId == null) {
                        throw Util.l("timeline_id", "timeline_id", jsonReader);
                    }
                    break;
                case 5:
                    pathIndex = (Integer) this.intAdapter.fromJson(jsonReader);
                    if (pathIndex == null) {
                        throw Util.l("timeline_path_index", "timeline_path_index", jsonReader);
                    }
                    break;
                case 6:
                    timingLoopType = (TimingLoopType) this.timingLoopTypeAdapter.fromJson(jsonReader);
                    if (timingLoopType == null) {
                        throw Util.l("timeline_type", "timeline_type", jsonReader);
                    }
                    break;
                case 7:
                    d = (Double) this.doubleAdapter.fromJson(jsonReader);
                    if (d == null) {
                        throw Util.l("speed", "speed", jsonReader);
                    }
                    break;
            }
        }
        jsonReader.k();
        if (participantId == null) {
            throw Util.f("participant_id", "participant_id", jsonReader);
        }
        long longValue = participantId.longValue();
        if (participantName == null) {
            throw Util.f("participant_name", "participant_name", jsonReader);
        }
        if (duration == null) {
            throw Util.f("time_since_start", "time_since_start", jsonReader);
        }
        if (timelineId == null) {
            throw Util.f("timeline_id", "timeline_id", jsonReader);
        }
        long timelineIdValue = timelineId.longValue();
        if (pathIndex == null) {
            throw Util.f("timeline_path_index", "timeline_path_index", jsonReader);
        }
        int intValue = pathIndex.intValue();
        if (timingLoopType == null) {
            throw Util.f("timeline_type", "timeline_type", jsonReader);
        }
        if (d != null) {
            return new ReplayPassing(longValue, participantName, avatarUrl, duration, timelineIdValue, intValue, timingLoopType, d.doubleValue());
        }
        throw Util.f("speed", "speed", jsonReader);
    }

    @Override
    public final void toJson(JsonWriter jsonWriter, Object obj) {
        ReplayPassing replayPassing = (ReplayPassing) obj;
        KotlinIntrinsics.checkNotNullParameter("writer", jsonWriter);
        if (replayPassing == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        jsonWriter.d();
        jsonWriter.B("participant_id");
        this.longAdapter.toJson(jsonWriter, Long.valueOf(replayPassing.participantId));
        jsonWriter.B("participant_name");
        this.stringAdapter.toJson(jsonWriter, replayPassing.participantName);
        jsonWriter.B("participant_avatar_url");
        this.nullableStringAdapter.toJson(jsonWriter, replayPassing.participantAvatarUrl);
        jsonWriter.B("time_since_start");
        this.durationAdapter.toJson(jsonWriter, replayPassing.timeSinceStart);
        jsonWriter.B("timeline_id");
        this.longAdapter.toJson(jsonWriter, Long.valueOf(replayPassing.timelineId));
        jsonWriter.B("timeline_path_index");
        this.intAdapter.toJson(jsonWriter, Integer.valueOf(replayPassing.timelinePathIndex));
        jsonWriter.B("timeline_type");
        this.timingLoopTypeAdapter.toJson(jsonWriter, replayPassing.timelineType);
        jsonWriter.B("speed");
        this.doubleAdapter.toJson(jsonWriter, Double.valueOf(replayPassing.speed));
        jsonWriter.k();
    }

    public final String toString() {
        return GeneratedAdapters.buildString(35, "GeneratedJsonAdapter(ReplayPassing)", "toString(...)");
    }
}
