package com.dornevik.eventapp.api.models

import android.os.Parcel
import android.os.Parcelable

data class EventNewsModel(
        val Title: String? = null,
        val Url: String? = null,
        val Items: List<EventNewsItem> = emptyList()
): Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            arrayListOf<EventNewsItem>().apply {
                val size = parcel.readInt()
                for (i: Int in size downTo 1) {
                    add(EventNewsItem.CREATOR.createFromParcel(parcel) as EventNewsItem)
                }
            })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Title)
        parcel.writeString(Url)
        parcel.writeInt(Items.size)
        Items.forEach { item -> item.writeToParcel(parcel, 0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EventNewsModel> {
        override fun createFromParcel(parcel: Parcel): EventNewsModel {
            return EventNewsModel(parcel)
        }

        override fun newArray(size: Int): Array<EventNewsModel?> {
            return arrayOfNulls(size)
        }
    }
}
