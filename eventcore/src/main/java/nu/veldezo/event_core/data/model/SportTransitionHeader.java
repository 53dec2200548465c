/*
 * Pairs a required Sport with an optional Duration. The constructor rejects a null sport, while a
 * null duration is kept and handled by equals, hashCode and toString.
 */
package nu.veldezo.event_core.data.model;

import java.time.Duration;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class SportTransitionHeader {
    public final Sport sport;
    public final Duration duration;

    public SportTransitionHeader(Sport sport, Duration duration) {
        Intrinsics.checkNotNullParameter(sport, "sport");
        this.sport = sport;
        this.duration = duration;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SportTransitionHeader)) {
            return false;
        }
        SportTransitionHeader sportTransitionHeader = (SportTransitionHeader) obj;
        // Sport is compared by identity because enum constants are singletons; durations use
        // null-safe equality.
        return this.sport == sportTransitionHeader.sport && Intrinsics.areEqual(this.duration, sportTransitionHeader.duration);
    }

    @Override
    public final int hashCode() {
        int hashCode = this.sport.hashCode() * 31;
        Duration duration = this.duration;
        // A null duration adds 0, so the hash is then sport.hashCode() * 31.
        return hashCode + (duration == null ? 0 : duration.hashCode());
    }

    @Override
    public final String toString() {
        return "SportTransitionHeader(sport=" + this.sport + ", duration=" + this.duration + ")";
    }
}
