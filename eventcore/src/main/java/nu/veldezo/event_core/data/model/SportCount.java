/*
 * Pairs a Sport with an int count, compared by value. SportCountJsonAdapter maps the sport field
 * to the JSON key "key", which toString also uses as its label.
 */
package nu.veldezo.event_core.data.model;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class SportCount {

    public final Sport sport;
    public final int count;

    public SportCount(Sport sport, int count) {
        this.sport = sport;
        this.count = count;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SportCount)) return false;
        SportCount sportCount = (SportCount) obj;
        return this.sport == sportCount.sport &&
                this.count == sportCount.count;
    }

    @Override
    public final int hashCode() {
        // Enum.hashCode is identity-based, so this hash holds only within one process run; sport
        // must be non-null.
        int hashCode = this.sport.hashCode() * 31;
        return Integer.hashCode(this.count) + hashCode;
    }

    @Override
    public final String toString() {
        return "SportCount(key=" + this.sport + ", count=" + this.count + ")";
    }
}
