package nu.veldezo.event_core.feature.participants;

import androidx.camera.core.e_2;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import gh.CoroutineJob;
import gh.Job;

import gi.ParticipantRepository;
import gi.QueryFunction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import jg.CollectionsKt;

import nu.veldezo.shared.data.model.PagedCollection;
import nu.veldezo.shared.data.model.Pagination;

import qm.LoadingViewModel;

import rf.KotlinIntrinsics;

import tf.CoroutineUtils;

import zj.LiveDataObserver;
import zj.SearchCoroutine;

public final class SearchParticipantsViewModel extends LoadingViewModel {
    public final ParticipantRepository participantsRepository;
    public final MutableLiveData queryLiveData;
    public final MediatorLiveData resultsMediator;
    public final MediatorLiveData participants;
    public CoroutineJob loadJob;
    public Pagination pagination;

    public SearchParticipantsViewModel(ParticipantRepository participantsRepository) {
        super();
        KotlinIntrinsics.checkNotNullParameter("participantsRepository", participantsRepository);
        this.participantsRepository = participantsRepository;
        this.queryLiveData = new MutableLiveData();
        final MediatorLiveData resultsMediator = new MediatorLiveData();
        resultsMediator.addSource(this.queryLiveData, new LiveDataObserver(1, new QueryFunction(18, this)));
        this.resultsMediator = resultsMediator;
        this.participants = this.resultsMediator;
        this.search("", true);
    }

    // Stores the page's pagination and appends its items to the current results.
    public static final void addPage(SearchParticipantsViewModel model, PagedCollection collection) {
        model.pagination = collection.pagination;
        MediatorLiveData results = model.resultsMediator;
        List current = (List) results.getValue();
        List updated;
        if (current != null) {
            updated = CollectionsKt.toMutableList((Collection) current);
        } else {
            updated = new ArrayList<>();
        }
        updated.addAll((Collection) collection.items);
        results.l(updated);
    }

    public final void search(String query, boolean loadMore) {
        Job previousJob = this.loadJob;
        if (previousJob != null) {
            previousJob.cancel(null);
        }
        this.loadJob = CoroutineUtils.launch(e_2.H(this), null, null, new SearchCoroutine(this, loadMore, query, null), 3);
    }
}
