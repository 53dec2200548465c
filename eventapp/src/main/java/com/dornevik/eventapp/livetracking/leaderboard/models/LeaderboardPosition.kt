package com.dornevik.eventapp.livetracking.leaderboard.models

import com.dornevik.eventapp.api.models.Registration
import java.math.BigDecimal
import java.util.Date

data class LeaderboardPosition(
    var Rank: Int = 0,
    var ChipCode: String? = null,
    var TimeInS: BigDecimal? = null,
    var DiffInS: BigDecimal? = null,
    var NotYetPassed: Boolean = false,
    var PassingTime: Date? = null,
    var Registration: Registration? = null,
    var isSection: Boolean = false,
    var LastTimelineId: Int? = null,
    var LastTimelineName: String? = null,
    var DisplayString: String? = null) {

    companion object {
        val VIEWTYPE_SECTION = 0
        val VIEWTYPE_ITEM = 1
    }

    fun getItemType(): Int {
        return if (isSection) VIEWTYPE_SECTION else VIEWTYPE_ITEM
    }

}
