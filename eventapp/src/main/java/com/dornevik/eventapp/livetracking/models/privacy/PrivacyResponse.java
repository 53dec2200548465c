/*
 * Privacy check outcomes that Gson maps to the codes "0", "1" and "2"; each one also stores its
 * number.
 */
package com.dornevik.eventapp.livetracking.models.privacy;

import com.google.gson.annotations.SerializedName;

public enum PrivacyResponse {
    @SerializedName("0")
    Ok(0),
    @SerializedName("1")
    WrongPin(1),
    @SerializedName("2")
    Hidden(2);

    private final int value;

    PrivacyResponse(final int newValue)
    {
        value = newValue;
    }
}
