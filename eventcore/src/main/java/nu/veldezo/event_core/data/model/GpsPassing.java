/*
 * Immutable record saying that a participant passed a timeline at a given time, compared by value.
 * The constructor rejects a null passing time. equals, hashCode and toString all cover the same
 * three fields.
 */
package nu.veldezo.event_core.data.model;

import java.time.ZonedDateTime;


import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class GpsPassing {
    public final long timelineId;
    public final long participantId;
    public final ZonedDateTime passingTime;

    public GpsPassing(long timelineId, long participantId, ZonedDateTime passingTime) {
        // Fails fast on a null time, so equals and hashCode can call methods on passingTime
        // without null checks.
        Intrinsics.checkNotNullParameter(passingTime, "passing_time");
        this.timelineId = timelineId;
        this.participantId = participantId;
        this.passingTime = passingTime;
    }

    @Override
    public final int hashCode() {
        // Objects.hashCode boxes the long, so it yields Long.hashCode. The result is (timeline
        // hash × 31 + participant hash) × 31 + time hash.
        return this.passingTime.hashCode() + (Long.hashCode(this.timelineId) * 31 + java.util.Objects.hashCode(this.participantId)) * 31;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GpsPassing)) {
            return false;
        }
        GpsPassing gpsPassing = (GpsPassing) obj;
        if (this.timelineId != gpsPassing.timelineId) {
            return false;
        }
        if (this.participantId != gpsPassing.participantId) {
            return false;
        }
        // ZonedDateTime equality also compares the offset and the zone. The same instant recorded
        // in two different zones therefore gives two passings that are not equal.
        if (!Intrinsics.areEqual(this.passingTime, gpsPassing.passingTime)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        return "GpsPassing(timeline_id=" + this.timelineId + ", participant_id=" + this.participantId + ", passing_time=" + this.passingTime + ")";
    }
}
