/*
 * Immutable follower record that FollowerJsonAdapter converts to and from JSON. Only id is
 * required; the four strings may be null. equals and hashCode compare all five fields, and
 * getFullName builds a display name that tolerates null name parts.
 */
package nu.veldezo.event_core.data.model;

import kotlin.text.StringsKt;


import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class Follower {

    public final long id;

    public final String firstName;

    public final String lastName;

    public final String avatarUrl;

    public final String eventName;

    public Follower(long id, String firstName, String lastName, String avatarUrl, String eventName) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.avatarUrl = avatarUrl;
        this.eventName = eventName;
    }

    /**
     * A null part becomes empty, the parts are joined with one space, and the result is trimmed.
     * For example, "Ann" and null give "Ann " and then "Ann"; both null give " " and then "".
     * Whitespace inside a name part is kept.
     */
    public final String getFullName() {
        String first = this.firstName;
        String empty = "";
        if (first == null) {
            first = empty;
        }
        String last = this.lastName;
        if (last != null) {
            empty = last;
        }
        return StringsKt.trim(first + " " + empty).toString();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Follower(id=");
        sb.append(this.id);
        // The labels use the JSON key spellings, not the Java field names.
        sb.append(", first_name=");
        sb.append(this.firstName);
        sb.append(", last_name=");
        sb.append(this.lastName);
        sb.append(", avatar_url=");
        sb.append(this.avatarUrl);
        sb.append(", event_name=");
        return sb.append(this.eventName).append(")").toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Follower)) {
            return false;
        }
        Follower follower = (Follower) obj;
        // Compares all five fields. Intrinsics.areEqual treats two nulls as equal, so a Follower
        // with all names null still equals itself when copied.
        return this.id == follower.id && Intrinsics.areEqual(this.firstName, follower.firstName) && Intrinsics.areEqual(this.lastName, follower.lastName) && Intrinsics.areEqual(this.avatarUrl, follower.avatarUrl) && Intrinsics.areEqual(this.eventName, follower.eventName);
    }

    @Override
    public final int hashCode() {
        // Runs the usual 31 multiplier over the same five fields that equals uses, in the same
        // order. A null string adds 0, so objects that are equal always hash alike.
        int hashCode = Long.hashCode(this.id) * 31;
        String first = this.firstName;
        int i = 0;
        int hashCode2 = (hashCode + (first == null ? 0 : first.hashCode())) * 31;
        String last = this.lastName;
        int hashCode3 = (hashCode2 + (last == null ? 0 : last.hashCode())) * 31;
        String avatar = this.avatarUrl;
        int hashCode4 = (hashCode3 + (avatar == null ? 0 : avatar.hashCode())) * 31;
        String event = this.eventName;
        if (event != null) {
            i = event.hashCode();
        }
        return hashCode4 + i;
    }
}
