/*
 * Holds one participant's race result, which Gson fills from the JSON keys named in each
 * SerializedName, and lets Android pass it between components as a Parcelable. writeToParcel and
 * the Parcel constructor must handle the fields in exactly the same order. Each nullable list,
 * nested object, Int or enum is preceded by an Int flag of 1 or 0, while nullable Strings rely on
 * Parcel's own null handling. Leg lookups go through hasLegs, so a null or empty leg list gives
 * null instead of throwing.
 */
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
    @SerializedName("RaceId") var raceId: Int = 0,
    @SerializedName("Chipcode") var chipcode: String? = null,
    @SerializedName("Splits") var splits: List<SplitResult>,
    @SerializedName("Legs") var legs: List<ResultLeg>?,
    @SerializedName("GunTimeInS") var gunTimeInS: Int = 0,
    @SerializedName("ChipTimeInS") var chipTimeInS: Int = 0,
    @SerializedName("SpeedInKmH") var speedInKmH: Float = 0f,
    @SerializedName("OverallPosition") var overallPosition: Int = 0,
    @SerializedName("GenderPosition") var genderPosition: Int? = null,
    @SerializedName("CategoryPosition") var categoryPosition: Int? = null,
    @SerializedName("ResultUrl") var resultUrl: String? = null,
    @SerializedName("Registration") var registration: Registration,
    @SerializedName("Validity") var validity: ValidityStatus? = null,

    @SerializedName("DisplayTime") var displayTime: String? = null,

    @SerializedName("Photos") var photos: ParticipantPhotoResponse? = null,
    @SerializedName("Video") var video: ParticipantVideoResponse? = null,
    @SerializedName("ExternalPhotoUrl") var externalPhotoUrl: String? = null,
    @SerializedName("ExternalVideoUrl") var externalVideoUrl: String? = null,

    @SerializedName("DetailsLoaded") var detailsLoaded: Boolean = false
) : Parcelable {

    /**
     * True only when legs is non-null and holds at least one entry.
     */
    fun hasLegs(): Boolean {
        return legs != null && legs!!.isNotEmpty()
    }

    /**
     * Returns the first leg whose id matches, so with duplicate ids the earlier one wins; returns
     * null when there are no legs or no leg matches.
     */
    fun getLegById(id: Int): ResultLeg? {
        if (!hasLegs()) {
            return null
        }
        return legs!!.firstOrNull { leg -> leg.id == id }
    }

    /**
     * Gson maps the JSON values "0" to "4" to these constants through their SerializedName; value
     * repeats the same number. The parcel stores the constant's name, not value, and reads it back
     * with valueOf.
     */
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
            // This second Int is the list size and is read only when the presence flag was
            // nonzero. For example, two legs are written as 1, 2 and then two leg records, while
            // null legs are written as a single 0.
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

    /**
     * Every write here must line up with the matching read in the Parcel constructor, or each
     * later field is read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(raceId)
        parcel.writeString(chipcode)
        parcel.writeInt(splits.size)
        // Splits have no presence flag because the list is non-null; only its size and then each
        // split are written.
        splits.forEach { it.writeToParcel(parcel, 0) }
        legs?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { leg -> leg.writeToParcel(parcel, 0) }
        } ?: parcel.writeInt(0)

        parcel.writeInt(gunTimeInS)
        parcel.writeInt(chipTimeInS)
        parcel.writeFloat(speedInKmH)
        parcel.writeInt(overallPosition)
        // Because of the flag, a null position stays distinct from a real value: 5 is written as
        // 1, 5 and null as 0.
        genderPosition?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        categoryPosition?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(resultUrl)
        // Registration is written without a flag, and the constructor reads it directly through
        // Registration.CREATOR.
        registration.writeToParcel(parcel, 0)
        validity?.let {
            parcel.writeInt(1)
            // The name is written, so the constructor's valueOf finds the same constant.
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)
        parcel.writeString(displayTime)

        photos?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        video?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(externalPhotoUrl)
        parcel.writeString(externalVideoUrl)
        // The Boolean is stored as an Int, and the constructor reads any nonzero value as true.
        parcel.writeInt(if(detailsLoaded) 1 else 0)
    }

    /**
     * Returns 0 because nothing written holds special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel finds this companion by the name CREATOR to rebuild instances; newArray only
     * allocates slots filled with null.
     */
    companion object CREATOR : Parcelable.Creator<ParticipantResult> {
        override fun createFromParcel(parcel: Parcel): ParticipantResult {
            return ParticipantResult(parcel)
        }

        override fun newArray(size: Int): Array<ParticipantResult?> {
            return arrayOfNulls(size)
        }
    }
}
