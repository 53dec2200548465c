/*
 * Builds the QR payload: makeCode serializes a ProfileQr of the profile's pincode and id to JSON
 * with the injected Moshi, then sets it on qrCodeLiveData.
 */
package nu.veldezo.event_core.feature.profile.qr;

import androidx.lifecycle.MutableLiveData;

import intrinsics.KotlinIntrinsics;

import com.squareup.moshi.Moshi;

import nu.veldezo.event_core.data.model.Profile;
import nu.veldezo.event_core.data.model.ProfileQr;

import profileqr.ProfileQrAnalytics;

import base.BaseViewModel;

public final class ProfileQrViewModel extends BaseViewModel {
    public final Moshi moshi;
    public final ProfileQrAnalytics analytics;
    public final MutableLiveData qrCodeMutable;
    /**
     * Same object as qrCodeMutable.
     */
    public final MutableLiveData qrCodeLiveData;

    public ProfileQrViewModel(Moshi moshi, ProfileQrAnalytics analytics) {
        super();
        KotlinIntrinsics.checkNotNullParameter("moshi", moshi);
        this.moshi = moshi;
        this.analytics = analytics;
        this.qrCodeMutable = new MutableLiveData();
        this.qrCodeLiveData = this.qrCodeMutable;
    }

    /** The user's QR code: their profile's id and pin code, as the QR screen reads it. */
    public final void makeCode(Profile profile) {
        // setValue has to be called on the main thread; each call replaces the previous code.
        qrCodeMutable.setValue(moshi.adapter(ProfileQr.class).toJson(new ProfileQr(profile.pincode, profile.id)));
    }
}
