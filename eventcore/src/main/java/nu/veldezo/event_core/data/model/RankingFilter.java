/*
 * Immutable value that describes a ranking filter: a ranking id, an event id, a required name and
 * a parameter map. Equality covers all four fields. The @JsonClass annotation tells Moshi to use a
 * dedicated adapter.
 */
package nu.veldezo.event_core.data.model;


import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class RankingFilter {
    public final long eventId;
    public final String name;
    public final Map parameters;
    public final long rankingId;

    public RankingFilter(long rankingId, long eventId, String name, Map parameters) {
        // Only name is null-checked here; parameters is stored as given.
        Intrinsics.checkNotNullParameter(name, "name");
        this.rankingId = rankingId;
        this.eventId = eventId;
        this.name = name;
        this.parameters = parameters;
    }

    @Override
    public final int hashCode() {
        // The hash is ((h(rankingId)*31 + h(eventId))*31 + h(name))*31 + h(parameters).
        // Objects.hashCode boxes the long eventId, which gives the same value as Long.hashCode.
        int result = Long.hashCode(this.rankingId) * 31;
        int eventHash = (result + java.util.Objects.hashCode(this.eventId)) * 31;
        // parameters is dereferenced directly, so it must be non-null here. The JSON adapter never
        // passes a null map.
        return this.parameters.hashCode() + (eventHash + java.util.Objects.hashCode(this.name)) * 31;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RankingFilter)) {
            return false;
        }
        RankingFilter rankingFilter = (RankingFilter) obj;
        if (this.rankingId != rankingFilter.rankingId) {
            return false;
        }
        if (this.eventId != rankingFilter.eventId) {
            return false;
        }
        if (Intrinsics.areEqual(this.name, rankingFilter.name)) {
            return Intrinsics.areEqual(this.parameters, rankingFilter.parameters);
        }
        return false;
    }

    @Override
    public final String toString() {
        return "RankingFilter(rankingId=" + this.rankingId + ", eventId=" + this.eventId + ", name=" + this.name + ", parameters=" + this.parameters + ')';
    }
}
