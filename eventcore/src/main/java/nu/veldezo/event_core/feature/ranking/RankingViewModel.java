/*
 * Holds the state of a race ranking screen as LiveData. A selected race id drives the header,
 * which switches to the repository's observation of that race. Each selection or next-page request
 * starts a load coroutine through load, which cancels the previous job so that only the newest
 * ranking job is tracked. mergeRankings folds a page of ranked participants into rankings, before
 * or after the rows already shown. The pagination field, read by loadNextPage and emptyState, must
 * be set before further pages can be requested, and filter choices are held as a map whose derived
 * flags the screen observes.
 */
package nu.veldezo.event_core.feature.ranking;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.NavDirections;

import base.BaseViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import livedata.LiveEvent;

import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.data.model.RankingPagedCollection;
import nu.veldezo.shared.data.model.Pagination;

import ranking.RankingAnalytics;
import rankingui.RaceLoadCoroutine;
import rankingui.RankingInitCoroutine;
import session.SessionState;

import repository.RaceRepository;
import repository.RankingRepository;

public final class RankingViewModel extends BaseViewModel {

    public final RaceRepository raceRepository;
    public final RankingRepository rankingRepository;
    public final SessionState sessionState;
    public final RankingAnalytics analytics;

    public final MutableLiveData selectedRaceId;
    public final LiveData race;
    public final LiveData selectedRace;
    /** The race whose ranking is shown (the header). */
    public final LiveData headerState;
    /** Whether the event has a race to rank (else the status message shows). */
    public final LiveData screenState;

    public final MediatorLiveData rankings;
    public final LiveData rankingItems;
    /** The ranked participants pinned above the list: the user's own (the ranking's linked participant). */
    public final MutableLiveData pinnedItems;
    public final LiveData emptyState;
    public final LiveData stateMessage;
    public final LiveEvent scrollState;
    public final LiveEvent navigationEvent;

    public final MutableLiveData filterSelection;
    public final LiveData hasFilters;
    public final LiveData favouriteState;

    public final MutableLiveData isLoading;
    public final LiveData loading;
    public final LiveData refreshState;

    public Pagination pagination;
    public Job rankingJob;

    public RankingViewModel(RaceRepository raceRepository, RankingRepository rankingRepository, SessionState sessionState, RankingAnalytics analytics) {
        super();
        Intrinsics.checkNotNullParameter(raceRepository, "raceRepository");
        Intrinsics.checkNotNullParameter(rankingRepository, "rankingRepository");
        this.raceRepository = raceRepository;
        this.rankingRepository = rankingRepository;

        this.sessionState = sessionState;
        this.analytics = analytics;

        this.selectedRaceId = new MutableLiveData();
        // distinctUntilChanged keeps a repeated selection of the same id from re-subscribing to
        // that race's observation, although selectRace still starts a new ranking load.
        LiveData distinctRaceId = Transformations.distinctUntilChanged(this.selectedRaceId);
        this.race = distinctRaceId;
        this.selectedRace = Transformations.switchMap(distinctRaceId, id -> raceRepository.observeRace((Long) id));
        this.headerState = this.selectedRace;

        this.rankings = new MediatorLiveData(CollectionsKt.emptyList());
        this.rankingItems = this.rankings;
        this.pinnedItems = new MutableLiveData(CollectionsKt.emptyList());
        this.stateMessage = this.state;
        this.scrollState = new LiveEvent(1);
        this.navigationEvent = new LiveEvent(1);

        this.filterSelection = new MutableLiveData(MapsKt.emptyMap());
        this.hasFilters = Transformations.map(this.filterSelection, selection -> !((Map) selection).isEmpty());
        // Checks the same "favourites" key string that RankingFilterFragment gives its toggle
        // option.
        this.favouriteState = Transformations.map(this.filterSelection, selection -> ((Map) selection).containsKey("favourites"));

        this.isLoading = new MutableLiveData(Boolean.FALSE);
        // Only real changes of the loading flag reach observers, so setting false twice in a row
        // emits once.
        this.loading = Transformations.distinctUntilChanged(this.isLoading);
        this.refreshState = this.loading;
        // Maps the raw id rather than the distinct one, so it emits on every selection, including
        // a repeat of the same race.
        this.screenState = Transformations.map(this.selectedRaceId, id -> id != null);
        // Recomputed only when rankings emits; the race id and pagination are read at that moment,
        // so an empty list counts as empty only once a race is selected and some page's pagination
        // is known.
        this.emptyState = Transformations.map(this.rankings, list -> this.selectedRaceId.getValue() != null && ((List) list).isEmpty() && this.pagination != null);

        // Launched last so that every field the init coroutine can reach through this is already
        // assigned.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RankingInitCoroutine(this, null));
    }

    /**
     * Example: shown [A, B] and a page [C]: persistRaceRanking true gives [C, A, B], false gives
     * [A, B, C]; with reset the old rows are dropped first, giving [C]. A null page or a null item
     * list adds nothing, so reset with null leaves an empty list. It calls setValue, so it must
     * run on the main thread.
     */
    public final void mergeRankings(RankingPagedCollection profile, boolean persistRaceRanking, boolean reset) {
        List emptyList = CollectionsKt.emptyList();
        List list = profile != null && profile.getItems() != null ? profile.getItems() : emptyList;

        MediatorLiveData target = this.rankings;
        // Clearing before the current value is read makes the merge below start from empty;
        // scrollState fires once per reset.
        if (reset) {
            target.setValue(emptyList);
            this.scrollState.setValue(kotlin.Unit.INSTANCE);
        }

        List listG = (List) target.getValue();
        // Working on a copy means the list already held by LiveData is never changed in place, and
        // observers always receive a new list instance.
        List list2 = listG != null ? CollectionsKt.toMutableList((Collection) listG) : new ArrayList();

        ArrayList list3 = new ArrayList();
        if (persistRaceRanking) {
            list3.addAll(list);
            list3.addAll(list2);
        } else {
            list3.addAll(list2);
            list3.addAll(list);
        }
        target.setValue(list3);
    }

    /**
     * Publishing the id before loading lets the header and screenState follow at once; a null id
     * clears the selection without starting a load.
     */
    public final void selectRace(Long raceId) {
        this.selectedRaceId.setValue(raceId);
        if (raceId != null) {
            long raceIdLong = raceId.longValue();
            load(new RaceLoadCoroutine(this, raceIdLong, null));
        }
    }

    /** Loads the selected race's ranking again from its first page. */
    public final void refresh() {
        if (this.selectedRaceId.getValue() != null) {
            selectRace((Long) this.selectedRaceId.getValue());
        }
    }

    /** Loads the next page of the ranking, if there is one and none is loading. */
    public final void loadNextPage() {
        Long raceId = (Long) this.selectedRaceId.getValue();
        Pagination pagination = this.pagination;
        // Example: currentPage 2 of totalPages 3 loads page 3. At 3 of 3, with no pagination yet,
        // with no race selected, or while isLoading is true, nothing starts.
        if (raceId != null && pagination != null && pagination.currentPage < pagination.totalPages && !Boolean.TRUE.equals(this.isLoading.getValue())) {
            load(new RaceLoadCoroutine(this, raceId, null, pagination.currentPage + 1));
        }
    }

    public final void navigate(NavDirections directions) {
        this.navigationEvent.setValue(directions);
    }

    /**
     * Cancelling the prior job before launching means a new selection or refresh stops an
     * in-flight page load, so at most one ranking job is tracked. Cancellation is cooperative and
     * takes effect at the old coroutine's next suspension point.
     */
    private void load(RaceLoadCoroutine coroutine) {
        Job job = this.rankingJob;
        if (job != null) {
            job.cancel(null);
        }
        this.rankingJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine);
    }
}
