package com.dornevik.eventapp.api.models.results

import android.os.Parcel
import android.os.Parcelable
import com.dornevik.eventapp.livetracking.models.LiveLegSummary
import com.dornevik.eventapp.livetracking.models.SportType

data class ResultLeg(
    var Id: Int = 0,
    var Name: String? = null,
    var SportType: SportType,
    var DistanceInM: Int = 0,
    var DurationInS: Int = 0,
    var SpeedInKmH: Double = 0.0,
    var Pace: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        enumValueOf(parcel.readString()!!),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readString()
    )

    fun toLiveLeg() : LiveLegSummary {
        val leg = LiveLegSummary()
        leg.id = Id
        leg.percentageCompleted = 100
        leg.passed = true
        leg.durationInS = DurationInS
        leg.currentDistanceInM = DistanceInM

        return leg
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(Id)
        parcel.writeString(Name)
        parcel.writeString(SportType.name)
        parcel.writeInt(DistanceInM)
        parcel.writeInt(DurationInS)
        parcel.writeDouble(SpeedInKmH)
        parcel.writeString(Pace)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResultLeg> {
        override fun createFromParcel(parcel: Parcel): ResultLeg {
            return ResultLeg(parcel)
        }

        override fun newArray(size: Int): Array<ResultLeg?> {
            return arrayOfNulls(size)
        }
    }
}
