package nu.veldezo.event_core.data.model;

import com.squareup.moshi.JsonClass;

import t0.z1_2;

@JsonClass(generateAdapter = true)
public final class ParticipantEvent {
    public final long id;

    public final String name;

    public ParticipantEvent(String name, long id) {
        this.id = id;
        this.name = name;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ParticipantEvent(id=");
        builder.append(this.id);
        builder.append(", name=");
        return z1_2.c(builder, this.name, ")");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ParticipantEvent)) {
            return false;
        }
        ParticipantEvent participantEvent = (ParticipantEvent) obj;
        if (this.id != participantEvent.id) {
            return false;
        }
        return rf.b_2.e(this.name, participantEvent.name);
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode() + (Long.hashCode(this.id) * 31);
    }
}
