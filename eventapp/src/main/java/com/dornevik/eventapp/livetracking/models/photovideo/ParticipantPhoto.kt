/*
 * Holds one participant photo as Gson decodes it from JSON, and lets it pass between Android
 * components as a Parcelable. writeToParcel and Creator.createFromParcel are a pair that must
 * handle the same fields in the same order. Nullable numbers travel as a 0 or 1 presence flag,
 * followed by the value only when the flag is 1.
 */
package com.dornevik.eventapp.livetracking.models.photovideo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

import java.util.Date

data class ParticipantPhoto(
        @SerializedName("DistanceFromStartInM") var distanceFromStartInM: Int = 0,
        @SerializedName("TimelineName") var timelineName: String? = null,
        @SerializedName("DeviceName") var deviceName: String? = null,
        @SerializedName("ThumbnailUrl") var thumbnailUrl: String? = null,
        @SerializedName("PhotoUrl") var photoUrl: String? = null,
        @SerializedName("Timestamp") var timestamp: Date? = null,
        @SerializedName("SizeInBytes") var sizeInBytes: Long? = null,
        @SerializedName("Width") var width: Int? = null,
        @SerializedName("Height") var height: Int? = null,
        @SerializedName("Latitude") var latitude: Double? = null,
        @SerializedName("Longitude") var longitude: Double? = null,

        ) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParticipantPhoto> = Creator()
    }

    class Creator : Parcelable.Creator<ParticipantPhoto> {
        override fun createFromParcel(parcel: Parcel): ParticipantPhoto {
            // Arguments are read in constructor order, which must match the write order in
            // writeToParcel. For example, a flag of 0 for width yields null, and the next int read
            // is height's flag.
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

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(distanceFromStartInM)
        parcel.writeString(timelineName)
        parcel.writeString(deviceName)
        parcel.writeString(thumbnailUrl)
        parcel.writeString(photoUrl)
        parcel.writeSerializable(timestamp)
        // The let block ends in a Unit-returning write and is never null, so the elvis branch runs
        // only when sizeInBytes itself is null. For example, null writes just 0, while 2048 writes
        // 1 and then 2048.
        sizeInBytes?.let { size ->
            parcel.writeInt(1)
            parcel.writeLong(size)
        } ?: parcel.writeInt(0)
        width?.let { width ->
            parcel.writeInt(1)
            parcel.writeInt(width)
        } ?: parcel.writeInt(0)
        height?.let { height ->
            parcel.writeInt(1)
            parcel.writeInt(height)
        } ?: parcel.writeInt(0)
        // Latitude and longitude use the same flag scheme, so a photo without a location unparcels
        // with both as null.
        latitude?.let {latitude ->
            parcel.writeInt(1)
            parcel.writeDouble(latitude)
        } ?: parcel.writeInt(0)
        longitude?.let { longitude ->
            parcel.writeInt(1)
            parcel.writeDouble(longitude)
        } ?: parcel.writeInt(0)
    }
}
