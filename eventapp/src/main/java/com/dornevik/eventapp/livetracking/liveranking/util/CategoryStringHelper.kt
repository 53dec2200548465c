/*
 * Picks the label shown for a live-ranking category from one registration. Gender and Overall map
 * to localized string resources, while Age and Custom return text stored on the registration
 * itself.
 */
package com.dornevik.eventapp.livetracking.liveranking.util

import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.R
import com.dornevik.eventapp.api.models.Registration
import com.dornevik.eventapp.livetracking.liveranking.models.LiveRankingCategory

object CategoryStringHelper {
    fun getDisplayName(category: LiveRankingCategory, registration: Registration): String {
        val displayLabel: String = when (category) {
            LiveRankingCategory.Gender -> {
                // A null IsMale falls back to the generic gender label rather than choosing male
                // or female.
                if(registration.IsMale != null){
                    if(registration.IsMale == true){
                        EventApp.getApp().getString(R.string.male)
                    } else {
                        EventApp.getApp().getString(R.string.female)
                    }
                }else{
                    EventApp.getApp().getString(R.string.gender)
                }
            }
            // The !! throws if this registration field is null, so callers must only ask for Age
            // or Custom when the matching field is set.
            LiveRankingCategory.Age -> registration.categoryInRace!!
            LiveRankingCategory.Overall -> EventApp.getApp().getString(R.string.event_timing_results_overall)
            LiveRankingCategory.Custom -> registration.customRanking!!
        }

        return displayLabel
    }
}
