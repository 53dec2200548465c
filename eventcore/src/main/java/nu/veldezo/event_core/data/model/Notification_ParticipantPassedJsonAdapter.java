package nu.veldezo.event_core.data.model;

import java.io.IOException;

import java.time.ZonedDateTime;

import kotlin.collections.EmptySet;

import com.squareup.moshi.internal.Util;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonReader.Options;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.Moshi;

public final class Notification_ParticipantPassedJsonAdapter extends JsonAdapter {

    public final Options options = Options.of("id", "title", "participant", "created_at", "read_at");

    public final JsonAdapter idAdapter;
    public final JsonAdapter titleAdapter;
    public final JsonAdapter participantAdapter;
    public final JsonAdapter createdAtAdapter;
    public final JsonAdapter readAtAdapter;

    public Notification_ParticipantPassedJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        Class<Long> longClass = Long.TYPE;
        EmptySet annotations = EmptySet.INSTANCE;
        this.idAdapter = moshi.adapter(longClass, annotations, "id");
        this.titleAdapter = moshi.adapter(String.class, annotations, "title");
        this.participantAdapter = moshi.adapter(Participant.class, annotations, "participant");
        this.createdAtAdapter = moshi.adapter(ZonedDateTime.class, annotations, "created_at");
        this.readAtAdapter = moshi.adapter(ZonedDateTime.class, annotations, "read_at");
    }

    @Override
    public final Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        Long id = null;
        String title = null;
        Participant participant = null;
        ZonedDateTime createdAt = null;
        ZonedDateTime readAt = null;

        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(this.options)) {
                case -1:
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    break;
                case 0:
                    Long idValue = (Long) this.idAdapter.fromJson(jsonReader);
                    if (idValue == null) throw Util.unexpectedNull("id", "id", jsonReader);
                    id = idValue;
                    break;
                case 1:
                    String titleValue = (String) this.titleAdapter.fromJson(jsonReader);
                    if (titleValue == null) throw Util.unexpectedNull("title", "title", jsonReader);
                    title = titleValue;
                    break;
                case 2:
                    Participant participantValue = (Participant) this.participantAdapter.fromJson(jsonReader);
                    if (participantValue == null) throw Util.unexpectedNull("participant", "participant", jsonReader);
                    participant = participantValue;
                    break;
                case 3:
                    ZonedDateTime createdAtValue = (ZonedDateTime) this.createdAtAdapter.fromJson(jsonReader);
                    if (createdAtValue == null) throw Util.unexpectedNull("created_at", "created_at", jsonReader);
                    createdAt = createdAtValue;
                    break;
                case 4:
                    readAt = (ZonedDateTime) this.readAtAdapter.fromJson(jsonReader);
                    break;
            }
        }
        jsonReader.endObject();
        if (id == null) throw Util.missingProperty("id", "id", jsonReader);
        long idLong = id;
        if (title == null) throw Util.missingProperty("title", "title", jsonReader);
        if (participant == null) throw Util.missingProperty("participant", "participant", jsonReader);
        if (createdAt != null) {
            return new Notification.ParticipantPassed(idLong, title, participant, createdAt, readAt);
        }
        throw Util.missingProperty("created_at", "created_at", jsonReader);
    }

    @Override
    public final void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        Notification.ParticipantPassed participantPassed = (Notification.ParticipantPassed) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        if (participantPassed == null) throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("id");
        this.idAdapter.toJson(jsonWriter, participantPassed.id);
        jsonWriter.name("title");
        this.titleAdapter.toJson(jsonWriter, participantPassed.title);
        jsonWriter.name("participant");
        this.participantAdapter.toJson(jsonWriter, participantPassed.participant);
        jsonWriter.name("created_at");
        this.createdAtAdapter.toJson(jsonWriter, participantPassed.createdAt);
        jsonWriter.name("read_at");
        this.readAtAdapter.toJson(jsonWriter, participantPassed.readAt);
        jsonWriter.endObject();
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(Notification.ParticipantPassed)";
    }
}
