/*
 * Holds an immutable record of the last passing: distance from start, passing time and an optional
 * delay. Equality, hashing and the text form all use these three fields, and the annotation has
 * Moshi use a generated adapter.
 */
package nu.veldezo.event_core.data.model;

import java.time.Duration;
import java.time.ZonedDateTime;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class LastPassing {
    public final double distanceFromStart;
    public final ZonedDateTime passingTime;
    public final Duration delayedTime;

    /**
     * A null passing time throws at once, reported under the name passing_time; the delay may be
     * null.
     */
    public LastPassing(double d, ZonedDateTime zonedDateTime, Duration duration) {
        Intrinsics.checkNotNullParameter(zonedDateTime, "passing_time");
        this.distanceFromStart = d;
        this.passingTime = zonedDateTime;
        this.delayedTime = duration;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LastPassing)) {
            return false;
        }
        LastPassing lastPassing = (LastPassing) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        if (Double.compare(this.distanceFromStart, lastPassing.distanceFromStart) != 0 || !Intrinsics.areEqual(this.passingTime, lastPassing.passingTime) || !Intrinsics.areEqual(this.delayedTime, lastPassing.delayedTime)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with the factor 31 as (distanceHash * 31 + passingTimeHash) * 31 +
        // delayHash, where a null delay adds 0.
        int hashCode = (this.passingTime.hashCode() + (Double.hashCode(this.distanceFromStart) * 31)) * 31;
        Duration duration = this.delayedTime;
        int i = 0;
        if (duration != null) {
            i = duration.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final String toString() {
        return "LastPassing(distance_from_start=" + this.distanceFromStart + ", passing_time=" + this.passingTime + ", delayed_time=" + this.delayedTime + ")";
    }
}
