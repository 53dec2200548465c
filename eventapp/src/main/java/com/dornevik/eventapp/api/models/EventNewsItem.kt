package com.dornevik.eventapp.api.models

import android.os.Parcel
import android.os.Parcelable

import java.util.Date

data class EventNewsItem (
    val Date: Date? = null,
    val DateForDisplay: String? = null,
    val TimeForDisplay: String? = null,
    val Title: String? = null,
    val Url: String? = null,
    val Summary: String? = null,
    val ImageUrl: String? = null,
    val Author: String? = null,
    val AuthorNickname: String? = null,
    val AuthorProfileImageUrl: String? = null,

    val LikeCount: Int = 0,
    val CommentCount: Int = 0,

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(Date)
        parcel.writeString(DateForDisplay)
        parcel.writeString(TimeForDisplay)
        parcel.writeString(Title)
        parcel.writeString(Url)
        parcel.writeString(Summary)
        parcel.writeString(ImageUrl)
        parcel.writeString(Author)
        parcel.writeString(AuthorNickname)
        parcel.writeString(AuthorProfileImageUrl)
        parcel.writeInt(LikeCount)
        parcel.writeInt(CommentCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EventNewsItem> {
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

        override fun newArray(size: Int): Array<EventNewsItem?> {
            return arrayOfNulls(size)
        }
    }
}
