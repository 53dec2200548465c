/*
 * Weather condition codes 1 to 9. Gson maps each constant to and from its numeric string, such as
 * "4", and value exposes the same number as an int.
 */
package com.dornevik.eventapp.api.models.weather;

import com.google.gson.annotations.SerializedName;

public enum Weather {
    @SerializedName("1")
    SUNNY(1),

    @SerializedName("2")
    SLIGHTLY_OVERCAST(2),

    @SerializedName("3")
    CLOUDED(3),

    @SerializedName("4")
    RAINY(4),

    @SerializedName("5")
    THUNDER(5),

    @SerializedName("6")
    SNOW(6),

    @SerializedName("7")
    HAIL(7),

    @SerializedName("8")
    FOG(8),

    @SerializedName("9")
    WINDY(9);

    public final int value;

    private Weather(int value) {
        this.value = value;
    }
}
