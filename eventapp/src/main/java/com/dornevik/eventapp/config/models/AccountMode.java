package com.dornevik.eventapp.config.models;

import com.google.gson.annotations.SerializedName;

public enum AccountMode {
    @SerializedName("1")
    Default(1), //Lets event decide

    @SerializedName("2")
    Accountless(2), // Enable accountless video, disable account creation option

    @SerializedName("3")
    Required(3); //Account and bib registration is required

    private final int value;

    public int getValue() {
        return this.value;
    }

    AccountMode(int value) {
        this.value = value;
    }
}
