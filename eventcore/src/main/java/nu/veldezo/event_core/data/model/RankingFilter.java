package nu.veldezo.event_core.data.model;

import android.support.v4.media.HashCodes;

import java.util.Map;

import jvm.Intrinsics;

import moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class RankingFilter {
    public final long eventId;
    public final String name;
    public final Map parameters;
    public final long rankingId;

    public RankingFilter(long rankingId, long eventId, String name, Map parameters) {
        Intrinsics.checkNotNullParameter("name", name);
        this.rankingId = rankingId;
        this.eventId = eventId;
        this.name = name;
        this.parameters = parameters;
    }

    @Override
    public final int hashCode() {
        int result = Long.hashCode(this.rankingId) * 31;
        int eventHash = HashCodes.combineLong(this.eventId, result, 31);
        return this.parameters.hashCode() + HashCodes.combineString(this.name, eventHash, 31);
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
