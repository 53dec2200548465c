package com.dornevik.eventapp.api.models.results

import android.os.Parcel
import android.os.Parcelable

data class SplitResult(
    var LegId: Int = 0,
    var Name: String? = null,
    var DistanceInM: Int = 0,
    var TimeInS: Int = 0,
    var SpeedInKmH: Double = 0.0,
    var Pace: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(LegId)
        parcel.writeString(Name)
        parcel.writeInt(DistanceInM)
        parcel.writeInt(TimeInS)
        parcel.writeDouble(SpeedInKmH)
        parcel.writeString(Pace)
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
