package nu.veldezo.event_core.feature.profile.qr;

import androidx.lifecycle.MutableLiveData;

import intrinsics.KotlinIntrinsics;

import json.JsonConverter;

import profileqr.ProfileQrAnalytics;

import viewmodels.BaseViewModel;

public final class ProfileQrViewModel extends BaseViewModel {
    public final JsonConverter moshi;
    public final ProfileQrAnalytics analytics;
    public final MutableLiveData qrCodeMutable;
    public final MutableLiveData qrCodeLiveData;

    public ProfileQrViewModel(JsonConverter moshi, ProfileQrAnalytics analytics) {
        super();
        KotlinIntrinsics.checkNotNullParameter("moshi", moshi);
        this.moshi = moshi;
        this.analytics = analytics;
        this.qrCodeMutable = new MutableLiveData();
        this.qrCodeLiveData = this.qrCodeMutable;
    }
}
