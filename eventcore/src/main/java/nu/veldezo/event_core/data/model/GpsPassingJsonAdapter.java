/*
 * Reads and writes GpsPassing values as JSON objects with the keys timeline_id, participant_id and
 * passing_time through Moshi. The constructor builds a name table and two delegate adapters: one
 * Long adapter shared by both id keys, and one ZonedDateTime adapter. fromJson walks the object's
 * keys and hands each to a delegate chosen by its index in the table. It builds the GpsPassing
 * only once all three values have been seen, and toJson writes the three keys back in the same
 * fixed order.
 */
package nu.veldezo.event_core.data.model;

import java.io.IOException;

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

public final class GpsPassingJsonAdapter extends JsonAdapter {
    public final JsonAdapter passingTimeAdapter;
    /**
     * Serves both timeline_id and participant_id, since both are primitive longs; the
     * participant_id branch and toJson reuse it.
     */
    public final JsonAdapter timelineIdAdapter;
    /**
     * The position of each name is the index selectName returns, so branch 0 is timeline_id, 1 is
     * participant_id and 2 is passing_time; reordering these names breaks the dispatch in
     * fromJson.
     */
    public final Options options;

    public GpsPassingJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.options = Options.of("timeline_id", "participant_id", "passing_time");
        this.timelineIdAdapter = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "timeline_id");
        this.passingTimeAdapter = moshi.adapter(ZonedDateTime.class, EmptySet.INSTANCE, "passing_time");
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(GpsPassing)";
    }

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        ZonedDateTime passingTime = null;
        Long participantId = null;
        Long timelineId = null;
        while (reader.hasNext()) {
            int selectName = reader.selectName(this.options);
            // Keys not in the table are skipped along with their values, so extra fields in the
            // payload are ignored instead of failing the parse.
            if (selectName == -1) {
                reader.skipName();
                reader.skipValue();
            } else if (selectName == 0) {
                Long value = (Long) this.timelineIdAdapter.fromJson(reader);
                // A key present with a JSON null fails here with unexpectedNull, while a key that
                // never appears fails after the loop with missingProperty; a repeated key simply
                // overwrites the earlier value.
                if (value == null) {
                    throw Util.unexpectedNull("timeline_id", "timeline_id", reader);
                }
                timelineId = value.longValue();
            } else if (selectName == 1) {
                Long value2 = (Long) this.timelineIdAdapter.fromJson(reader);
                if (value2 == null) {
                    throw Util.unexpectedNull("participant_id", "participant_id", reader);
                }
                participantId = value2.longValue();
            } else if (selectName == 2) {
                passingTime = (ZonedDateTime) this.passingTimeAdapter.fromJson(reader);
                if (passingTime == null) {
                    throw Util.unexpectedNull("passing_time", "passing_time", reader);
                }
            }
        }
        reader.endObject();
        // Required keys are checked in the order timeline_id, participant_id, passing_time, so an
        // object holding only passing_time reports timeline_id as missing.
        if (timelineId == null) {
            throw Util.missingProperty("timeline_id", "timeline_id", reader);
        }
        long longValue = timelineId.longValue();
        if (participantId == null) {
            throw Util.missingProperty("participant_id", "participant_id", reader);
        }
        long longValue2 = participantId.longValue();
        if (passingTime != null) {
            return new GpsPassing(longValue, longValue2, passingTime);
        }
        throw Util.missingProperty("passing_time", "passing_time", reader);
    }

    @Override
    public final void toJson(JsonWriter writer, Object obj) throws IOException {
        GpsPassing gpsPassing = (GpsPassing) obj;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null GpsPassing is rejected here; callers that need to write null must wrap this
        // adapter with nullSafe().
        Objects.requireNonNull(gpsPassing, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("timeline_id");
        this.timelineIdAdapter.toJson(writer, gpsPassing.timelineId);
        writer.name("participant_id");
        this.timelineIdAdapter.toJson(writer, gpsPassing.participantId);
        writer.name("passing_time");
        this.passingTimeAdapter.toJson(writer, gpsPassing.passingTime);
        writer.endObject();
    }
}
