/*
 * Holds a rank and the total it is counted against, filled by Gson from the JSON keys r and t (for
 * example, rank 36 of 156). It can be written to a Parcel and restored from one.
 */
package com.dornevik.eventapp.livetracking.liveranking.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/*
Sample JSON input

      "o": {
        "r": 36,
        "t": 156
      },
      "g": {
        "r": 30,
        "t": 146
      },
      "c": {
        "r": 13,
        "t": 37
      },
      "cust": {
        "r": 4,
        "t": 9
      }

 */
data class LiveRankSummary(

    @SerializedName("r")
    var rank: Long = 0L,

    @SerializedName("t")
    var total: Long = 0L
) : Parcelable {
    /**
     * Reads the two longs in the order writeToParcel writes them, rank first and then total;
     * reading them in another order would swap the fields.
     */
    constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readLong())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(rank)
        parcel.writeLong(total)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LiveRankSummary> {
        override fun createFromParcel(parcel: Parcel): LiveRankSummary = LiveRankSummary(parcel)

        override fun newArray(size: Int): Array<LiveRankSummary?> = arrayOfNulls(size)
    }
}
