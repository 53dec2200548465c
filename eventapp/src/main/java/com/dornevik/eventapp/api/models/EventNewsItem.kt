/*
 * Models one news entry that Gson builds from JSON and Android can pass between components as a
 * Parcelable. writeToParcel flattens all twelve fields in constructor order, and
 * CREATOR.createFromParcel reads them back by position into the constructor, so both lists must
 * stay aligned.
 */
package com.dornevik.eventapp.api.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

import java.util.Date

data class EventNewsItem (
    @SerializedName("Date") val date: Date? = null,
    @SerializedName("DateForDisplay") val dateForDisplay: String? = null,
    @SerializedName("TimeForDisplay") val timeForDisplay: String? = null,
    @SerializedName("Title") val title: String? = null,
    @SerializedName("Url") val url: String? = null,
    @SerializedName("Summary") val summary: String? = null,
    @SerializedName("ImageUrl") val imageUrl: String? = null,
    @SerializedName("Author") val author: String? = null,
    @SerializedName("AuthorNickname") val authorNickname: String? = null,
    @SerializedName("AuthorProfileImageUrl") val authorProfileImageUrl: String? = null,

    @SerializedName("LikeCount") val likeCount: Int = 0,
    @SerializedName("CommentCount") val commentCount: Int = 0,

) : Parcelable {

    /**
     * The Date uses writeSerializable, which also accepts null; adding or moving any write here
     * without matching createFromParcel shifts every later read onto the wrong field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(date)
        parcel.writeString(dateForDisplay)
        parcel.writeString(timeForDisplay)
        parcel.writeString(title)
        parcel.writeString(url)
        parcel.writeString(summary)
        parcel.writeString(imageUrl)
        parcel.writeString(author)
        parcel.writeString(authorNickname)
        parcel.writeString(authorProfileImageUrl)
        parcel.writeInt(likeCount)
        parcel.writeInt(commentCount)
    }

    /**
     * Returns 0 because no field holds a file descriptor, the only flag this value reports.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EventNewsItem> {
        /**
         * The cast to Date? lets a null date survive; the ten strings then fill the constructor in
         * declared order, and the two counts come last.
         */
        override fun createFromParcel(parcel: Parcel): EventNewsItem {
            // Read order must match writeToParcel
            return EventNewsItem(
                parcel.readSerializable() as Date?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt())
        }

        /**
         * Gives Parcel a null-filled array of the requested size for reading arrays of this class.
         */
        override fun newArray(size: Int): Array<EventNewsItem?> {
            return arrayOfNulls(size)
        }
    }
}
