/*
 * Converts JSON objects with the keys title, participant and published_from to
 * ListUpdate.ParticipantStarted and back. The constructor resolves a delegate for each value type,
 * and the nested participant object is read and written by Moshi's Participant adapter. fromJson
 * fills one local per key and skips unknown names. It then requires all three values before
 * building the object. toJson writes the three keys in the order of the name table.
 */
package nu.veldezo.event_core.data.model;

import java.io.IOException;

import java.time.ZonedDateTime;

import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.JsonReader.Options;

import com.squareup.moshi.internal.Util;

public final class ListUpdate_ParticipantStartedJsonAdapter extends JsonAdapter<ListUpdate.ParticipantStarted> {
    public final Options options;
    public final JsonAdapter<Participant> participantAdapter;
    public final JsonAdapter<ZonedDateTime> publishedFromAdapter;
    public final JsonAdapter<String> stringAdapter;

    public ListUpdate_ParticipantStartedJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Indices 0, 1 and 2 from this table choose the title, participant and published_from
        // branches in fromJson.
        this.options = Options.of("title", "participant", "published_from");
        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "title");
        // Reading the nested participant object, and reporting errors inside it, is left to
        // whatever adapter Moshi supplies for Participant.
        this.participantAdapter = moshi.adapter(Participant.class, EmptySet.INSTANCE, "participant");
        this.publishedFromAdapter = moshi.adapter(ZonedDateTime.class, EmptySet.INSTANCE, "published_from");
    }

    @Override
    public final ListUpdate.ParticipantStarted fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        String title = null;
        Participant participant = null;
        ZonedDateTime publishedFrom = null;
        while (reader.hasNext()) {
            // -1 marks a name outside the table; the else branch below skips the name and its
            // whole value, even when that value is a nested object or array.
            int iSelectName = reader.selectName(this.options);
            if (iSelectName != -1) {
                if (iSelectName != 0) {
                    if (iSelectName != 1) {
                        if (iSelectName == 2) {
                            publishedFrom = this.publishedFromAdapter.fromJson(reader);
                            // An explicit JSON null is reported at once with unexpectedNull,
                            // before the rest of the object is read.
                            if (publishedFrom == null) {
                                throw Util.unexpectedNull("published_from", "published_from", reader);
                            }
                        }
                    } else {
                        participant = this.participantAdapter.fromJson(reader);
                        if (participant == null) {
                            throw Util.unexpectedNull("participant", "participant", reader);
                        }
                    }
                } else {
                    title = this.stringAdapter.fromJson(reader);
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader);
                    }
                }
            } else {
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // A key absent from the object is reported only after endObject, in the order title,
        // participant, published_from.
        if (title == null) {
            throw Util.missingProperty("title", "title", reader);
        }
        if (participant == null) {
            throw Util.missingProperty("participant", "participant", reader);
        }
        if (publishedFrom == null) {
            throw Util.missingProperty("published_from", "published_from", reader);
        }
        // Every argument is non-null at this point, because each one was null-checked either while
        // reading or just above.
        return new ListUpdate.ParticipantStarted(title, participant, publishedFrom);
    }

    @Override
    public final void toJson(JsonWriter writer, ListUpdate.ParticipantStarted value_) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (value_ == null) {
            // A null value is rejected; wrap the adapter with nullSafe() to allow writing JSON
            // null.
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("title");
        this.stringAdapter.toJson(writer, value_.title);
        writer.name("participant");
        // The nested object is written by the Participant delegate at this point, between the
        // title and published_from keys.
        this.participantAdapter.toJson(writer, value_.participant);
        writer.name("published_from");
        this.publishedFromAdapter.toJson(writer, value_.publishedFrom);
        writer.endObject();
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(ListUpdate.ParticipantStarted)";
    }
}
