/*
 * Holds the state for the selfie action sheet: the repository it works with, the selfie's Uri, and
 * two LiveData pairs. Writes go to the mutable sources, while the fragment observes only the
 * mediator copies, uploadState and result.
 */
package nu.veldezo.event_core.feature.selfie_action;

import android.net.Uri;

import livedata.LiveDataUtils;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import repository.SelfieRepository;

import base.BaseViewModel;

import intrinsics.KotlinIntrinsics;

public final class SelfieActionViewModel extends BaseViewModel {
    /**
     * Null until a caller assigns it; nothing in this class sets it.
     */
    public Uri selfieUri;
    public final SelfieRepository selfieRepository;
    public final MutableLiveData mutableUploadState = new MutableLiveData();
    public final MediatorLiveData uploadState = LiveDataUtils.toMediatorLiveData(this.mutableUploadState);
    public final MutableLiveData mutableResult = new MutableLiveData();
    public final MediatorLiveData result = LiveDataUtils.toMediatorLiveData(this.mutableResult);

    public SelfieActionViewModel(SelfieRepository selfieRepository) {
        // A null repository fails here with an exception rather than later, on first use.
        KotlinIntrinsics.checkNotNullParameter("selfieRepository", selfieRepository);
        this.selfieRepository = selfieRepository;
    }
}
