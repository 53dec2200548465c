package com.dornevik.eventapp.livetracking.models.photovideo

import android.os.Parcel
import android.os.Parcelable

data class ParticipantVideoResponse(
        var ExternalId: String? = null,
        var PosterImageUrl: String? = null,
        var AvailabilityStatus: PhotoVideoAvailability? = null,
        var Clips: MutableList<ParticipantVideoClip>?,
        var VideoDurationInS: Int = 0,
        var OverlayImageUrl: String? = null,
        var AudioTrackUrl: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.let {
            it.writeString(ExternalId)
            it.writeString(PosterImageUrl)
            if (AvailabilityStatus != null) {
                it.writeInt(1)
                it.writeString(AvailabilityStatus!!.name)
            } else {
                it.writeInt(0)
            }
            Clips?.let { clips ->
                it.writeInt(1)
                it.writeInt(clips.size)
                for (i in clips) {
                    i.writeToParcel(it, 0)
                }
            } ?: it.writeInt(0)
            it.writeInt(VideoDurationInS)
            it.writeString(OverlayImageUrl)
            it.writeString(AudioTrackUrl)
        }
    }

    companion object CREATOR : Parcelable.Creator<ParticipantVideoResponse> {
        override fun createFromParcel(`in`: Parcel): ParticipantVideoResponse {
            return ParticipantVideoResponse(
                `in`.readString(),
                `in`.readString(),
                if (`in`.readInt() != 0) PhotoVideoAvailability.valueOf(`in`.readString()!!) else null,
                if (`in`.readInt() != 0) {
                    val size = `in`.readInt()
                    val clips = ArrayList<ParticipantVideoClip>(size)
                    for (i in 1..size) {
                        clips.add(ParticipantVideoClip.CREATOR.createFromParcel(`in`))
                    }
                    clips
                } else {
                    null
                },
                `in`.readInt(),
                `in`.readString(),
                `in`.readString()
            )
        }

        override fun newArray(size: Int): Array<ParticipantVideoResponse?> {
            return arrayOfNulls(size)
        }

    }
}
