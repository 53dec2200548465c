package com.dornevik.eventapp.livetracking.liveranking.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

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
@Parcelize
data class LiveRankingsSummary(

    @SerializedName("tid")
    var TimelineId: Int = 0,

    @SerializedName("o")
    var Overall: LiveRankSummary? = null,

    @SerializedName("g")
    var Gender: LiveRankSummary? = null,

    @SerializedName("c")
    var Category: LiveRankSummary? = null,

    @SerializedName("cust")
    var Custom: LiveRankSummary? = null

) : Parcelable
