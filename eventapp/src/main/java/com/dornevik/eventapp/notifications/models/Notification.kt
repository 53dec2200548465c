/*
 * Carries a notification, with Gson keys on its first three fields, between Android components as
 * a Parcelable. writeToParcel and Creator.createFromParcel use one fixed field order, with a 0/1
 * presence flag before each nullable number and the type sent by its enum name.
 */
package com.dornevik.eventapp.notifications.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

import java.util.Objects

data class Notification(
        @SerializedName("EventId") var eventId: Int? = null,
        @SerializedName("Message") var message: String? = null,
        @SerializedName("Type") var type: NotificationType,
        var externalId: String? = null,
        var linkUrl: String? = null,
        var imgUrl: String? = null,
        var time: Long? = null,
        var showDialog: Boolean = false
) : Parcelable {

    /**
     * Matches on eventId, message, type and externalId only, so links, image, time and showDialog
     * are ignored, unlike the data-class equals.
     */
    fun sameAs(other: Notification): Boolean {
        return !(!Objects.equals(eventId, other.eventId)
                || !Objects.equals(message, other.message)
                || !Objects.equals(type, other.type)
                || !Objects.equals(externalId, other.externalId))
    }

    // 10 min
    fun isOld(): Boolean {
        val currentTime = System.currentTimeMillis()
        // True once more than 600000 ms have passed since time; throws NullPointerException when
        // time is null.
        return currentTime - time!! > 10 * 60 * 1000
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Flag 0 means null; flag 1 is followed by the value, which createFromParcel reads only
        // when the flag is nonzero.
        if (eventId == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(eventId!!)
        }

        parcel.writeString(message)
        parcel.writeString(type.name)
        parcel.writeString(externalId)
        parcel.writeString(linkUrl)
        parcel.writeString(imgUrl)

        if (time == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(time!!)
        }
        parcel.writeInt(if (showDialog) 1 else 0)
    }

    class Creator : Parcelable.Creator<Notification> {
        override fun createFromParcel(parcel: Parcel): Notification {
            return Notification(
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readString(),
                    NotificationType.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readLong() else null,
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<Notification?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR = Creator()
    }
}
