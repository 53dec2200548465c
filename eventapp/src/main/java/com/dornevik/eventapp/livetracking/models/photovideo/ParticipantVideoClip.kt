/*
 * Describes one video clip of a participant, with its stream URL, timing, position and playback
 * flags, read by Gson from the annotated keys and copied through an Android Parcel. writeToParcel
 * and createFromParcel must handle the nine fields in the same order. Nullable Ints carry a
 * presence flag, and the Boolean is stored as an Int.
 */
package com.dornevik.eventapp.livetracking.models.photovideo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class ParticipantVideoClip(
        @SerializedName("StreamUrl") var streamUrl: String,
        @SerializedName("Timestamp") var timestamp: Date? = null,
        @SerializedName("DistanceFromStartInM") var distanceFromStartInM: Int? = null,
        @SerializedName("TimelineName") var timelineName: String? = null,
        @SerializedName("DeviceName") var deviceName: String? = null,
        @SerializedName("Caption") var caption: String? = null,
        @SerializedName("CountdownToS") var countdownToS: Int? = null,
        @SerializedName("DurationInS") var durationInS: Int = 0,
        @SerializedName("NoSeek") var noSeek: Boolean = false) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.let {
            it.writeString(streamUrl)
            // The Date goes through Java serialization, which also accepts null, and the read side
            // casts it back to Date?.
            it.writeSerializable(timestamp)
            // A present value takes two Ints, for example 250 becomes 1 then 250. A null takes a
            // single 0, so the reader checks the flag before reading a value.
            distanceFromStartInM?.let { distance ->
                it.writeInt(1)
                it.writeInt(distance)
            } ?: it.writeInt(0)
            it.writeString(timelineName)
            it.writeString(deviceName)
            it.writeString(caption)
            countdownToS?.let { countdown ->
                it.writeInt(1)
                it.writeInt(countdown)
            } ?: it.writeInt(0)
            it.writeInt(durationInS)
            // A Boolean becomes 1 or 0; the reader treats any nonzero value as true.
            it.writeInt(if (noSeek) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ParticipantVideoClip> {
        override fun createFromParcel(`in`: Parcel): ParticipantVideoClip {
            // Kotlin evaluates arguments left to right, so each read matches the write order.
            // Inside each nullable Int, the flag is read before the value.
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
