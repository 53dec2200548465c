package nu.veldezo.event_core.feature.sponsor;

import androidx.camera.core.e_2;

import base.BaseViewModel;

import coroutines.CoroutineUtils;

import dao.QueryCallable;
import dao.SponsorDao;

import database.SqlQuery;
import database.TrackingLiveData;

import java.util.TreeMap;

import query.QueryFactory;

import repository.SponsorRepository;

import sponsorlist.LoadCategoriesCoroutine;
import sponsorlist.SponsorAnalytics;

public final class SponsorViewModel extends BaseViewModel {
    public final SponsorRepository sponsorRepository;
    public final SponsorAnalytics analytics;
    public final TrackingLiveData categories;

    public SponsorViewModel(SponsorRepository sponsorRepository, SponsorAnalytics sponsorAnalytics) {
        super();
        this.sponsorRepository = sponsorRepository;
        this.analytics = sponsorAnalytics;
        SponsorDao sponsorDao = (SponsorDao) sponsorRepository.sponsorDao;
        sponsorDao.getClass();
        TreeMap queryPool = SqlQuery.queryPool;
        SqlQuery sqlQuery = QueryFactory.acquire(0, "SELECT * FROM sponsor_category");
        // Live list of sponsor categories, refreshed when the table changes
        this.categories = sponsorDao.database.invalidationTracker.createLiveData(new String[]{"sponsor_category"}, new QueryCallable(sponsorDao, 13, sqlQuery));
        CoroutineUtils.launch(e_2.H(this), null, null, new LoadCategoriesCoroutine(this, null), 3);
    }
}
