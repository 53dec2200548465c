/*
 * Groups a timeline id with up to four LiveRankSummary objects, filled by Gson from the keys tid,
 * o, g, c and cust. A summary stays null when its key is missing from the JSON. writeToParcel
 * writes the int id and then the four nested parcelables, and the Parcel constructor reads them
 * back in that same order.
 */
package com.dornevik.eventapp.livetracking.liveranking.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/*
Sample JSON input

  {
    "tid": 900,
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
  },

 */
data class LiveRankingsSummary(

    @SerializedName("tid")
    var timelineId: Int = 0,

    @SerializedName("o")
    var overall: LiveRankSummary? = null,

    @SerializedName("g")
    var gender: LiveRankSummary? = null,

    @SerializedName("c")
    var category: LiveRankSummary? = null,

    @SerializedName("cust")
    var custom: LiveRankSummary? = null

) : Parcelable {
    /**
     * The read order must match writeToParcel. The LiveRankSummary class loader lets
     * readParcelable find that class's CREATOR.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readParcelable(LiveRankSummary::class.java.classLoader),
        parcel.readParcelable(LiveRankSummary::class.java.classLoader),
        parcel.readParcelable(LiveRankSummary::class.java.classLoader),
        parcel.readParcelable(LiveRankSummary::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(timelineId)
        // writeParcelable accepts null, so a missing summary comes back from the Parcel as null.
        parcel.writeParcelable(overall, flags)
        parcel.writeParcelable(gender, flags)
        parcel.writeParcelable(category, flags)
        parcel.writeParcelable(custom, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LiveRankingsSummary> {
        override fun createFromParcel(parcel: Parcel): LiveRankingsSummary = LiveRankingsSummary(parcel)

        override fun newArray(size: Int): Array<LiveRankingsSummary?> = arrayOfNulls(size)
    }
}
