/*
 * Holds the data for a participant's video, from poster, overlay and audio URLs to availability,
 * total duration and a nullable clip list, filled by Gson from the annotated keys and copied
 * through an Android Parcel. writeToParcel and createFromParcel must match field by field.
 * Optional values are prefixed with an Int flag, and clips are written inline through
 * ParticipantVideoClip's own parcel methods.
 */
package com.dornevik.eventapp.livetracking.models.photovideo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ParticipantVideoResponse(
        @SerializedName("ExternalId") var externalId: String? = null,
        @SerializedName("PosterImageUrl") var posterImageUrl: String? = null,
        @SerializedName("AvailabilityStatus") var availabilityStatus: PhotoVideoAvailability? = null,
        @SerializedName("Clips") var clips: MutableList<ParticipantVideoClip>?,
        @SerializedName("VideoDurationInS") var videoDurationInS: Int = 0,
        @SerializedName("OverlayImageUrl") var overlayImageUrl: String? = null,
        @SerializedName("AudioTrackUrl") var audioTrackUrl: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.let {
            it.writeString(externalId)
            it.writeString(posterImageUrl)
            // A null status writes just 0; otherwise 1 is followed by the enum name, which valueOf
            // restores.
            if (availabilityStatus != null) {
                it.writeInt(1)
                it.writeString(availabilityStatus!!.name)
            } else {
                it.writeInt(0)
            }
            // Keeps a null list apart from an empty one. Null writes 0, an empty list writes 1
            // then 0, and three clips write 1, 3 and then each clip's fields.
            clips?.let { clips ->
                it.writeInt(1)
                it.writeInt(clips.size)
                for (i in clips) {
                    i.writeToParcel(it, 0)
                }
            } ?: it.writeInt(0)
            it.writeInt(videoDurationInS)
            it.writeString(overlayImageUrl)
            it.writeString(audioTrackUrl)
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
                    // When size is 0, the range 1..size is empty and no clips are read.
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
