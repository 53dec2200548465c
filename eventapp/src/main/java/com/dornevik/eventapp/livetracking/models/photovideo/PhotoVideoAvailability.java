/*
 * Photo/video availability states that Gson maps to the codes "0", "1" and "2"; each one also
 * stores that number.
 */
package com.dornevik.eventapp.livetracking.models.photovideo;

import com.google.gson.annotations.SerializedName;

public enum PhotoVideoAvailability {
    @SerializedName("0")
    Free(0),
    @SerializedName("1")
    Locked(1),
    @SerializedName("2")
    Purchased(2);

    private final int value;

    PhotoVideoAvailability(final int newValue)
    {
        value = newValue;
    }

}
