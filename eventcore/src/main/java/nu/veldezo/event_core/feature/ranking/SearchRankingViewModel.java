/*
 * Keeps the search results for one race's ranking. search cancels any running search job and
 * starts a new one with the given text and reset flag. mergeResults adds a fetched page to
 * rankingItems, before or after the rows already held. raceId stays -1 until the search fragment
 * copies it from its arguments, and rankingItems is also recomputed whenever queryInput changes.
 */
package nu.veldezo.event_core.feature.ranking;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelKt;

import base.BaseViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.collections.CollectionsKt;

import nu.veldezo.event_core.data.model.RankingPagedCollection;
import nu.veldezo.shared.data.model.Pagination;

import rankingui.SearchCoroutine;
import rankingui.SearchRankingViewModelFunction;

import repository.RaceRepository;
import repository.RankingRepository;

public final class SearchRankingViewModel extends BaseViewModel {

    public final RankingRepository rankingRepository;
    public final RaceRepository raceRepository;

    public final MutableLiveData queryInput;
    public final MutableLiveData searchQuery;
    public final LiveData normalizedQuery;

    /**
     * Stays -1 until SearchRankingFragment.onCreate assigns the race id from its navigation
     * arguments.
     */
    public long raceId;

    public final MediatorLiveData rankingItems;
    public final MediatorLiveData rankingItemsPublic;

    public Job searchJob;
    public Pagination pagination;
    /**
     * This field initializer runs after the base constructor and before the constructor body, so
     * it refers to the base class's state.
     */
    public final LiveData events = this.state;
    public String sportType, query;

    public SearchRankingViewModel(RankingRepository rankingRepository, RaceRepository raceRepository) {
        Intrinsics.checkNotNullParameter(rankingRepository, "rankingRepository");
        Intrinsics.checkNotNullParameter(raceRepository, "raceRepository");

        this.rankingRepository = rankingRepository;
        this.raceRepository = raceRepository;

        this.queryInput = new MutableLiveData();
        this.searchQuery = new MutableLiveData();
        this.normalizedQuery = Transformations.switchMap(this.searchQuery, (kotlin.jvm.functions.Function1) new SearchRankingViewModelFunction(this, 0));
        this.raceId = -1L;

        MediatorLiveData rankingItemsMerge = new MediatorLiveData();
        SearchRankingViewModelFunction resultItemsSource = new SearchRankingViewModelFunction(this, 1);
        rankingItemsMerge.addSource(this.queryInput, resultItemsSource::invoke);
        this.rankingItems = rankingItemsMerge;

        // Same instance as rankingItems, read by the search fragment's observer.
        this.rankingItemsPublic = this.rankingItems;
    }

    /**
     * Example: held [A, B] and a page [C]: prepend gives [C, A, B], otherwise [A, B, C]. The page
     * and its item list are dereferenced, so a null page fails, and the held list is copied rather
     * than changed in place. It uses setValue, so it must be called on the main thread.
     */
    public static final void mergeResults(SearchRankingViewModel model, RankingPagedCollection rankingPagedCollection, boolean prepend) {
        MediatorLiveData target = model.rankingItems;
        List list = (List) target.getValue();
        List arrayList = list != null ? CollectionsKt.toMutableList((Collection) list) : new ArrayList();
        ArrayList list3 = new ArrayList();
        List list2 = rankingPagedCollection.getItems();
        if (prepend) {
            list3.addAll(list2);
            list3.addAll(arrayList);
        } else {
            list3.addAll(arrayList);
            list3.addAll(list2);
        }
        target.setValue(list3);
    }

    /**
     * Cancelling the previous job first keeps an older, slower query from running alongside the
     * new one; only the newest job is kept in searchJob.
     */
    public final void search(String text, boolean reset) {
        Job job = this.searchJob;
        if (job != null) {
            job.cancel(null);
        }
        this.searchJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SearchCoroutine(reset, this, text, null));
    }


}
