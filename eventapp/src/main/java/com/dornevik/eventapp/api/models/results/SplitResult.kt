/*
 * Holds one split of a result, tied to a leg through "LegId", as Gson reads it and as it travels
 * between Android components in a Parcel. The parcel constructor and writeToParcel share one field
 * order: legId, name, distance, time, speed, pace.
 */
package com.dornevik.eventapp.api.models.results

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class SplitResult(
    @SerializedName("LegId") var legId: Int = 0,
    @SerializedName("Name") var name: String? = null,
    @SerializedName("DistanceInM") var distanceInM: Int = 0,
    @SerializedName("TimeInS") var timeInS: Int = 0,
    @SerializedName("SpeedInKmH") var speedInKmH: Double = 0.0,
    @SerializedName("Pace") var pace: String? = null
) : Parcelable {
    /**
     * Must read in step with writeToParcel. Reading out of order would put values into the wrong
     * fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(legId)
        parcel.writeString(name)
        parcel.writeInt(distanceInM)
        parcel.writeInt(timeInS)
        parcel.writeDouble(speedInKmH)
        parcel.writeString(pace)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SplitResult> {
        override fun createFromParcel(parcel: Parcel): SplitResult {
            return SplitResult(parcel)
        }

        override fun newArray(size: Int): Array<SplitResult?> {
            return arrayOfNulls(size)
        }
    }
}
