/*
 * Holds one participant's passing of a timing point during a replay: who passed, how long after
 * the start, which timeline and position along its path, the loop type and the speed. The
 * annotation asks Moshi to generate ReplayPassingJsonAdapter, which builds instances from JSON and
 * writes them back. equals and hashCode cover all eight fields, so two passings are equal only
 * when every field matches. getInitials derives a short upper-case label from the participant
 * name.
 */
package nu.veldezo.event_core.data.model;

import kotlin.text.StringsKt;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class ReplayPassing {

    public final long participantId;

    public final String participantName;

    /**
     * May be null: the adapter reads it with a nullable string adapter, and hashCode maps null to
     * 0.
     */
    public final String participantAvatarUrl;

    public final Duration timeSinceStart;

    public final long timelineId;

    /**
     * Read from the JSON key timeline_path_index; it is stored as given, with no range check.
     */
    public final int timelinePathIndex;

    public final TimingLoopType timelineType;

    public final double speed;

    // First letter of the first and of the last word of the name, upper-cased.
    public final String getInitials() {
        // Starts as an empty string so that a name with no usable last word adds nothing after the
        // first initial.
        Object result = "";
        // The name is trimmed and then split on single spaces only, so "ada  lovelace" gives
        // ["ada", "", "lovelace"]. The empty middle part is harmless because only the first and
        // last parts are used, and trimming means the last part is never empty for a non-blank
        // name.
        List parts = StringsKt.split(StringsKt.trim((CharSequence) this.participantName).toString(), new String[]{" "}, false, 0);
        String firstPart = (String) CollectionsKt.firstOrNull(parts);
        // A blank name trims to "", which splits to [""]; firstOrNull of that empty part is null,
        // so the first initial becomes "".
        Object firstInitial = firstPart != null ? StringsKt.firstOrNull(firstPart) : null;
        if (firstInitial == null) {
            firstInitial = "";
        }
        // For a one-word name the first and last part are the same word, so "cher" yields "CC".
        String lastPart = (String) CollectionsKt.lastOrNull(parts);
        Character lastInitial = lastPart != null ? StringsKt.firstOrNull(lastPart) : null;
        if (lastInitial != null) {
            result = lastInitial;
        }
        // Traced example: "ada lovelace" gives 'a' + 'l' = "al", returned as "AL". Locale.ROOT
        // keeps the upper-casing independent of the device locale.
        String upperCase = ("" + firstInitial + result).toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
        return upperCase;
    }

    /**
     * Folds the fields in declaration order, multiplying the running value by 31 before each
     * addition. It uses the same fields as equals, so equal passings always hash alike, and a null
     * avatar URL contributes 0.
     */
    public final int hashCode() {
        int hashCode = Long.hashCode(this.participantId) * 31;
        String name = this.participantName;
        int d = (hashCode + java.util.Objects.hashCode(name)) * 31;
        String avatarUrl = this.participantAvatarUrl;
        return Double.hashCode(this.speed) + ((this.timelineType.hashCode() + (((this.timeSinceStart.hashCode() + ((d + (avatarUrl == null ? 0 : avatarUrl.hashCode())) * 31)) * 31 + java.util.Objects.hashCode(this.timelineId)) * 31 + java.util.Objects.hashCode(this.timelinePathIndex)) * 31) * 31);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ReplayPassing) {
            ReplayPassing replayPassing = (ReplayPassing) obj;
            // Speed is compared with Double.compare, which matches Double.hashCode: NaN equals
            // NaN, while 0.0 and -0.0 differ.
            return this.participantId == replayPassing.participantId && Intrinsics.areEqual(this.participantName, replayPassing.participantName) && Intrinsics.areEqual(this.participantAvatarUrl, replayPassing.participantAvatarUrl) && Intrinsics.areEqual(this.timeSinceStart, replayPassing.timeSinceStart) && this.timelineId == replayPassing.timelineId && this.timelinePathIndex == replayPassing.timelinePathIndex && this.timelineType == replayPassing.timelineType && Double.compare(this.speed, replayPassing.speed) == 0;
        }
        return false;
    }

    public final String toString() {
        return "ReplayPassing(participant_id=" + this.participantId + ", participant_name=" + this.participantName + ", participant_avatar_url=" + this.participantAvatarUrl + ", time_since_start=" + this.timeSinceStart + ", timeline_id=" + this.timelineId + ", timeline_path_index=" + this.timelinePathIndex + ", timeline_type=" + this.timelineType + ", speed=" + this.speed + ")";
    }

    /**
     * Assigns the fields without null checks; apart from the avatar URL, non-null values are
     * enforced by the JSON adapter before it calls this constructor.
     */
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
