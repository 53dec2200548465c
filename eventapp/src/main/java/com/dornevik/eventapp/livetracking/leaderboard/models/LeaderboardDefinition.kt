/*
 * Holds one leaderboard's settings, mapped by Gson from PascalCase JSON keys such as "RaceId" onto
 * camelCase properties.
 */
package com.dornevik.eventapp.livetracking.leaderboard.models

import com.google.gson.annotations.SerializedName

/**
 * Only id, eventId and raceId must be given when constructing it in Kotlin; every other field
 * starts as null, or false for isLive. customCalculationMode is matched through the enum's "1" to
 * "3" names. The data class compares all sixteen fields for equality.
 */
data class LeaderboardDefinition(
    @SerializedName("Id") var id: Long,
    @SerializedName("EventId") var eventId: Int,
    @SerializedName("RaceId") var raceId: Int,
    @SerializedName("ExternalId") var externalId: String? = null,
    @SerializedName("Name") var name: String? = null,
    @SerializedName("Description") var description: String? = null,
    @SerializedName("IsLive") var isLive: Boolean = false,
    @SerializedName("Size") var size: Int? = null,
    @SerializedName("Gender") var gender: Int? = null,
    @SerializedName("Category") var category: String? = null,
    @SerializedName("DisplayMode") var displayMode: Int? = null,
    @SerializedName("MinResultsCount") var minResultsCount: Int? = null,
    @SerializedName("MinMaleResultsCount") var minMaleResultsCount: Int? = null,
    @SerializedName("MinFemaleResultsCount") var minFemaleResultsCount: Int? = null,
    @SerializedName("CustomCalculationMode") var customCalculationMode: LeaderboardCustomCalculationMode? = null,
    @SerializedName("SortIndex") var sortIndex: Int? = null
)
