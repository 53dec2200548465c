package com.dornevik.eventapp.config.models;

import com.google.gson.annotations.SerializedName;

public enum AppBibConnectMode {
    @SerializedName("0")
    Disabled(0), //No way to register your chip from the app.

    @SerializedName("1")
    Default(1), //Simple call from "My Bib" screen of the app.

    @SerializedName("2")
    VerifyBibDobAndEmail(2); //Lets user enter bib number, date of birth and e-mail address before allowing chip claim.

    private final int value;

    AppBibConnectMode(int value) {
        this.value = value;
    }
}
