package com.dornevik.eventapp.livetracking.models.photovideo

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class ParticipantVideoClip(
        var StreamUrl: String,
        var Timestamp: Date? = null,
        var DistanceFromStartInM: Int? = null,
        var TimelineName: String? = null,
        var DeviceName: String? = null,
        var Caption: String? = null,
        var CountdownToS: Int? = null,
        var DurationInS: Int = 0,
        var NoSeek: Boolean = false) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.let {
            it.writeString(StreamUrl)
            it.writeSerializable(Timestamp)
            DistanceFromStartInM?.let { distance ->
                it.writeInt(1)
                it.writeInt(distance)
            } ?: it.writeInt(0)
            it.writeString(TimelineName)
            it.writeString(DeviceName)
            it.writeString(Caption)
            CountdownToS?.let { countdown ->
                it.writeInt(1)
                it.writeInt(countdown)
            } ?: it.writeInt(0)
            it.writeInt(DurationInS)
            it.writeInt(if (NoSeek) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ParticipantVideoClip> {
        override fun createFromParcel(`in`: Parcel): ParticipantVideoClip {
            return ParticipantVideoClip(
                `in`.readString()!!,
                `in`.readSerializable() as Date?,
                if (`in`.readInt() != 0) `in`.readInt() else null,
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                if (`in`.readInt() != 0) `in`.readInt() else null,
                `in`.readInt(),
                `in`.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ParticipantVideoClip?> {
            return arrayOfNulls(size)
        }

    }
}
