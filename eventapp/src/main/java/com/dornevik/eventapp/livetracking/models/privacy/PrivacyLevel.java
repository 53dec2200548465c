/*
 * Privacy levels that Gson maps to the codes "0" to "2"; each one also keeps that number for
 * getValue and fromInt.
 */
package com.dornevik.eventapp.livetracking.models.privacy;

import com.google.gson.annotations.SerializedName;

public enum PrivacyLevel {
    @SerializedName("0")
    Default(0),
    @SerializedName("1")
    RequirePin(1),
    @SerializedName("2")
    Hidden(2);

    private final int value;
    PrivacyLevel(final int newValue) {
        value = newValue;
    }

    public int getValue() {
        return value;
    }

    /**
     * Any number other than 1 or 2, such as 7 or -1, falls back to Default, the same as 0.
     */
    public static PrivacyLevel fromInt(int value) {
        switch (value) {
            case 0:
                return Default;
            case 1:
                return RequirePin;
            case 2:
                return Hidden;
            default:
                return Default;
        }
    }
}
