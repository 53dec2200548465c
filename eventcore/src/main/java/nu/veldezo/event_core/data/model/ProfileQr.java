/*
 * Holds a numeric id and a pin string, with toString, equals and hashCode defined over both
 * fields.
 */
package nu.veldezo.event_core.data.model;

import com.squareup.moshi.JsonClass;
import kotlin.jvm.internal.Intrinsics;


@JsonClass(generateAdapter = true)
public final class ProfileQr {

    public final long id;
    public final String pin;

    /**
     * Takes pin before id, the reverse of the field order, so positional callers must match it.
     */
    public ProfileQr(String pin, long id) {
        this.id = id;
        this.pin = pin;
    }

    @Override
    public final String toString() {
        return new StringBuilder("ProfileQr(id=").append(this.id).append(", pin=").append(this.pin).append(")").toString();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProfileQr)) {
            return false;
        }
        ProfileQr profileQr = (ProfileQr) o;
        if (this.id != profileQr.id) {
            return false;
        }
        return Intrinsics.areEqual(this.pin, profileQr.pin);
    }

    @Override
    public final int hashCode() {
        long idValue = this.id;
        // Folds the 64-bit id into 32 bits as Long.hashCode does, times 31, then adds the pin's
        // hash, or 0 for a null pin.
        int result = ((int) (idValue ^ (idValue >>> 32))) * 31;
        String str = this.pin;
        return result + (str == null ? 0 : str.hashCode());
    }
}
