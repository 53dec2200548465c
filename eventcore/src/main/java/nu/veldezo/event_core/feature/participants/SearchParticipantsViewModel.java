/*
 * Holds participant search results as LiveData, loaded through ParticipantRepository. search
 * cancels the job still held in loadJob and launches a new SearchCoroutine in viewModelScope, so
 * only the latest job is tracked. addPage records a page's pagination and appends its items to
 * resultsMediator, which is also exposed as participants. The constructor starts a search with an
 * empty query and loadMore true straight away.
 */
package nu.veldezo.event_core.feature.participants;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import kotlinx.coroutines.Job;

import repository.ParticipantRepository;
import participantsui.QueryFunction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

import nu.veldezo.shared.data.model.PagedCollection;
import nu.veldezo.shared.data.model.Pagination;

import base.LoadingViewModel;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import participantsui.SearchCoroutine;

public final class SearchParticipantsViewModel extends LoadingViewModel {
    public final ParticipantRepository participantsRepository;
    public final MutableLiveData queryLiveData;
    public final MediatorLiveData resultsMediator;
    /**
     * The same object as resultsMediator (see the constructor), not a copy.
     */
    public final MediatorLiveData participants;
    public Job loadJob;
    /**
     * Pagination of the latest page added; null until addPage first runs.
     */
    public Pagination pagination;

    public SearchParticipantsViewModel(ParticipantRepository participantsRepository) {
        super();
        Intrinsics.checkNotNullParameter(participantsRepository, "participantsRepository");
        this.participantsRepository = participantsRepository;
        this.queryLiveData = new MutableLiveData();
        final MediatorLiveData resultsMediator = new MediatorLiveData();
        // MediatorLiveData only listens to queryLiveData while it has active observers, so query
        // changes reach QueryFunction only while someone observes the results.
        resultsMediator.addSource(this.queryLiveData, new QueryFunction(18, this)::invoke);
        this.resultsMediator = resultsMediator;
        this.participants = this.resultsMediator;
        // Runs on creation, so the first load starts before any view observes.
        this.search("", true);
    }

    // Stores the page's pagination and appends its items to the current results.
    public static final void addPage(SearchParticipantsViewModel model, PagedCollection collection) {
        model.pagination = collection.getPagination();
        MediatorLiveData results = model.resultsMediator;
        // The list is copied rather than changed in place, so the old value stays untouched and
        // observers get a new instance. For example, current [a, b] plus page items [c] gives [a,
        // b, c]; with no current value, the result is just [c].
        List current = (List) results.getValue();
        List updated;
        if (current != null) {
            updated = CollectionsKt.toMutableList((Collection) current);
        } else {
            updated = new ArrayList<>();
        }
        updated.addAll((Collection) collection.getItems());
        // setValue must run on the main thread, or LiveData throws.
        results.setValue(updated);
    }

    public final void search(String query, boolean loadMore) {
        Job previousJob = this.loadJob;
        if (previousJob != null) {
            // Cancellation is cooperative: the old job stops only at its next suspension point.
            previousJob.cancel(null);
        }
        // With CoroutineStart.DEFAULT the job is scheduled at once; viewModelScope cancels it when
        // the view model is cleared.
        this.loadJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SearchCoroutine(this, loadMore, query, null));
    }
}
