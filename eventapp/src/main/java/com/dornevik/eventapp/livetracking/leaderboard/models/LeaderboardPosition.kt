/*
 * Describes one leaderboard row: a ranked result from JSON, or a section header, told apart for
 * list display.
 */
package com.dornevik.eventapp.livetracking.leaderboard.models

import com.google.gson.annotations.SerializedName
import com.dornevik.eventapp.api.models.Registration
import java.math.BigDecimal
import java.util.Date

data class LeaderboardPosition(
    @SerializedName("Rank") var rank: Int = 0,
    @SerializedName("ChipCode") var chipCode: String? = null,
    @SerializedName("TimeInS") var timeInS: BigDecimal? = null,
    @SerializedName("DiffInS") var diffInS: BigDecimal? = null,
    @SerializedName("NotYetPassed") var notYetPassed: Boolean = false,
    @SerializedName("PassingTime") var passingTime: Date? = null,
    @SerializedName("Registration") var registration: Registration? = null,
    var isSection: Boolean = false,
    @SerializedName("LastTimelineId") var lastTimelineId: Int? = null,
    @SerializedName("LastTimelineName") var lastTimelineName: String? = null,
    @SerializedName("DisplayString") var displayString: String? = null) {

    companion object {
        val VIEWTYPE_SECTION = 0
        val VIEWTYPE_ITEM = 1
    }

    /**
     * Returns 0 when isSection is true and 1 otherwise. For example, a row with isSection = true
     * gives VIEWTYPE_SECTION, 0.
     */
    fun getItemType(): Int {
        return if (isSection) VIEWTYPE_SECTION else VIEWTYPE_ITEM
    }

}
