/*
 * Immutable key/title pair that Moshi can read from JSON and Android can pass through a Parcel.
 * Both values are checked non-null on construction, so every path that builds one must supply two
 * strings, including createFromParcel and the JSON adapter. The parcel form is just the two
 * strings, written and read back in the same order.
 */
package nu.veldezo.event_core.data.model;

import kotlin.jvm.internal.Intrinsics;
@com.squareup.moshi.JsonClass(generateAdapter = true)
public final class TextOption implements android.os.Parcelable {

    /**
     * Reads key, then title, matching the order writeToParcel uses. A null string read from the
     * parcel fails the constructor's null check.
     */
    public static final android.os.Parcelable.Creator<TextOption> CREATOR = new android.os.Parcelable.Creator<TextOption>() {
        public TextOption createFromParcel(android.os.Parcel in) { return new TextOption(in.readString(), in.readString()); }
        public TextOption[] newArray(int size) { return new TextOption[size]; }
    };
    public final String key;
    public final String title;

    public TextOption(String str, String str2) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "key");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str2, "title");
        this.key = str;
        this.title = str2;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextOption)) {
            return false;
        }
        TextOption textOption = (TextOption) obj;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.key, textOption.key) && kotlin.jvm.internal.Intrinsics.areEqual(this.title, textOption.title);
    }

    @Override
    public final int hashCode() {
        // Multiplies the key's hash by 31 and adds the title's hash. For example, key "a" (97) and
        // title "b" (98) give 97*31+98 = 3105.
        return this.title.hashCode() + (this.key.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "TextOption(key=" + this.key + ", title=" + this.title + ")";
    }

    @Override
    public final void writeToParcel(android.os.Parcel parcel, int i10) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parcel, "dest");
        parcel.writeString(this.key);
        parcel.writeString(this.title);
    }
}
