/*
 * Holds the next and previous strings used by Pagination as an immutable value with field-by-field
 * equality; either field may be null.
 */
package nu.veldezo.shared.data.model;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class Links {
    public final String next;
    public final String previous;

    public Links(String str, String str2) {
        this.next = str;
        this.previous = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof Links)) {
                return false;
            }
            Links links = (Links) obj;
            if (!Intrinsics.areEqual(this.next, (Object) links.next) || !Intrinsics.areEqual((Object) this.previous, (Object) links.previous)) {
                return false;
            }
            return true;
        }
        return true;
    }

    public final int hashCode() {
        String str = this.next;
        int i = 0;
        // Null fields count as 0, so a Links with both fields null hashes to 0; otherwise the
        // result is 31 times the hash of next plus the hash of previous.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.previous;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    public final String toString() {
        return "Links(next=" + this.next + ", previous=" + this.previous + ")";
    }
}
