/*
 * Holds the settings screen state. One mediator mirrors the profile from ProfileRepository.
 * Another mirrors the single anonymous_settings row for the current event, through a Room query
 * that re-runs when that table changes. uiState combines the two, maps the pair through a
 * ReceiverLambda, and debounces the result on viewModelScope. loadingState and events are aliases
 * of the loading flag and the event channel. The static helpers toggle that flag, or push the
 * current values again so uiState recomputes.
 */
package nu.veldezo.event_core.feature.settings;

import settingsui.FunctionObserver;
import settingsui.SettingsTracker;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import repository.ProfileRepository;
import repository.SettingsRepository;

import androidx.lifecycle.LiveData;

import java.util.TreeMap;

import androidx.room.RoomSQLiteQuery;
import livedata.LiveDataDebounce;

import base.BaseViewModel;

import intrinsics.KotlinIntrinsics;

import mediatorlambdas.MediatorLambda;

import livedatacombine.LiveDataCombiner;

import settingsdao.AnonymousSettingsDao;
import settingsdao.QueryCallable;

public final class SettingsViewModel extends BaseViewModel {

    /**
     * Copies each profile emission. refreshIfSuccess sets it again to force downstream
     * recomputation.
     */
    public final MediatorLiveData profileLiveData;
    public final liveevents.EventLiveData eventChannel;
    public final ProfileRepository profileRepository;
    /**
     * Same object as loadingState. The flag has no value until showLoading or hideLoading runs.
     */
    public final MutableLiveData loading;
    public final SettingsRepository settingsRepository;
    public final MediatorLiveData settingsLiveData;
    public final MediatorLiveData uiState;
    public final SettingsTracker tracker;
    public final MutableLiveData loadingState;
    /**
     * Same object as eventChannel.
     */
    public final liveevents.EventLiveData events;

    public SettingsViewModel(ProfileRepository profileRepository, SettingsRepository settingsRepository, SettingsTracker tracker) {
        super();

        // Throws before any field is assigned if either repository is null.
        KotlinIntrinsics.checkNotNull("profileRepository", profileRepository);
        KotlinIntrinsics.checkNotNull("settingsRepository", settingsRepository);

        this.profileRepository = profileRepository;
        this.settingsRepository = settingsRepository;
        this.tracker = tracker;

        MediatorLiveData profileMediator = new MediatorLiveData();
        LiveData profileSource = profileRepository.getProfileLiveData();
        // Every emission from the repository's profile LiveData goes to MediatorLambda code 5,
        // which is bound to this mediator.
        profileMediator.addSource(profileSource, new FunctionObserver(1, new MediatorLambda(profileMediator, 5)));
        this.profileLiveData = profileMediator;

        MediatorLiveData settingsMediator = new MediatorLiveData();
        // Read once at construction. The query stays bound to that event id for the life of this
        // view model.
        long eventId = theme.AppColors.getEventId();
        AnonymousSettingsDao settingsDao = (AnonymousSettingsDao) settingsRepository.settingsDao;
        // Explicit null check on the DAO.
        settingsDao.getClass();
        TreeMap queryPool = RoomSQLiteQuery.queryPool;
        // Takes a query from Room's pool with one bind slot. LIMIT 1 means at most one row per
        // run.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM anonymous_settings WHERE eventId=? LIMIT 1", 1);
        // Bind indexes start at 1, so this fills the single "?" placeholder.
        query.bindLong(1, eventId);
        // While the LiveData is observed, Room runs QueryCallable again whenever
        // anonymous_settings is invalidated.
        LiveData settingsSource = settingsDao.database.getInvalidationTracker().createLiveData(new String[]{"anonymous_settings"}, new QueryCallable(settingsDao, query, 0));
        settingsMediator.addSource(settingsSource, new FunctionObserver(1, new MediatorLambda(settingsMediator, 6)));
        this.settingsLiveData = settingsMediator;

        // Combines profile and settings, mapped to the UI state with a 200 delay value.
        this.uiState = LiveDataDebounce.debounce(livedatautils.LiveDataTransforms.map(LiveDataCombiner.combine(profileMediator, settingsMediator), new viewmodellambdas.ReceiverLambda(6, this)), androidx.lifecycle.ViewModelKt.getViewModelScope(this), 200L);

        this.loading = new MutableLiveData();
        this.loadingState = this.loading;
        // Backing channel that events exposes.
        this.eventChannel = new liveevents.EventLiveData(3);
        this.events = this.eventChannel;
    }

    public static final void hideLoading(SettingsViewModel settingsViewModel) {
        // setValue must be called on the main thread.
        settingsViewModel.loading.setValue(Boolean.FALSE);
    }

    // Re-emits the current profile and settings when the result carries no error.
    public static final void refreshIfSuccess(SettingsViewModel settingsViewModel, results.CallResult result) {
        // Throws if the view model passed in is null.
        settingsViewModel.getClass();
        // A null error means success. Setting an unchanged value still notifies observers, so the
        // combined source emits again and uiState recomputes after the debounce. If a mediator has
        // no value yet, it is set to null explicitly.
        if (resultutils.ResultErrors.errorOf(result) == null) {
            MediatorLiveData profile = settingsViewModel.profileLiveData;
            profile.setValue(profile.getValue());
            MediatorLiveData settings = settingsViewModel.settingsLiveData;
            settings.setValue(settings.getValue());
        }
    }

    public static final void showLoading(SettingsViewModel settingsViewModel) {
        // Also main-thread only, like hideLoading.
        settingsViewModel.loading.setValue(Boolean.TRUE);
    }
}
