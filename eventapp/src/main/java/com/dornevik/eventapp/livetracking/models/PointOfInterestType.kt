/*
 * Maps the numeric point-of-interest codes in JSON to named constants, and each constant to a map
 * marker drawable. Gson decodes a code through the @SerializedName string on each constant, so
 * "12" becomes FOOD. Callers then read iconId, which resolves the drawable through a when over the
 * constant. Constants with no branch of their own in that when share one fallback marker.
 */
package com.dornevik.eventapp.livetracking.models

import com.google.gson.annotations.SerializedName
import com.dornevik.eventapp.R

enum class PointOfInterestType(value: Int) {
    /**
     * Gson's enum adapter reads the JSON value as a string, so both 1 and "1" in the payload pick
     * START. A code with no matching name decodes to null rather than throwing.
     */
    @SerializedName("1")
    START(1),
    @SerializedName("2")
    FINISH(2),
    @SerializedName("3")
    SIGHTSEEING(3),
    @SerializedName("10")
    DRINKS(10),
    @SerializedName("11")
    DRINKSANDFOOD(11),
    @SerializedName("12")
    FOOD(12),
    @SerializedName("13")
    FIRSTAID(13),
    @SerializedName("14")
    MUSIC(14),
    @SerializedName("15")
    TOILETS(15),
    @SerializedName("16")
    DISABLED_TOILETS(16),
    @SerializedName("17")
    OBSTACLE(17),
    @SerializedName("20")
    PARKING(20),
    @SerializedName("21")
    DISABLED_ACCESS(21),
    @SerializedName("22")
    CHEERING(22),
    @SerializedName("23")
    BAR(23),
    @SerializedName("24")
    RESTAURANT(24),
    @SerializedName("25")
    PEDESTRIAN_CROSSING(25),
    @SerializedName("26")
    ROADBLOCK(26),
    @SerializedName("27")
    INFO(27),
    @SerializedName("28")
    SPONSOR(28),
    @SerializedName("29")
    MEETING_POINT(29),
    @SerializedName("30")
    REGISTRATION_POINT(30),
    @SerializedName("31")
    EXPO(31),
    @SerializedName("32")
    LOCKERS(32),
    @SerializedName("33")
    TSHIRT_COLLECTION_STAND(33),
    @SerializedName("34")
    MEDAL_COLLECTION_STAND(34),
    @SerializedName("35")
    CHANGING_FACILITIES(35),
    @SerializedName("36")
    GOODYBAG_STAND(36),
    @SerializedName("37")
    BAGGAGEDROP_AREA(37),
    @SerializedName("38")
    PHYSIOTHERAPY_AND_COOLDOWN(38),
    @SerializedName("39")
    RELAY_SWITCH_POINT(39),
    @SerializedName("40")
    START_AREA(40),
    @SerializedName("41")
    MASSAGE_AREA(41),
    @SerializedName("42")
    ROUTE_TO_START_AREA(42),
    @SerializedName("43")
    METRO(43),
    @SerializedName("44")
    TRAIN(44),
    @SerializedName("45")
    BUS(45),
    @SerializedName("46")
    TRANSITIONAREA(46),
    @SerializedName("47")
    FERRY(47),
    @SerializedName("48")
    AIRPORT(48),
    @SerializedName("49")
    SHOWER(49),
    @SerializedName("50")
    CHARITYVILLAGE(50),
    @SerializedName("51")
    MISSINGPERSONS(51),
    @SerializedName("100")
    AUDIO_MESSAGE(100),
    @SerializedName("101")
    TIMELINE(101),
    /**
     * LINE and ARROW have no branch in getIconId, so their iconId is the fallback poi_marker_27.
     */
    @SerializedName("201")
    LINE(201),
    @SerializedName("202")
    ARROW(202);

    /**
     * The drawable is computed on each read rather than stored. A new constant therefore needs a
     * matching branch in getIconId, or it quietly takes the fallback drawable.
     */
    val iconId: Int
        get() = getIconId(this)

    /**
     * Drawable names follow the code number where a branch exists. For example, FOOD (12) gives
     * poi_marker_12 and EXPO (31) gives poi_marker_31.
     */
    private fun getIconId(type: PointOfInterestType): Int {
        return when (type) {
            START -> R.drawable.poi_marker_1
            FINISH -> R.drawable.poi_marker_2
            SIGHTSEEING -> R.drawable.poi_marker_3
            DRINKS -> R.drawable.poi_marker_10
            DRINKSANDFOOD -> R.drawable.poi_marker_11
            FOOD -> R.drawable.poi_marker_12
            FIRSTAID -> R.drawable.poi_marker_13
            MUSIC -> R.drawable.poi_marker_14
            TOILETS -> R.drawable.poi_marker_15
            DISABLED_TOILETS -> R.drawable.poi_marker_16
            OBSTACLE -> R.drawable.poi_marker_17
            PARKING -> R.drawable.poi_marker_20
            DISABLED_ACCESS -> R.drawable.poi_marker_21
            CHEERING -> R.drawable.poi_marker_22
            BAR -> R.drawable.poi_marker_23
            RESTAURANT -> R.drawable.poi_marker_24
            PEDESTRIAN_CROSSING -> R.drawable.poi_marker_25
            ROADBLOCK -> R.drawable.poi_marker_26
            // INFO (27) has no branch here and reaches poi_marker_27 through the else. This is the
            // same drawable that LINE and ARROW get.
            SPONSOR -> R.drawable.poi_marker_28
            MEETING_POINT -> R.drawable.poi_marker_29
            REGISTRATION_POINT -> R.drawable.poi_marker_30
            EXPO -> R.drawable.poi_marker_31
            LOCKERS -> R.drawable.poi_marker_32
            TSHIRT_COLLECTION_STAND -> R.drawable.poi_marker_33
            MEDAL_COLLECTION_STAND -> R.drawable.poi_marker_34
            CHANGING_FACILITIES -> R.drawable.poi_marker_35
            GOODYBAG_STAND -> R.drawable.poi_marker_36
            BAGGAGEDROP_AREA -> R.drawable.poi_marker_37
            PHYSIOTHERAPY_AND_COOLDOWN -> R.drawable.poi_marker_38
            RELAY_SWITCH_POINT -> R.drawable.poi_marker_39
            START_AREA -> R.drawable.poi_marker_40
            MASSAGE_AREA -> R.drawable.poi_marker_41
            ROUTE_TO_START_AREA -> R.drawable.poi_marker_42
            METRO -> R.drawable.poi_marker_43
            TRAIN -> R.drawable.poi_marker_44
            BUS -> R.drawable.poi_marker_45
            TRANSITIONAREA -> R.drawable.poi_marker_46
            FERRY -> R.drawable.poi_marker_47
            AIRPORT -> R.drawable.poi_marker_48
            SHOWER -> R.drawable.poi_marker_49
            CHARITYVILLAGE -> R.drawable.poi_marker_50
            MISSINGPERSONS -> R.drawable.poi_marker_51
            AUDIO_MESSAGE -> R.drawable.poi_marker_38
            // TIMELINE is the only constant with a code above 51 that gets a drawable numbered
            // after its own code.
            TIMELINE -> R.drawable.poi_marker_101
            else -> R.drawable.poi_marker_27
        }
    }
}
