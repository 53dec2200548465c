package com.dornevik.eventapp.livetracking.liveranking.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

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
@Parcelize
data class LiveRankSummary(

    @SerializedName("r")
    var Rank: Long = 0L,

    @SerializedName("t")
    var Total: Long = 0L
) : Parcelable
