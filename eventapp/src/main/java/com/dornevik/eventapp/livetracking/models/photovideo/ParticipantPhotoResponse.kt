/*
 * Holds a participant's photos and availability status, filled by Gson from the annotated keys,
 * and copies them through an Android Parcel. The writer and the creator below must keep the same
 * order: id, photo count, each photo inline, then a flagged status name.
 */
package com.dornevik.eventapp.livetracking.models.photovideo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ParticipantPhotoResponse(
        @SerializedName("ExternalId") var externalId: String? = null,
        @SerializedName("Photos") var photos: MutableList<ParticipantPhoto> = mutableListOf(),
        @SerializedName("AvailabilityStatus") var availabilityStatus: PhotoVideoAvailability? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.let {
            it.writeString(externalId)
            // The count prefix tells the creator how many nested photos to read; each photo writes
            // its own fields inline in this same parcel.
            it.writeInt(photos.size)
            for (i in photos) {
                i.writeToParcel(it, 0)
            }
            // A null status is written as a single 0; otherwise 1 is followed by the enum name,
            // which the reader passes to valueOf.
            if (availabilityStatus != null) {
                it.writeInt(1)
                it.writeString(availabilityStatus!!.name)
            } else {
                it.writeInt(0)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ParticipantPhotoResponse> {
        override fun createFromParcel(`in`: Parcel): ParticipantPhotoResponse {
            val tExternalId = `in`.readString()
            var size = `in`.readInt()
            val tPhotos = ArrayList<ParticipantPhoto>(size)
            // Counts down from the stored size, so a count of 0 leaves the list empty.
            while (size != 0) {
                tPhotos.add(ParticipantPhoto.CREATOR.createFromParcel(`in`))
                size--
            }
            // valueOf throws IllegalArgumentException if the stored name matches no constant of
            // PhotoVideoAvailability.
            val tAvailabilityStatus = if (`in`.readInt() != 0) PhotoVideoAvailability.valueOf(`in`.readString()!!) else null
            return ParticipantPhotoResponse(tExternalId, tPhotos, tAvailabilityStatus)
        }

        override fun newArray(size: Int): Array<ParticipantPhotoResponse?> {
            return arrayOfNulls(size)
        }

    }
}
