package nu.veldezo.event_core.data.model;

import text.StringsKt;
import text.StringUtilsKt;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

import collections.CollectionsKt;

import moshi.JsonClass;

import intrinsics.KotlinIntrinsics;

@JsonClass(generateAdapter = true)
public final class ReplayPassing {

    public final long participantId;

    public final String participantName;

    public final String participantAvatarUrl;

    public final Duration timeSinceStart;

    public final long timelineId;

    public final int timelinePathIndex;

    public final TimingLoopType timelineType;

    public final double speed;

    // First letter of the first and of the last word of the name, upper-cased.
    public final String getInitials() {
        Object result = "";
        List parts = StringsKt.F0(StringsKt.R0(this.participantName).toString(), new String[]{" "}, 0, 6);
        String firstPart = (String) CollectionsKt.u0(parts);
        Object firstInitial = firstPart != null ? StringUtilsKt.firstOrNull(firstPart) : null;
        if (firstInitial == null) {
            firstInitial = "";
        }
        String lastPart = (String) CollectionsKt.A0(parts);
        Character lastInitial = lastPart != null ? StringUtilsKt.firstOrNull(lastPart) : null;
        if (lastInitial != null) {
            result = lastInitial;
        }
        String upperCase = ("" + firstInitial + result).toUpperCase(Locale.ROOT);
        KotlinIntrinsics.checkNotNullExpressionValue("toUpperCase(...)", upperCase);
        return upperCase;
    }

    public final int hashCode() {
        int hashCode = Long.hashCode(this.participantId) * 31;
        String name = this.participantName;
        int d = android.support.v4.media.a_2.d(name, hashCode, 31);
        String avatarUrl = this.participantAvatarUrl;
        return Double.hashCode(this.speed) + ((this.timelineType.hashCode() + android.support.v4.media.a_2.A(this.timelinePathIndex, android.support.v4.media.a_2.c(this.timelineId, (this.timeSinceStart.hashCode() + ((d + (avatarUrl == null ? 0 : avatarUrl.hashCode())) * 31)) * 31, 31), 31)) * 31);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ReplayPassing) {
            ReplayPassing replayPassing = (ReplayPassing) obj;
            return this.participantId == replayPassing.participantId && KotlinIntrinsics.areEqual(this.participantName, replayPassing.participantName) && KotlinIntrinsics.areEqual(this.participantAvatarUrl, replayPassing.participantAvatarUrl) && KotlinIntrinsics.areEqual(this.timeSinceStart, replayPassing.timeSinceStart) && this.timelineId == replayPassing.timelineId && this.timelinePathIndex == replayPassing.timelinePathIndex && this.timelineType == replayPassing.timelineType && Double.compare(this.speed, replayPassing.speed) == 0;
        }
        return false;
    }

    public final String toString() {
        return "ReplayPassing(participant_id=" + this.participantId + ", participant_name=" + this.participantName + ", participant_avatar_url=" + this.participantAvatarUrl + ", time_since_start=" + this.timeSinceStart + ", timeline_id=" + this.timelineId + ", timeline_path_index=" + this.timelinePathIndex + ", timeline_type=" + this.timelineType + ", speed=" + this.speed + ")";
    }

    public ReplayPassing(long participantId, String participantName, String participantAvatarUrl, Duration timeSinceStart, long timelineId, int timelinePathIndex, TimingLoopType timelineType, double speed) {
        this.participantId = participantId;
        this.participantName = participantName;
        this.participantAvatarUrl = participantAvatarUrl;
        this.timeSinceStart = timeSinceStart;
        this.timelineId = timelineId;
        this.timelinePathIndex = timelinePathIndex;
        this.timelineType = timelineType;
        this.speed = speed;
    }
}
