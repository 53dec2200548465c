package com.dornevik.eventapp.livetracking.models.photovideo

import android.os.Parcel
import android.os.Parcelable

import java.util.Date

data class ParticipantPhoto(
        var DistanceFromStartInM: Int = 0,
        var TimelineName: String? = null,
        var DeviceName: String? = null,
        var ThumbnailUrl: String? = null,
        var PhotoUrl: String? = null,
        var Timestamp: Date? = null,
        var SizeInBytes: Long? = null,
        var Width: Int? = null,
        var Height: Int? = null,
        var Latitude: Double? = null,
        var Longitude: Double? = null,

        ) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParticipantPhoto> = Creator()
    }

    class Creator : Parcelable.Creator<ParticipantPhoto> {
        override fun createFromParcel(parcel: Parcel): ParticipantPhoto {
            return ParticipantPhoto(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readSerializable() as Date?,
                    if (parcel.readInt() != 0) parcel.readLong() else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readDouble() else null,
                    if (parcel.readInt() != 0) parcel.readDouble() else null)
        }

        override fun newArray(size: Int): Array<ParticipantPhoto?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(DistanceFromStartInM)
        parcel.writeString(TimelineName)
        parcel.writeString(DeviceName)
        parcel.writeString(ThumbnailUrl)
        parcel.writeString(PhotoUrl)
        parcel.writeSerializable(Timestamp)
        SizeInBytes?.let { size ->
            parcel.writeInt(1)
            parcel.writeLong(size)
        } ?: parcel.writeInt(0)
        Width?.let { width ->
            parcel.writeInt(1)
            parcel.writeInt(width)
        } ?: parcel.writeInt(0)
        Height?.let { height ->
            parcel.writeInt(1)
            parcel.writeInt(height)
        } ?: parcel.writeInt(0)
        Latitude?.let {latitude ->
            parcel.writeInt(1)
            parcel.writeDouble(latitude)
        } ?: parcel.writeInt(0)
        Longitude?.let { longitude ->
            parcel.writeInt(1)
            parcel.writeDouble(longitude)
        } ?: parcel.writeInt(0)
    }
}
