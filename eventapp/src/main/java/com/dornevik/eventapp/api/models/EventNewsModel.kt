/*
 * Holds a news listing's title, link and items, mapped from capitalized JSON keys by Gson. It is
 * Parcelable so it can be passed between Android components. The parcel layout is title, url, item
 * count, then each item in order, and the reading constructor must follow that same order.
 */
package com.dornevik.eventapp.api.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class EventNewsModel(
        @SerializedName("Title") val title: String? = null,
        @SerializedName("Url") val url: String? = null,
        @SerializedName("Items") val items: List<EventNewsItem> = emptyList()
): Parcelable {
    /**
     * Rebuilds the model from a parcel in the order writeToParcel used. It reads the count, then
     * creates that many EventNewsItem entries from the same parcel.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            arrayListOf<EventNewsItem>().apply {
                val size = parcel.readInt()
                // Counting down from size to 1 runs the loop size times, so a count of 0 yields an
                // empty list.
                for (i: Int in size downTo 1) {
                    add(EventNewsItem.CREATOR.createFromParcel(parcel) as EventNewsItem)
                }
            })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(url)
        parcel.writeInt(items.size)
        // Items are written one after another with no type marker, so the reader must decode each
        // one with EventNewsItem.CREATOR.
        items.forEach { item -> item.writeToParcel(parcel, 0) }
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
