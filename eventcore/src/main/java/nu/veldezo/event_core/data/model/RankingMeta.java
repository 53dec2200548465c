/*
 * Holds an optional linked Participant and an optional link string, and either may be null.
 * Equality and hashing cover both fields. The @JsonClass annotation tells Moshi to use a dedicated
 * adapter for this type.
 */
package nu.veldezo.event_core.data.model;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class RankingMeta {
    public final Participant linkedParticipant;
    public final String linkedParticipantLink;

    public RankingMeta(Participant participant, String link) {
        this.linkedParticipant = participant;
        this.linkedParticipantLink = link;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RankingMeta)) {
            return false;
        }
        RankingMeta rankingMeta = (RankingMeta) obj;
        if (Intrinsics.areEqual(this.linkedParticipant, rankingMeta.linkedParticipant)) {
            return Intrinsics.areEqual(this.linkedParticipantLink, rankingMeta.linkedParticipantLink);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 * hash(participant) + hash(link), and a null field counts as 0. For
        // example, both fields null give 0.
        int participantHash;
        Participant participant = this.linkedParticipant;
        int linkHash = 0;
        if (participant == null) {
            participantHash = 0;
        } else {
            participantHash = participant.hashCode();
        }
        int result = participantHash * 31;
        String link = this.linkedParticipantLink;
        if (link != null) {
            linkHash = link.hashCode();
        }
        return result + linkHash;
    }

    @Override
    public final String toString() {
        // The labels use the same snake_case spelling as the JSON keys.
        return "RankingMeta(linked_participant=" + this.linkedParticipant + ", linked_participant_link=" + this.linkedParticipantLink + ')';
    }
}
