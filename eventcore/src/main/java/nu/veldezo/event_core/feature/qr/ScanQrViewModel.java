package nu.veldezo.event_core.feature.qr;

import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.x0_2;
import androidx.lifecycle.y0_2;

import base.BaseViewModel;

import intrinsics.KotlinIntrinsics;

import json.Moshi;

import participants.ParticipantRepository;

public final class ScanQrViewModel extends BaseViewModel {
    public final ParticipantRepository participantsRepository;
    public final Moshi moshi;
    public String scanQuery;
    public final y0_2 mutableCode;
    public final x0_2 code;
    public final y0_2 mutableError;
    public final x0_2 error;

    public ScanQrViewModel(ParticipantRepository participantsRepository, Moshi moshi) {
        super();
        KotlinIntrinsics.checkParameter("participantsRepository", participantsRepository);
        KotlinIntrinsics.checkParameter("moshi", moshi);
        this.participantsRepository = participantsRepository;
        this.moshi = moshi;
        mutableCode = new y0_2();
        code = d_2.b(mutableCode);
        mutableError = new y0_2();
        error = d_2.b(mutableError);
    }
}
