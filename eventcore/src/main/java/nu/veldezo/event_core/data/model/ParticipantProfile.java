/*
 * Immutable avatar URL and privacy flag with value equality, read and written through Moshi's
 * generated adapter. equals and hashCode both accept a null avatarUrl.
 */
package nu.veldezo.event_core.data.model;

import com.squareup.moshi.JsonClass;
import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class ParticipantProfile {

    public final String avatarUrl;

    public final boolean isPrivate;

    public ParticipantProfile(String avatarUrl, boolean isPrivate) {
        this.avatarUrl = avatarUrl;
        this.isPrivate = isPrivate;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ParticipantProfile)) {
            return false;
        }
        ParticipantProfile participantProfile = (ParticipantProfile) obj;
        if (!Intrinsics.areEqual(this.avatarUrl, participantProfile.avatarUrl)) {
            return false;
        }
        return this.isPrivate == participantProfile.isPrivate;
    }

    @Override
    public final int hashCode() {
        String str = this.avatarUrl;
        // A null avatarUrl counts as 0, so ParticipantProfile(null, true) hashes to 0 * 31 +
        // Boolean.hashCode(true) = 1231.
        return Boolean.hashCode(this.isPrivate) + ((str == null ? 0 : str.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        // Labels are written in snake_case, unlike the field names.
        return "ParticipantProfile(avatar_url=" + this.avatarUrl + ", is_private=" + this.isPrivate + ")";
    }
}
