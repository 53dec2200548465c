package com.dornevik.eventapp.config.models;

import com.google.gson.annotations.SerializedName;

public enum AppViewSelectionMode {
    @SerializedName("0")
    Disabled(0), //Disable app views feature & show always participant version

    @SerializedName("1")
    SpectatorParticipantVolunteer(1), // Show a UI for Spectator / Participant / Volunteer

    @SerializedName("2")
    SpectatorParticipant(2); // Show a UI that allows for choosing between spectator & participant

    private final int value;

    public int getValue() {
        return this.value;
    }

    AppViewSelectionMode(int value) {
        this.value = value;
    }
}
