/*
 * Holds two image strings, a thumbnail and a 280x280 variant, as an immutable value that Moshi
 * builds from JSON and Android can pass in a Parcel. writeToParcel and CREATOR move the two fields
 * in the same order. equals, hashCode and toString each accept either field being null.
 */
package nu.veldezo.shared.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import android.os.Parcelable.Creator;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class Images implements Parcelable {
    /**
     * Reads thumbnail first, then x280, matching the write order in writeToParcel; changing either
     * side alone would swap the two values.
     */
    public static final Parcelable.Creator<Images> CREATOR = new Creator<Images>() {
        public Images createFromParcel(Parcel in) { return new Images(in.readString(), in.readString()); }
        public Images[] newArray(int size) { return new Images[size]; }
    };
    public final String thumbnail;
    public final String x280;

    public Images(String str, @Json(name = "280x280") String str2) {
        this.thumbnail = str;
        this.x280 = str2;
    }

    public final Images copy(String str, @Json(name = "280x280") String str2) {
        return new Images(str, str2);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof Images)) {
                return false;
            }
            Images images = (Images) obj;
            if (!Intrinsics.areEqual(this.thumbnail, (Object) images.thumbnail) || !Intrinsics.areEqual((Object) this.x280, (Object) images.x280)) {
                return false;
            }
            return true;
        }
        return true;
    }

    public final int hashCode() {
        String str = this.thumbnail;
        int i = 0;
        // A null field contributes 0: thumbnail null and x280 "a" give 0 * 31 + 97 = 97.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.x280;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    public final String toString() {
        return "Images(thumbnail=" + this.thumbnail + ", x280=" + this.x280 + ")";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "dest");
        parcel.writeString(this.thumbnail);
        parcel.writeString(this.x280);
    }
}
