package nu.veldezo.event_core.data.model;

@te.JsonClass(generateAdapter = true)
public final class TextOption implements android.os.Parcelable {

    public static final android.os.Parcelable.Creator<TextOption> CREATOR = new bi.ParcelableCreator(3);
    public final String key;
    public final String title;

    public TextOption(String str, String str2) {
        rf.KotlinIntrinsics.checkNotNullParameter("key", str);
        rf.KotlinIntrinsics.checkNotNullParameter("title", str2);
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
        return rf.KotlinIntrinsics.areEqual(this.key, textOption.key) && rf.KotlinIntrinsics.areEqual(this.title, textOption.title);
    }

    @Override
    public final int hashCode() {
        return this.title.hashCode() + (this.key.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "TextOption(key=" + this.key + ", title=" + this.title + ")";
    }

    @Override
    public final void writeToParcel(android.os.Parcel parcel, int i10) {
        rf.KotlinIntrinsics.checkNotNullParameter("dest", parcel);
        parcel.writeString(this.key);
        parcel.writeString(this.title);
    }
}
