/*
 * Tile sizes that Gson reads from the JSON strings "1", "3" and "4"; getValue returns that same
 * number.
 */
package com.dornevik.eventapp.config.models;

import com.google.gson.annotations.SerializedName;

public enum EventTileSize {

    @SerializedName("1")
    Small(1),

    @SerializedName("3")
    Medium(3),

    @SerializedName("4")
    Large(4);

    private final int value;

    public int getValue() {
        return this.value;
    }

    EventTileSize(int newValue) {
        this.value = newValue;
    }

}
