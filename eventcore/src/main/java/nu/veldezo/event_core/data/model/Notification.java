/*
 * Models notifications as six final nested subclasses of an abstract base. The base has two
 * abstract members, getId and getCreatedAt, and each subclass implements them by returning its own
 * field. Every subclass is a value holder whose constructor stores the arguments in public final
 * fields, and its equals, hashCode and toString cover all of those fields. Article, General and
 * OfficialResults carry an imageUrl plus text. ParticipantFinished, ParticipantPassed and
 * ParticipantStarted share one shape that holds a Participant instead. Because each equals tests
 * instanceof against its own final class, two notifications of different kinds never compare
 * equal, even when every shared value matches.
 */
package nu.veldezo.event_core.data.model;

import java.time.ZonedDateTime;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonClass;

/**
 * Base type whose two abstract accessors let code read the id and creation time of any kind
 * without knowing which subclass it holds.
 */
@JsonClass(generateAdapter = true)
public abstract class Notification {

    /**
     * Notification tied to an article: id identifies the notification itself while articleId is a
     * separate long, and equality needs both to match.
     */
    @JsonClass(generateAdapter = true)
    public static final class Article extends Notification {
        public final long articleId;
        public final ZonedDateTime createdAt;
        public final long id;
        /**
         * May be null: hashCode maps a null imageUrl to 0 and equals compares it null-safely.
         */
        public final String imageUrl;
        public final String message;
        /**
         * May be null: hashCode adds 0 for it and equals treats two nulls as equal.
         */
        public final ZonedDateTime readAt;
        public final String title;

        /**
         * Stores the arguments as given without checks; the parameter order differs from field
         * declaration order, with articleId coming after message.
         */
        public Article(long id, String imageUrl, String title, String message, long articleId, ZonedDateTime createdAt, ZonedDateTime readAt) {
            this.id = id;
            this.imageUrl = imageUrl;
            this.title = title;
            this.message = message;
            this.articleId = articleId;
            this.createdAt = createdAt;
            this.readAt = readAt;
        }

        @Override // nu.veldezo.event_core.data.model.Notification
        public ZonedDateTime getCreatedAt() {
            return this.createdAt;
        }

        @Override // nu.veldezo.event_core.data.model.Notification
        public long getId() {
            return this.id;
        }

        /**
         * Folds every field in with the multiply-by-31 scheme; imageUrl, title, message and readAt
         * tolerate null, but createdAt is dereferenced, so hashCode needs a non-null createdAt.
         */
        public int hashCode() {
            int iHashCode = Long.hashCode(this.id) * 31;
            String str = this.imageUrl;
            int iCombine = (((iHashCode + (str == null ? 0 : str.hashCode())) * 31 + java.util.Objects.hashCode(this.title)) * 31 + java.util.Objects.hashCode(this.message)) * 31;
            ZonedDateTime zonedDateTime = this.createdAt;
            // articleId is mixed in just before createdAt; Objects.hashCode boxes the long and
            // yields Long.hashCode, the same function used for id.
            int iHashCode2 = (zonedDateTime.hashCode() + (iCombine + java.util.Objects.hashCode(this.articleId)) * 31) * 31;
            ZonedDateTime zonedDateTime2 = this.readAt;
            return iHashCode2 + (zonedDateTime2 != null ? zonedDateTime2.hashCode() : 0);
        }

        /**
         * Compares the primitive longs with != and the rest with null-tolerant areEqual, returning
         * false at the first difference; equals and hashCode cover the same seven fields, so equal
         * Articles always hash alike.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Article)) {
                return false;
            }
            Article article = (Article) other;
            if (this.id != article.id) {
                return false;
            }
            if (!Intrinsics.areEqual(this.imageUrl, article.imageUrl)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.title, article.title)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.message, article.message)) {
                return false;
            }
            if (this.articleId != article.articleId) {
                return false;
            }
            if (!Intrinsics.areEqual(this.createdAt, article.createdAt)) {
                return false;
            }
            return Intrinsics.areEqual(this.readAt, article.readAt);
        }

        /**
         * Labels use snake_case such as image_url and article_id instead of the field names, so
         * logged text does not match the Java field names.
         */
        public String toString() {
            long j = this.id;
            String str = this.imageUrl;
            String str2 = this.title;
            String str3 = this.message;
            long j2 = this.articleId;
            ZonedDateTime zonedDateTime = this.createdAt;
            ZonedDateTime zonedDateTime2 = this.readAt;
            StringBuilder sb = new StringBuilder("Article(id=");
            sb.append(j);
            sb.append(", image_url=");
            sb.append(str);
            sb.append(", title=");
            sb.append(str2);
            sb.append(", message=");
            sb.append(str3);
            sb.append(", article_id=");
            sb.append(j2);
            sb.append(", created_at=");
            sb.append(zonedDateTime);
            sb.append(", read_at=");
            sb.append(zonedDateTime2);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * Article's shape without articleId: id, imageUrl, title, message, createdAt and readAt.
     */
    @JsonClass(generateAdapter = true)
    public static final class General extends Notification {
        public final ZonedDateTime createdAt;
        public final long id;
        public final String imageUrl;
        public final String message;
        public final ZonedDateTime readAt;
        public final String title;

        /**
         * Parameters follow the order id, imageUrl, title, message, createdAt, readAt, which is
         * also the order equals compares them in.
         */
        public General(long id, String imageUrl, String title, String message, ZonedDateTime createdAt, ZonedDateTime readAt) {
            this.id = id;
            this.imageUrl = imageUrl;
            this.title = title;
            this.message = message;
            this.createdAt = createdAt;
            this.readAt = readAt;
        }

        @Override // nu.veldezo.event_core.data.model.Notification
        public ZonedDateTime getCreatedAt() {
            return this.createdAt;
        }

        @Override // nu.veldezo.event_core.data.model.Notification
        public long getId() {
            return this.id;
        }

        /**
         * Same scheme as Article without the articleId step; a null createdAt makes it throw,
         * while the other object fields may be null.
         */
        public int hashCode() {
            int iHashCode = Long.hashCode(this.id) * 31;
            String str = this.imageUrl;
            int iCombine = (((iHashCode + (str == null ? 0 : str.hashCode())) * 31 + java.util.Objects.hashCode(this.title)) * 31 + java.util.Objects.hashCode(this.message)) * 31;
            ZonedDateTime zonedDateTime = this.createdAt;
            int iHashCode2 = (zonedDateTime.hashCode() + iCombine) * 31;
            ZonedDateTime zonedDateTime2 = this.readAt;
            return iHashCode2 + (zonedDateTime2 != null ? zonedDateTime2.hashCode() : 0);
        }

        /**
         * Field-by-field comparison in constructor order; because of the instanceof test, an
         * Article with identical shared fields is never equal to a General.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof General)) {
                return false;
            }
            General general = (General) other;
            if (this.id != general.id) {
                return false;
            }
            if (!Intrinsics.areEqual(this.imageUrl, general.imageUrl)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.title, general.title)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.message, general.message)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.createdAt, general.createdAt)) {
                return false;
            }
            return Intrinsics.areEqual(this.readAt, general.readAt);
        }

        /**
         * Prints every field, null ones as the text null, under the same snake_case labels as
         * Article.
         */
        public String toString() {
            long j = this.id;
            String str = this.imageUrl;
            String str2 = this.title;
            String str3 = this.message;
            ZonedDateTime zonedDateTime = this.createdAt;
            ZonedDateTime zonedDateTime2 = this.readAt;
            StringBuilder sb = new StringBuilder("General(id=");
            sb.append(j);
            sb.append(", image_url=");
            sb.append(str);
            sb.append(", title=");
            sb.append(str2);
            sb.append(", message=");
            sb.append(str3);
            sb.append(", created_at=");
            sb.append(zonedDateTime);
            sb.append(", read_at=");
            sb.append(zonedDateTime2);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * Carries no message or articleId; its only text fields are imageUrl and title.
     */
    @JsonClass(generateAdapter = true)
    public static final class OfficialResults extends Notification {
        public final ZonedDateTime createdAt;
        public final long id;
        public final String imageUrl;
        public final ZonedDateTime readAt;
        public final String title;

        public OfficialResults(long id, String imageUrl, String title, ZonedDateTime createdAt, ZonedDateTime readAt) {
            this.id = id;
            this.imageUrl = imageUrl;
            this.title = title;
            this.createdAt = createdAt;
            this.readAt = readAt;
        }

        @Override // nu.veldezo.event_core.data.model.Notification
        public ZonedDateTime getCreatedAt() {
            return this.createdAt;
        }

        @Override // nu.veldezo.event_core.data.model.Notification
        public long getId() {
            return this.id;
        }

        /**
         * Example: id 1 with null imageUrl, title and readAt gives 1 * 31 = 31, then (31 * 31 + 0)
         * * 31 = 29791, and the result is (createdAt.hashCode() + 29791) * 31 + 0.
         */
        public int hashCode() {
            int iHashCode = Long.hashCode(this.id) * 31;
            String str = this.imageUrl;
            int iCombine = ((iHashCode + (str == null ? 0 : str.hashCode())) * 31 + java.util.Objects.hashCode(this.title)) * 31;
            ZonedDateTime zonedDateTime = this.createdAt;
            int iHashCode2 = (zonedDateTime.hashCode() + iCombine) * 31;
            ZonedDateTime zonedDateTime2 = this.readAt;
            return iHashCode2 + (zonedDateTime2 != null ? zonedDateTime2.hashCode() : 0);
        }

        /**
         * Same early-exit comparison as the other kinds, over id, imageUrl, title, createdAt and
         * readAt.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof OfficialResults)) {
                return false;
            }
            OfficialResults officialResults = (OfficialResults) other;
            if (this.id != officialResults.id) {
                return false;
            }
            if (!Intrinsics.areEqual(this.imageUrl, officialResults.imageUrl)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.title, officialResults.title)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.createdAt, officialResults.createdAt)) {
                return false;
            }
            return Intrinsics.areEqual(this.readAt, officialResults.readAt);
        }

        /**
         * String concatenation renders null fields as null.
         */
        public String toString() {
            return "OfficialResults(id=" + this.id + ", image_url=" + this.imageUrl + ", title=" + this.title + ", created_at=" + this.createdAt + ", read_at=" + this.readAt + ")";
        }
    }

    /**
     * Participant kind: title plus the Participant involved, with no imageUrl or message.
     */
    @JsonClass(generateAdapter = true)
    public static final class ParticipantFinished extends Notification {
        public final ZonedDateTime createdAt;
        public final long id;
        /**
         * Dereferenced by hashCode, so it must be non-null for hashCode to work; equals tolerates
         * null.
         */
        public final Participant participant;
        public final ZonedDateTime readAt;
        public final String title;

        /**
         * Takes title before participant, the same order that hashCode, equals and toString use.
         */
        public ParticipantFinished(long id, String title, Participant participant, ZonedDateTime createdAt, ZonedDateTime readAt) {
            this.id = id;
            this.title = title;
            this.participant = participant;
            this.createdAt = createdAt;
            this.readAt = readAt;
        }

        @Override // nu.veldezo.event_core.data.model.Notification
        public ZonedDateTime getCreatedAt() {
            return this.createdAt;
        }

        @Override // nu.veldezo.event_core.data.model.Notification
        public long getId() {
            return this.id;
        }

        public int hashCode() {
            // Mixes id and title first, then participant, then createdAt and readAt;
            // participant.hashCode() and createdAt.hashCode() are called directly, while title may
            // be null.
            int iHashCode = (this.participant.hashCode() + (Long.hashCode(this.id) * 31 + java.util.Objects.hashCode(this.title)) * 31) * 31;
            ZonedDateTime zonedDateTime = this.createdAt;
            int iHashCode2 = (zonedDateTime.hashCode() + iHashCode) * 31;
            ZonedDateTime zonedDateTime2 = this.readAt;
            return iHashCode2 + (zonedDateTime2 != null ? zonedDateTime2.hashCode() : 0);
        }

        /**
         * Holds the same fields as ParticipantPassed and ParticipantStarted, yet the instanceof
         * test against this class keeps the three kinds unequal to one another even with identical
         * values.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ParticipantFinished)) {
                return false;
            }
            ParticipantFinished participantFinished = (ParticipantFinished) other;
            if (this.id != participantFinished.id) {
                return false;
            }
            if (!Intrinsics.areEqual(this.title, participantFinished.title)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.participant, participantFinished.participant)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.createdAt, participantFinished.createdAt)) {
                return false;
            }
            return Intrinsics.areEqual(this.readAt, participantFinished.readAt);
        }

        /**
         * Includes participant through its own toString.
         */
        public String toString() {
            long j = this.id;
            String str = this.title;
            Participant participant = this.participant;
            ZonedDateTime zonedDateTime = this.createdAt;
            ZonedDateTime zonedDateTime2 = this.readAt;
            StringBuilder sb = new StringBuilder("ParticipantFinished(id=");
            sb.append(j);
            sb.append(", title=");
            sb.append(str);
            sb.append(", participant=");
            sb.append(participant);
            sb.append(", created_at=");
            sb.append(zonedDateTime);
            sb.append(", read_at=");
            sb.append(zonedDateTime2);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * Same shape and rules as ParticipantFinished; only the class, and so the equals type test and
     * toString prefix, differ.
     */
    @JsonClass(generateAdapter = true)
    public static final class ParticipantPassed extends Notification {
        public final ZonedDateTime createdAt;
        public final long id;
        public final Participant participant;
        public final ZonedDateTime readAt;
        public final String title;

        public ParticipantPassed(long id, String title, Participant participant, ZonedDateTime createdAt, ZonedDateTime readAt) {
            this.id = id;
            this.title = title;
            this.participant = participant;
            this.createdAt = createdAt;
            this.readAt = readAt;
        }

        @Override // nu.veldezo.event_core.data.model.Notification
        public ZonedDateTime getCreatedAt() {
            return this.createdAt;
        }

        @Override // nu.veldezo.event_core.data.model.Notification
        public long getId() {
            return this.id;
        }

        /**
         * Identical formula to ParticipantFinished, so a Passed and a Finished with the same
         * values hash alike though equals tells them apart.
         */
        public int hashCode() {
            int iHashCode = (this.participant.hashCode() + (Long.hashCode(this.id) * 31 + java.util.Objects.hashCode(this.title)) * 31) * 31;
            ZonedDateTime zonedDateTime = this.createdAt;
            int iHashCode2 = (zonedDateTime.hashCode() + iHashCode) * 31;
            ZonedDateTime zonedDateTime2 = this.readAt;
            return iHashCode2 + (zonedDateTime2 != null ? zonedDateTime2.hashCode() : 0);
        }

        /**
         * Type test first, then id, title, participant, createdAt and readAt, stopping at the
         * first mismatch.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ParticipantPassed)) {
                return false;
            }
            ParticipantPassed participantPassed = (ParticipantPassed) other;
            if (this.id != participantPassed.id) {
                return false;
            }
            if (!Intrinsics.areEqual(this.title, participantPassed.title)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.participant, participantPassed.participant)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.createdAt, participantPassed.createdAt)) {
                return false;
            }
            return Intrinsics.areEqual(this.readAt, participantPassed.readAt);
        }

        /**
         * The ParticipantPassed( prefix is what distinguishes this output from the other
         * participant kinds.
         */
        public String toString() {
            long j = this.id;
            String str = this.title;
            Participant participant = this.participant;
            ZonedDateTime zonedDateTime = this.createdAt;
            ZonedDateTime zonedDateTime2 = this.readAt;
            StringBuilder sb = new StringBuilder("ParticipantPassed(id=");
            sb.append(j);
            sb.append(", title=");
            sb.append(str);
            sb.append(", participant=");
            sb.append(participant);
            sb.append(", created_at=");
            sb.append(zonedDateTime);
            sb.append(", read_at=");
            sb.append(zonedDateTime2);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * Third participant kind, again with the same fields and rules as ParticipantFinished.
     */
    @JsonClass(generateAdapter = true)
    public static final class ParticipantStarted extends Notification {
        public final ZonedDateTime createdAt;
        public final long id;
        public final Participant participant;
        public final ZonedDateTime readAt;
        public final String title;

        public ParticipantStarted(long id, String title, Participant participant, ZonedDateTime createdAt, ZonedDateTime readAt) {
            this.id = id;
            this.title = title;
            this.participant = participant;
            this.createdAt = createdAt;
            this.readAt = readAt;
        }

        @Override // nu.veldezo.event_core.data.model.Notification
        public ZonedDateTime getCreatedAt() {
            return this.createdAt;
        }

        @Override // nu.veldezo.event_core.data.model.Notification
        public long getId() {
            return this.id;
        }

        /**
         * Same formula as the other participant kinds; participant and createdAt must be non-null.
         */
        public int hashCode() {
            int iHashCode = (this.participant.hashCode() + (Long.hashCode(this.id) * 31 + java.util.Objects.hashCode(this.title)) * 31) * 31;
            ZonedDateTime zonedDateTime = this.createdAt;
            int iHashCode2 = (zonedDateTime.hashCode() + iHashCode) * 31;
            ZonedDateTime zonedDateTime2 = this.readAt;
            return iHashCode2 + (zonedDateTime2 != null ? zonedDateTime2.hashCode() : 0);
        }

        /**
         * The instanceof test is what separates this kind from a passed or finished notification
         * with equal fields.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ParticipantStarted)) {
                return false;
            }
            ParticipantStarted participantStarted = (ParticipantStarted) other;
            if (this.id != participantStarted.id) {
                return false;
            }
            if (!Intrinsics.areEqual(this.title, participantStarted.title)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.participant, participantStarted.participant)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.createdAt, participantStarted.createdAt)) {
                return false;
            }
            return Intrinsics.areEqual(this.readAt, participantStarted.readAt);
        }

        /**
         * Same snake_case labels as the other kinds, under the ParticipantStarted prefix.
         */
        public String toString() {
            long j = this.id;
            String str = this.title;
            Participant participant = this.participant;
            ZonedDateTime zonedDateTime = this.createdAt;
            ZonedDateTime zonedDateTime2 = this.readAt;
            StringBuilder sb = new StringBuilder("ParticipantStarted(id=");
            sb.append(j);
            sb.append(", title=");
            sb.append(str);
            sb.append(", participant=");
            sb.append(participant);
            sb.append(", created_at=");
            sb.append(zonedDateTime);
            sb.append(", read_at=");
            sb.append(zonedDateTime2);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * Each subclass returns its createdAt field; every subclass's hashCode dereferences that
     * field, so it must be non-null for hashCode to work.
     */
    public abstract ZonedDateTime getCreatedAt();

    /**
     * Each subclass returns its id field; since equals also tests the class, the same id in two
     * kinds does not make them equal.
     */
    public abstract long getId();
}
