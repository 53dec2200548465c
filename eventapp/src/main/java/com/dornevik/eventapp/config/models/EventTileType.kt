/*
 * Lists the kinds of event tile, each with a numeric code; Gson maps a JSON string such as "3" to
 * News and writes News back as "3".
 */
package com.dornevik.eventapp.config.models

import com.google.gson.annotations.SerializedName

enum class EventTileType(val value: Int) {
    /**
     * Gson matches the annotation string, not value, so both must change together.
     */
    @SerializedName("1")
    EventInfo(1),
    @SerializedName("2")
    CourseMap(2),
    @SerializedName("3")
    News(3),
    @SerializedName("4")
    Sponsor(4),
    @SerializedName("5")
    Photos(5),
    @SerializedName("6")
    Videos(6),
    @SerializedName("7")
    Facebook(7),
    @SerializedName("8")
    Twitter(8),
    @SerializedName("9")
    Weather(9),
    @SerializedName("10")
    WebContent(10),
    @SerializedName("11")
    Profile(11),
    @SerializedName("12")
    TrainingPlans(12),
    @SerializedName("13")
    LiveTracking(13),
    @SerializedName("14")
    TrackActivity(14),
    @SerializedName("15")
    CountDown(15),
    @SerializedName("16")
    Selfie(16),
    @SerializedName("17")
    AppRating(17),
    @SerializedName("18")
    ExploreMoreEvents(18),
    @SerializedName("19")
    EliteBios(19),
    @SerializedName("20")
    BibClaimWizard(20),
    /**
     * A code outside 1 to 21 has no constant here, so Gson then gives null.
     */
    @SerializedName("21")
    LeaderBoard(21),
}
