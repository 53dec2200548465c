package nu.veldezo.event_core.feature.participants;

import androidx.annotation.NonNull;
import androidx.camera.core.e_2;
import androidx.lifecycle.MediatorLiveData;

import base.BaseViewModel;

import collections.CollectionsKt;
import collections.EmptyList;

import findparticipants.FindParticipantsAnalytics;
import findparticipants.LoadParticipantsCoroutine;
import findparticipants.RefreshCoroutine;

import flowlivedata.FlowLiveDataConversions;

import flows.MutableStateFlow;
import flows.StateFlows;

import flowutils.FlowUtils;

import handlers.ItemHandler;

import intrinsics.KotlinIntrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlinutils.CoroutineUtils;

import livedata.LiveDataUtils;

import nu.veldezo.shared.data.model.PagedCollection;
import nu.veldezo.shared.data.model.Pagination;

import observers.ObserverWrapper;

import repositories.ParticipantRepository;
import repositories.ProfileRepository;
import repositories.RaceRepository;
import repositories.SourceObserver;

public final class FindParticipantsViewModel extends BaseViewModel {
    public Pagination pagination;
    public final RaceRepository raceRepository;
    public final ParticipantRepository participantsRepository;
    public final FindParticipantsAnalytics analytics;
    public final MutableStateFlow eventIdFlow = StateFlows.mutableStateFlow(-1L);
    public final MediatorLiveData pagedParticipants;
    public final MediatorLiveData mutableParticipants;
    public final MediatorLiveData participants;

    public FindParticipantsViewModel(@NonNull RaceRepository raceRepository, @NonNull ParticipantRepository participantsRepository, @NonNull ProfileRepository profileRepository, @NonNull FindParticipantsAnalytics analytics) {
        KotlinIntrinsics.checkParameterNotNull("raceRepository", raceRepository);
        KotlinIntrinsics.checkParameterNotNull("participantsRepository", participantsRepository);
        KotlinIntrinsics.checkParameterNotNull("profileRepository", profileRepository);
        this.raceRepository = raceRepository;
        this.participantsRepository = participantsRepository;
        this.analytics = analytics;
        this.pagedParticipants = LiveDataUtils.map(FlowUtils.combine(raceRepository.getRaces(), FlowLiveDataConversions.asLiveData(eventIdFlow)), new ItemHandler(23));
        LiveDataUtils.toLiveData(profileRepository.getProfile());
        MediatorLiveData mediatorLiveData = new MediatorLiveData();
        mediatorLiveData.m(FlowLiveDataConversions.asLiveData(eventIdFlow), new ObserverWrapper(29, new SourceObserver(16, this)));
        this.mutableParticipants = mediatorLiveData;
        this.participants = mediatorLiveData;
    }

    public final void addPage(@NonNull PagedCollection pagedCollection, boolean reset) {
        this.pagination = pagedCollection.pagination;
        MediatorLiveData mediatorLiveData = this.mutableParticipants;
        if (reset) {
            mediatorLiveData.l(EmptyList.INSTANCE);
        }
        List list = (List) mediatorLiveData.d();
        List updated = list != null ? CollectionsKt.toMutableList((Collection) list) : new ArrayList();
        updated.addAll((Collection) pagedCollection.items);
        mediatorLiveData.l(updated);
    }

    public final void refresh() {
        CoroutineUtils.launch(e_2.H(this), null, null, new RefreshCoroutine(this, null), 3);
        long longValue = ((Number) eventIdFlow.getValue()).longValue();
        CoroutineUtils.launch(e_2.H(this), null, null, new LoadParticipantsCoroutine(this, longValue, null), 3);
    }
}
