/*
 * Gives the sponsor screen its category list and its analytics helper. The constructor builds a
 * Room-backed LiveData over the sponsor_category table and then starts LoadCategoriesCoroutine
 * with this view model.
 */
package nu.veldezo.event_core.feature.sponsor;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;

import base.BaseViewModel;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import dao.SponsorDao_Impl;

import androidx.room.RoomSQLiteQuery;

import repository.SponsorRepository;

import sponsorlist.LoadCategoriesCoroutine;
import sponsorlist.SponsorAnalytics;

public final class SponsorViewModel extends BaseViewModel {
    public final SponsorRepository sponsorRepository;
    public final SponsorAnalytics analytics;
    public final LiveData categories;

    public SponsorViewModel(SponsorRepository sponsorRepository, SponsorAnalytics sponsorAnalytics) {
        super();
        this.sponsorRepository = sponsorRepository;
        this.analytics = sponsorAnalytics;
        SponsorDao_Impl sponsorDao = (SponsorDao_Impl) sponsorRepository.sponsorDao;
        // Fails fast with a NullPointerException if the repository holds no DAO.
        sponsorDao.getClass();
        // The zero is the number of bind arguments, since the query takes no parameters.
        RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM sponsor_category", 0);
        // Live list of sponsor categories, refreshed when the table changes
        this.categories = sponsorDao.database.getInvalidationTracker().createLiveData(new String[]{"sponsor_category"}, () -> sponsorDao.readAll(sqlQuery));
        // Starts at once (CoroutineStart.DEFAULT) and is cancelled with viewModelScope when the
        // ViewModel is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadCategoriesCoroutine(this, null));
    }
}
