/*
 * Maps RankingFilter to and from a JSON object keyed "rankingId", "eventId", "name" and
 * "parameters", where parameters is a string-to-string map. Every key is required. An explicit
 * null throws unexpectedNull while reading. After the object ends, each absent key throws
 * missingProperty in the listed order, so only the first missing key is reported. toJson writes
 * the four keys in the same order.
 */
package nu.veldezo.event_core.data.model;

import java.io.IOException;
import kotlin.collections.EmptySet;

import com.squareup.moshi.internal.Util;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.JsonReader.Options;


import com.squareup.moshi.Types;

public final class RankingFilterJsonAdapter extends JsonAdapter {
    public final JsonAdapter longAdapter;
    public final Options options = Options.of("rankingId", "eventId", "name", "parameters");
    public final JsonAdapter stringAdapter;
    public final JsonAdapter mapAdapter;

    public RankingFilterJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // A single long adapter is shared by both id keys.
        this.longAdapter = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "rankingId");
        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "name");
        // Types.newParameterizedType builds Map<String, String>, so Moshi supplies a map adapter
        // with string keys and values.
        this.mapAdapter = moshi.adapter(Types.newParameterizedType(Map.class, String.class, String.class), EmptySet.INSTANCE, "parameters");
    }

    @Override
    public final Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        Long rankingId = null;
        Long eventId = null;
        String name = null;
        Map parameters = null;
        while (jsonReader.hasNext()) {
            int index = jsonReader.selectName(this.options);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            // The assignment inside the condition stores the map and tests it for
                            // an explicit null in one step.
                            if (index == 3 && (parameters = (Map) this.mapAdapter.fromJson(jsonReader)) == null) {
                                throw Util.unexpectedNull("parameters", "parameters", jsonReader);
                            }
                        } else if ((name = (String) this.stringAdapter.fromJson(jsonReader)) == null) {
                            throw Util.unexpectedNull("name", "name", jsonReader);
                        }
                    } else if ((eventId = (Long) this.longAdapter.fromJson(jsonReader)) == null) {
                        throw Util.unexpectedNull("eventId", "eventId", jsonReader);
                    }
                } else if ((rankingId = (Long) this.longAdapter.fromJson(jsonReader)) == null) {
                    throw Util.unexpectedNull("rankingId", "rankingId", jsonReader);
                }
            } else {
                // An unknown key is skipped, both its name and its value.
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // Absence checks run after endObject. Example: {"name":"x"} fails on rankingId first, even
        // though eventId and parameters are also missing.
        if (rankingId == null) {
            throw Util.missingProperty("rankingId", "rankingId", jsonReader);
        }
        long rankingIdValue = rankingId;
        if (eventId == null) {
            throw Util.missingProperty("eventId", "eventId", jsonReader);
        }
        long eventIdValue = eventId;
        if (name == null) {
            throw Util.missingProperty("name", "name", jsonReader);
        }
        if (parameters != null) {
            return new RankingFilter(rankingIdValue, eventIdValue, name, parameters);
        }
        throw Util.missingProperty("parameters", "parameters", jsonReader);
    }

    @Override
    public final void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        RankingFilter rankingFilter = (RankingFilter) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        if (rankingFilter == null) {
            // A null RankingFilter is refused; wrap the adapter with nullSafe() to write null.
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        jsonWriter.beginObject();
        jsonWriter.name("rankingId");
        this.longAdapter.toJson(jsonWriter, Long.valueOf(rankingFilter.rankingId));
        jsonWriter.name("eventId");
        this.longAdapter.toJson(jsonWriter, Long.valueOf(rankingFilter.eventId));
        jsonWriter.name("name");
        this.stringAdapter.toJson(jsonWriter, rankingFilter.name);
        jsonWriter.name("parameters");
        this.mapAdapter.toJson(jsonWriter, rankingFilter.parameters);
        jsonWriter.endObject();
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(RankingFilter)";
    }
}
