/*
 * Links a tile's viewer role to its JSON code, its integer value and a lowercase name for
 * notifications or analytics.
 */
package com.dornevik.eventapp.config.models

import com.google.gson.annotations.SerializedName

enum class EventTileViewType(val value: Int) {
    /**
     * Gson matches these codes, not the constant names.
     */
    @SerializedName("0")
    Spectator(0),
    @SerializedName("1")
    Participant(1),
    @SerializedName("2")
    Volunteer(2);

    companion object {
        // Unknown values fall back to Spectator.
        fun valueOf(value: Int): EventTileViewType =
            when (value) {
                1 -> Participant
                2 -> Volunteer
                else -> Spectator
            }
    }

    /**
     * Resolves through the Int overload of valueOf; Volunteer has value 2, so it yields
     * "volunteer".
     */
    fun toNotificationOrAnalyticsString(): String =
        when (valueOf(value)) {
            Spectator -> SPECTATOR
            Participant -> PARTICIPANT
            Volunteer -> VOLUNTEER
        }
}

const val SPECTATOR = "spectator"
const val PARTICIPANT = "participant"
const val VOLUNTEER = "volunteer"
