/*
 * Immutable pair of an event id and a name, with value equality over both fields, read and written
 * by Moshi through ParticipantEventJsonAdapter.
 */
package nu.veldezo.event_core.data.model;

import com.squareup.moshi.JsonClass;
import kotlin.jvm.internal.Intrinsics;


@JsonClass(generateAdapter = true)
public final class ParticipantEvent {
    public final long id;

    public final String name;

    /**
     * Takes name before id, the reverse of the field and toString order;
     * ParticipantEventJsonAdapter calls it as (name, id).
     */
    public ParticipantEvent(String name, long id) {
        this.id = id;
        this.name = name;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ParticipantEvent(id=");
        builder.append(this.id);
        builder.append(", name=");
        return builder.append(this.name).append(")").toString();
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
        return Intrinsics.areEqual(this.name, participantEvent.name);
    }

    @Override
    public final int hashCode() {
        // Computes 31 * Long.hashCode(id) + name.hashCode(), which agrees with equals because both
        // use id and name.
        return this.name.hashCode() + (Long.hashCode(this.id) * 31);
    }
}
