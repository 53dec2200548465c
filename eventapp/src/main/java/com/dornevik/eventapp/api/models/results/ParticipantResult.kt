package com.dornevik.eventapp.api.models.results

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dornevik.eventapp.api.models.Registration
import com.dornevik.eventapp.livetracking.models.photovideo.ParticipantPhotoResponse
import com.dornevik.eventapp.livetracking.models.photovideo.ParticipantVideoResponse

@Keep
data class ParticipantResult(
    var RaceId: Int = 0,
    var Chipcode: String? = null,
    var Splits: List<SplitResult>,
    var Legs: List<ResultLeg>?,
    var GunTimeInS: Int = 0,
    var ChipTimeInS: Int = 0,
    var SpeedInKmH: Float = 0f,
    var OverallPosition: Int = 0,
    var GenderPosition: Int? = null,
    var CategoryPosition: Int? = null,
    var ResultUrl: String? = null,
    var Registration: Registration,
    var Validity: ValidityStatus? = null,

    var DisplayTime: String? = null,

    var Photos: ParticipantPhotoResponse? = null,
    var Video: ParticipantVideoResponse? = null,
    var ExternalPhotoUrl: String? = null,
    var ExternalVideoUrl: String? = null,

    var DetailsLoaded: Boolean = false
) : Parcelable {

    fun hasLegs(): Boolean {
        return Legs != null && Legs!!.isNotEmpty()
    }

    fun getLegById(id: Int): ResultLeg? {
        if (!hasLegs()) {
            return null
        }
        return Legs!!.firstOrNull { leg -> leg.id == id }
    }

    enum class ValidityStatus(val value: Int) {
        @SerializedName("0")
        Ok(0),
        @SerializedName("1")
        Disqualified(1),
        @SerializedName("2")
        DidNotStart(2),
        @SerializedName("3")
        DidNotFinish(3),
        @SerializedName("4")
        MightNotFinish(4)
    }

    // Nullable values are preceded by an int flag: 1 when present, 0 when null
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt().let { size ->
            ArrayList<SplitResult>(size).apply { repeat(size) { add(SplitResult.CREATOR.createFromParcel(parcel)) } }
        },
        parcel.readInt().takeIf { it != 0 }?.let {
            parcel.readInt().let { size ->
                ArrayList<ResultLeg>(size).apply { repeat(size) { add(ResultLeg.CREATOR.createFromParcel(parcel)) } }
            }
        },
        parcel.readInt(),
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readInt(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readString(),
        com.dornevik.eventapp.api.models.Registration.CREATOR.createFromParcel(parcel),
        parcel.readInt().takeIf { it != 0 }?.let { ValidityStatus.valueOf(parcel.readString()!!) },
        parcel.readString(),

        parcel.readInt().takeIf { it != 0 }?.let { ParticipantPhotoResponse.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { ParticipantVideoResponse.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(RaceId)
        parcel.writeString(Chipcode)
        parcel.writeInt(Splits.size)
        Splits.forEach { it.writeToParcel(parcel, 0) }
        Legs?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { leg -> leg.writeToParcel(parcel, 0) }
        } ?: parcel.writeInt(0)

        parcel.writeInt(GunTimeInS)
        parcel.writeInt(ChipTimeInS)
        parcel.writeFloat(SpeedInKmH)
        parcel.writeInt(OverallPosition)
        GenderPosition?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        CategoryPosition?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(ResultUrl)
        Registration.writeToParcel(parcel, 0)
        Validity?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)
        parcel.writeString(DisplayTime)

        Photos?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        Video?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(ExternalPhotoUrl)
        parcel.writeString(ExternalVideoUrl)
        parcel.writeInt(if(DetailsLoaded) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ParticipantResult> {
        override fun createFromParcel(parcel: Parcel): ParticipantResult {
            return ParticipantResult(parcel)
        }

        override fun newArray(size: Int): Array<ParticipantResult?> {
            return arrayOfNulls(size)
        }
    }
}
