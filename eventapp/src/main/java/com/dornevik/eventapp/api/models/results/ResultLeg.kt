/*
 * Holds one leg of a participant's result as Gson reads it from JSON keys such as "DistanceInM",
 * and passes it between Android components as a Parcel. The parcel constructor and writeToParcel
 * must keep one field order, and toLiveLeg maps the finished leg onto a live-tracking summary.
 */
package com.dornevik.eventapp.api.models.results

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.dornevik.eventapp.livetracking.models.LiveLegSummary
import com.dornevik.eventapp.livetracking.models.SportType

data class ResultLeg(
    @SerializedName("Id") var id: Int = 0,
    @SerializedName("Name") var name: String? = null,
    @SerializedName("SportType") var sportType: SportType,
    @SerializedName("DistanceInM") var distanceInM: Int = 0,
    @SerializedName("DurationInS") var durationInS: Int = 0,
    @SerializedName("SpeedInKmH") var speedInKmH: Double = 0.0,
    @SerializedName("Pace") var pace: String? = null
) : Parcelable {
    /**
     * Reads the fields in the exact order writeToParcel writes them. The sport type is rebuilt
     * from its enum name, so a null or unknown name throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        enumValueOf(parcel.readString()!!),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readString()
    )

    /**
     * A result leg is already finished, so the summary is set to 100 percent, passed, and the full
     * distance. Name, sport type, speed and pace are not carried over.
     */
    fun toLiveLeg() : LiveLegSummary {
        val leg = LiveLegSummary()
        leg.id = id
        leg.percentageCompleted = 100
        leg.passed = true
        leg.durationInS = durationInS
        leg.currentDistanceInM = distanceInM

        return leg
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        // The enum is stored by name, which the parcel constructor turns back with enumValueOf.
        parcel.writeString(sportType.name)
        parcel.writeInt(distanceInM)
        parcel.writeInt(durationInS)
        parcel.writeDouble(speedInKmH)
        parcel.writeString(pace)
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
