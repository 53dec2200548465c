/*
 * Gson reads and writes these constants under the names "1", "2" and "3", and value holds the same
 * number as an Int.
 */
package com.dornevik.eventapp.livetracking.leaderboard.models

import com.google.gson.annotations.SerializedName

enum class LeaderboardCustomCalculationMode(val value: Int) {
    @SerializedName("1") Sum(1),
    @SerializedName("2") Average(2),
    @SerializedName("3") Maximum(3)
}
