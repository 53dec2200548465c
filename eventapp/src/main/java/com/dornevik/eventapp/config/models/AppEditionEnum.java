/*
 * Holds two app editions that Gson reads from the JSON strings "0" and "1"; the stored int has no
 * getter.
 */
package com.dornevik.eventapp.config.models;

import com.google.gson.annotations.SerializedName;

public enum AppEditionEnum {
    @SerializedName("0")
    AppEditionSilver(0),

    @SerializedName("1")
    AppEditionGold(1);

    private final int value;

    AppEditionEnum(int newValue) {
        this.value = newValue;
    }
}
