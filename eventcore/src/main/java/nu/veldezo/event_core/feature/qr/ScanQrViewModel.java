/*
 * Turns raw QR text into a ProfileQr with Moshi and routes the result. A parsed code with a pin
 * goes to the code stream, and anything else sends a fixed message to the error stream. follow
 * launches FollowScannedTask in the viewModel scope, so that work is cancelled when the ViewModel
 * is cleared.
 */
package nu.veldezo.event_core.feature.qr;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import base.BaseViewModel;

import intrinsics.KotlinIntrinsics;

import com.squareup.moshi.Moshi;

import java.io.IOException;

import liveevents.EventStreams;
import livedata.LiveEvent;
import nu.veldezo.event_core.data.model.ProfileQr;
import qrscan.FollowScannedTask;
import repository.ParticipantRepository;
import util.CoroutineUtils;

public final class ScanQrViewModel extends BaseViewModel {
    public final ParticipantRepository participantsRepository;
    public final Moshi moshi;
    /**
     * Keeps the raw text of the latest scan. It is set before parsing, so it also holds scans that
     * fail.
     */
    public String scanQuery;
    public final MutableLiveData mutableCode;
    public final LiveData code;
    public final MutableLiveData mutableError;
    public final LiveData error;
    /** The participant of the code read is followed. */
    public final LiveEvent events = new LiveEvent(1);

    public ScanQrViewModel(ParticipantRepository participantsRepository, Moshi moshi) {
        super();
        KotlinIntrinsics.checkParameter("participantsRepository", participantsRepository);
        KotlinIntrinsics.checkParameter("moshi", moshi);
        this.participantsRepository = participantsRepository;
        this.moshi = moshi;
        mutableCode = new MutableLiveData();
        code = EventStreams.of(mutableCode);
        mutableError = new MutableLiveData();
        error = EventStreams.of(mutableError);
    }

    /** A QR code read: a SportId profile's (its id and pin code), else refused. */
    public final void onScanned(String text) {
        this.scanQuery = text;
        ProfileQr code;
        try {
            code = (ProfileQr) moshi.adapter(ProfileQr.class).fromJson(text);
        } catch (IOException | RuntimeException e) {
            code = null;
        }
        // Text that is the JSON literal null parses to null without throwing, so this check is
        // needed as well as the catch.
        if (code == null || code.pin == null) {
            mutableError.setValue("This QR code is no participant's code");
        } else {
            mutableCode.setValue(code);
        }
    }

    /** Follows the participant of the profile the code names, with its pin code. */
    public final void follow(ProfileQr code) {
        CoroutineUtils.launch(ViewModelKt.getViewModelScope(this), null, null, new FollowScannedTask(this, code, null), 3);
    }
}
