/*
 * Holds an immutable pair of a coordinate list and an integer distance, compared by value;
 * EventFilterRadiusJsonAdapter reads and writes its JSON form.
 */
package nu.veldezo.event_core.data.model;

import com.squareup.moshi.JsonClass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class EventFilterRadius {
    public final List coordinates;
    public final int distance;

    public EventFilterRadius(List coordinates, int distance) {
        this.coordinates = coordinates;
        this.distance = distance;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EventFilterRadius)) {
            return false;
        }
        EventFilterRadius eventFilterRadius = (EventFilterRadius) other;
        return Intrinsics.areEqual(this.coordinates, eventFilterRadius.coordinates) && this.distance == eventFilterRadius.distance;
    }

    @Override
    public final int hashCode() {
        // Multiplies the coordinates hash by 31 and adds the distance. For example, an empty list
        // (hash 1) with distance 5 gives 31 + 5 = 36. coordinates must be non-null for this to
        // work.
        return Integer.hashCode(this.distance) + (this.coordinates.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "EventFilterRadius(coordinates=" + this.coordinates + ", distance=" + this.distance + ")";
    }
}
