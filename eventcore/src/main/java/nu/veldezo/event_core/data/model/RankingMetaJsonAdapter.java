/*
 * Reads and writes RankingMeta as a JSON object with "linked_participant" and
 * "linked_participant_link". Neither key is required and no null checks are made, so an empty
 * object yields RankingMeta(null, null). The participant value is parsed by whichever adapter
 * Moshi supplies for Participant. toJson writes both keys in a fixed order.
 */
package nu.veldezo.event_core.data.model;

import java.io.IOException;
import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.JsonReader.Options;


public final class RankingMetaJsonAdapter extends JsonAdapter {
    public final JsonAdapter participantAdapter;
    public final Options options = Options.of("linked_participant", "linked_participant_link");
    public final JsonAdapter stringAdapter;

    public RankingMetaJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // The participant adapter is fetched from Moshi once per adapter instance, so the nested
        // type's own adapter rules apply.
        this.participantAdapter = moshi.adapter(Participant.class, EmptySet.INSTANCE, "linked_participant");
        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "linked_participant_link");
    }

    @Override
    public final Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        Participant participant = null;
        String link = null;
        while (jsonReader.hasNext()) {
            int index = jsonReader.selectName(this.options);
            if (index != -1) {
                if (index != 0) {
                    if (index == 1) {
                        link = (String) this.stringAdapter.fromJson(jsonReader);
                    }
                } else {
                    // The nested object is handed to the Participant adapter as a whole, and its
                    // result may be null.
                    participant = (Participant) this.participantAdapter.fromJson(jsonReader);
                }
            } else {
                // An unknown key is skipped, both its name and its value.
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // A field that was absent or null leaves its local variable null, and that null goes into
        // the constructor.
        return new RankingMeta(participant, link);
    }

    @Override
    public final void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        RankingMeta rankingMeta = (RankingMeta) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        if (rankingMeta == null) {
            // A null RankingMeta is refused; wrap the adapter with nullSafe() to write null.
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        jsonWriter.beginObject();
        jsonWriter.name("linked_participant");
        // Null fields are passed to the delegate adapters as they are.
        this.participantAdapter.toJson(jsonWriter, rankingMeta.linkedParticipant);
        jsonWriter.name("linked_participant_link");
        this.stringAdapter.toJson(jsonWriter, rankingMeta.linkedParticipantLink);
        jsonWriter.endObject();
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(RankingMeta)";
    }
}
