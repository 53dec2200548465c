package nu.veldezo.event_core.feature.settings;

import settingsui.FunctionObserver;
import settingsui.SettingsTracker;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import repositories.ProfileRepository;
import repositories.SettingsRepository;

import roomquery.SqlQueryPool;

import java.util.TreeMap;

import roomruntime.SqlQuery;
import roomruntime.TrackingLiveData;

import basemodel.BaseViewModel;

import kotlinchecks.KotlinIntrinsics;

import mediatorlambdas.MediatorLambda;

import livedatacombine.LiveDataCombiner;

import settingsdao.AnonymousSettingsDao;
import settingsdao.QueryCallable;

public final class SettingsViewModel extends BaseViewModel {

    public final MediatorLiveData profileLiveData;
    public final liveevents.EventLiveData eventChannel;
    public final ProfileRepository profileRepository;
    public final MutableLiveData loading;
    public final SettingsRepository settingsRepository;
    public final MediatorLiveData settingsLiveData;
    public final MediatorLiveData uiState;
    public final SettingsTracker tracker;
    public final MutableLiveData loadingState;
    public final liveevents.EventLiveData events;

    public SettingsViewModel(ProfileRepository profileRepository, SettingsRepository settingsRepository, SettingsTracker tracker) {
        super();

        KotlinIntrinsics.checkNotNull("profileRepository", profileRepository);
        KotlinIntrinsics.checkNotNull("settingsRepository", settingsRepository);

        this.profileRepository = profileRepository;
        this.settingsRepository = settingsRepository;
        this.tracker = tracker;

        MediatorLiveData profileMediator = new MediatorLiveData();
        TrackingLiveData profileSource = profileRepository.getProfileLiveData();
        profileMediator.addSource(profileSource, new FunctionObserver(1, new MediatorLambda(profileMediator, 5)));
        this.profileLiveData = profileMediator;

        MediatorLiveData settingsMediator = new MediatorLiveData();
        long eventId = appconfig.AppColors.getEventId();
        AnonymousSettingsDao settingsDao = (AnonymousSettingsDao) settingsRepository.settingsDao;
        settingsDao.getClass();
        TreeMap queryPool = SqlQuery.queryPool;
        SqlQuery query = SqlQueryPool.acquire(1, "SELECT * FROM anonymous_settings WHERE eventId=? LIMIT 1");
        query.bindLong(1, eventId);
        TrackingLiveData settingsSource = settingsDao.database.invalidationTracker.createLiveData(new String[]{"anonymous_settings"}, new QueryCallable(settingsDao, query, 0));
        settingsMediator.addSource(settingsSource, new FunctionObserver(1, new MediatorLambda(settingsMediator, 6)));
        this.settingsLiveData = settingsMediator;

        // Combines profile and settings, mapped to the UI state with a 200 delay value.
        this.uiState = androidx.camera.extensions.internal.sessionprocessor.d_2.g(livedatautils.LiveDataTransforms.map(LiveDataCombiner.combine(profileMediator, settingsMediator), new viewmodellambdas.ReceiverLambda(6, this)), androidx.camera.core.e_2.H(this), 200L);

        this.loading = new MutableLiveData();
        this.loadingState = this.loading;
        this.eventChannel = new liveevents.EventLiveData(3);
        this.events = this.eventChannel;
    }

    public static final void hideLoading(SettingsViewModel settingsViewModel) {
        settingsViewModel.loading.l(Boolean.FALSE);
    }

    // Re-emits the current profile and settings when the result carries no error.
    public static final void refreshIfSuccess(SettingsViewModel settingsViewModel, results.CallResult result) {
        settingsViewModel.getClass();
        if (resultutils.ResultErrors.errorOf(result) == null) {
            MediatorLiveData profile = settingsViewModel.profileLiveData;
            profile.l(profile.getValue());
            MediatorLiveData settings = settingsViewModel.settingsLiveData;
            settings.l(settings.getValue());
        }
    }

    public static final void showLoading(SettingsViewModel settingsViewModel) {
        settingsViewModel.loading.l(Boolean.TRUE);
    }
}
