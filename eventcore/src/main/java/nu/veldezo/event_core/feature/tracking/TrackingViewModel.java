/*
 * Backs the race tracking map. Optional raceId and participantId arguments are read from the saved
 * state. LiveData chains are then built on three inputs: raceIdTrigger for the chosen race,
 * selectedParticipantId, and poiSelection. These chains feed the map's points of interest, clock,
 * participant pages and camera focus. setRaceId saves the race to preferences before triggering
 * the chains, and selectMarker restyles map markers through MarkerManager before publishing the
 * selection; the constructor calls both last. The fragment starts coroutine loaders through the
 * start methods, and dispose cancels them and clears the markers.
 */
package nu.veldezo.event_core.feature.tracking;

import trackingmap.ObserverAdapter;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModelKt;
import androidx.core.content.SharedPreferencesKt;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;

import kotlin.text.StringsKt;

import trackingmap.FlowUtils;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScope;

import repository.LivePassingRepository;
import repository.ParticipantRepository;
import repository.ProfileRepository;
import repository.RaceRepository;

import preferences.AppPreferences;
import trackingmap.RaceIdEditor;
import trackingmap.TrackedRacesEditor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import trackingmap.ClockFlow;

import nu.veldezo.event_core.data.model.EventSettings;
import nu.veldezo.event_core.data.model.Poi;
import nu.veldezo.event_core.data.model.Profile;

import base.BaseViewModel;

import intrinsics.KotlinIntrinsics;

import util.CoroutineUtils;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import trackingmap.MarkerManager;

import livedata.LiveDataExtensions;

import trackingmap.MediatorObserver;


import theme.AppColors;

import trackingmap.LocationCache;

import combiners.LiveDataCombiner;

import tracking.GpsTracker;
import trackingmap.ProfileSyncRoutine;
import trackingmap.TrackingMapper;
import trackingmap.TrackingSwitchMapper;
import trackingmap.TrackingAnalytics;
import trackingmap.TrackingRoutine;
import livedata.LiveEvent;

public final class TrackingViewModel extends BaseViewModel {
    public Job updateJob;
    public final ProfileRepository profileRepository;
    public final ParticipantRepository participantsRepository;
    public final RaceRepository raceRepository;
    public final LivePassingRepository livePassingRepository;
    public final MarkerManager markerManager;
    public final GpsTracker gpsTracker;
    /**
     * Wall-clock milliseconds, taken once from Date when the view model is constructed.
     */
    public final long startTime;
    /**
     * Null when the navigation argument was absent, otherwise the id that was passed.
     */
    public final Long raceId;
    public final Long participantId;
    public final MutableLiveData showIntro;
    public final MediatorLiveData introVisible;
    public final LocationCache locationCache;
    /**
     * The same LocationCache as locationCache, exposed under a second name.
     */
    public final LocationCache locations;
    public final MutableLiveData selectedParticipantId;
    public final MediatorLiveData selectedParticipant;
    public final MediatorLiveData markerSelection;
    public final MutableLiveData raceIdTrigger;
    public final MediatorLiveData raceIdFlow;
    public final MediatorLiveData raceIdLive;
    public final ArrayList trackedRaces;
    public final MutableLiveData poiSelection;
    public final MutableLiveData mapVisible;
    public final MediatorLiveData poiMarkers;
    public final MediatorLiveData clock;
    public final MediatorLiveData oneSecondTicks;
    public final MediatorLiveData gpsDevices;
    /**
     * A LinkedHashMap, so iterating it follows the order in which entries were put.
     */
    public final LinkedHashMap markersById;
    public final ClockFlow clockFlow;
    public final MediatorLiveData statusFlow;
    public final MediatorLiveData participantDistance;
    /**
     * Holds at most one profile sync, because a new launch first cancels the job held here.
     */
    public Job profileJob;

    public TrackingViewModel(SavedStateHandle savedStateHandle, ProfileRepository profileRepository, ParticipantRepository participantsRepository, RaceRepository raceRepository, LivePassingRepository livePassingRepository, MarkerManager markerManager, GpsTracker gpsTracker) {
        super();
        KotlinIntrinsics.checkNotNullParameter("handle", savedStateHandle);
        KotlinIntrinsics.checkNotNullParameter("profileRepository", profileRepository);
        KotlinIntrinsics.checkNotNullParameter("participantsRepository", participantsRepository);
        KotlinIntrinsics.checkNotNullParameter("raceRepository", raceRepository);
        KotlinIntrinsics.checkNotNullParameter("livePassingRepository", livePassingRepository);
        this.profileRepository = profileRepository;
        this.participantsRepository = participantsRepository;
        this.raceRepository = raceRepository;
        this.livePassingRepository = livePassingRepository;
        this.markerManager = markerManager;
        this.gpsTracker = gpsTracker;
        // An argument that is present but holds null throws here. For example, with only raceId =
        // 12 passed, participantId ends up null and raceId ends up 12.
        boolean containsKey = savedStateHandle.contains("participantId");
        Long raceIdArg = -1L;
        Long participantIdArg;
        if (containsKey) {
            participantIdArg = (Long) savedStateHandle.get("participantId");
            if (participantIdArg == null) {
                throw new IllegalArgumentException("Argument \"participantId\" of type long does not support null values");
            }
        } else {
            // raceIdArg still holds -1 at this point, so participantIdArg gets the absent marker,
            // not a race id.
            participantIdArg = raceIdArg;
        }
        if (savedStateHandle.contains("raceId")) {
            raceIdArg = (Long) savedStateHandle.get("raceId");
            if (raceIdArg == null) {
                throw new IllegalArgumentException("Argument \"raceId\" of type long does not support null values");
            }
        }
        CoroutineScope scope = ViewModelKt.getViewModelScope(this);
        this.startTime = new Date().getTime();
        // -1 marks an argument that was not passed
        this.raceId = raceIdArg.longValue() == -1L ? null : raceIdArg;
        this.participantId = participantIdArg.longValue() == -1L ? null : participantIdArg;
        LiveData profileLive = profileRepository.profile();
        this.showIntro = new MutableLiveData();
        // introVisible drops repeats, so setting showIntro to true twice reaches its observers
        // only once.
        this.introVisible = LiveDataExtensions.distinctUntilChanged(this.showIntro);
        this.locationCache = new LocationCache(1);
        this.locations = this.locationCache;
        this.selectedParticipantId = new MutableLiveData();
        this.selectedParticipant = LiveDataExtensions.distinctUntilChanged(this.selectedParticipantId);
        // markerSelection is fed from the raw selectedParticipantId, not from the deduplicated
        // selectedParticipant.
        MediatorLiveData mediatorLiveData = new MediatorLiveData();
        MediatorObserver sourceObserver = new MediatorObserver(mediatorLiveData, 7);
        mediatorLiveData.addSource(this.selectedParticipantId, new ObserverAdapter(23, sourceObserver));
        this.markerSelection = mediatorLiveData;
        this.raceIdTrigger = new MutableLiveData();
        // Each new race id swaps in the source that TrackingSwitchMapper builds for it, and equal
        // consecutive results are dropped.
        this.raceIdFlow = LiveDataExtensions.distinctUntilChanged(LiveDataExtensions.switchMap(this.raceIdTrigger, new TrackingSwitchMapper(this, 1)));
        this.raceIdLive = LiveDataExtensions.map(this.raceIdFlow, new TrackingMapper(7));
        this.trackedRaces = new ArrayList();
        this.poiSelection = new MutableLiveData();
        this.mapVisible = new MutableLiveData(Boolean.TRUE);
        // Rebuilt when the map visibility, the race's points of interest or the chosen point
        // changes, and emitted only when the result differs from the last one.
        this.poiMarkers = LiveDataExtensions.distinctUntilChanged(LiveDataExtensions.map(LiveDataCombiner.combine(this.mapVisible,
                LiveDataExtensions.map(LiveDataCombiner.combine(LiveDataExtensions.switchMap(this.raceIdTrigger, new TrackingSwitchMapper(this, 2)), LiveDataExtensions.map(this.raceIdFlow, new TrackingMapper(8))), new TrackingMapper(9)), this.poiSelection),
                new TrackingMapper(10)));
        // The trigger is deduplicated before switch-mapping, so setting the same race again does
        // not replace the clock's inner source.
        this.clock = LiveDataExtensions.distinctUntilChanged(LiveDataExtensions.switchMap(LiveDataExtensions.distinctUntilChanged(this.raceIdTrigger), new TrackingSwitchMapper(this, 3)));
        // Throttled at 1000 ms in viewModelScope, while clockFlow below uses 300 ms.
        this.oneSecondTicks = LiveDataExtensions.throttle(LiveDataExtensions.map(this.clock, new TrackingMapper(11)), ViewModelKt.getViewModelScope(this), 1000L);
        // Equal consecutive race lists from raceRepository are not emitted again.
        this.gpsDevices = LiveDataExtensions.distinctUntilChanged(raceRepository.getRaces());
        MediatorLiveData switchMap9 = LiveDataExtensions.switchMap(this.raceIdTrigger, new TrackingSwitchMapper(this, 4));
        this.markersById = new LinkedHashMap();
        // Pairs the race with a fourth per-race source, throttles the result at 300 ms and turns
        // it into a ClockFlow, which getQueryPages maps from.
        this.clockFlow = FlowUtils.toClockFlow(LiveDataExtensions.throttle(LiveDataExtensions.map(LiveDataCombiner.combine(this.raceIdFlow, switchMap9), new TrackingMapper(5)), ViewModelKt.getViewModelScope(this), 300L));
        // Recomputed when either the profile or the race changes.
        this.statusFlow = LiveDataExtensions.map(LiveDataCombiner.combine(profileLive, this.raceIdFlow), new TrackingSwitchMapper(this, 0));
        this.participantDistance = LiveDataExtensions.map(this.markerSelection, new TrackingMapper(6));
        // Reads only the profile value held right now, so if none is loaded yet no sync starts. A
        // sync starts only when the profile exists, newsletter is false, and its event settings
        // exist with liveTrackingUpdates false.
        Profile profile = (Profile) profileLive.getValue();
        if (profile != null && !profile.newsletter) {
            Profile profile1 = (Profile) profileLive.getValue();
            if (profile1 != null) {
                EventSettings eventSettings = profile1.eventSettings;
                if (eventSettings != null && !eventSettings.liveTrackingUpdates) {
                    // Cancelling first keeps at most one sync job in profileJob.
                    Job cancellableJob = this.profileJob;
                    if (cancellableJob != null) {
                        cancellableJob.cancel(null);
                    }
                    this.profileJob = null;
                    this.profileJob = CoroutineUtils.launch(scope, null, null, new ProfileSyncRoutine(this, null), 3);
                }
            }
        }
        // If defaultPreferences was never set up, construction fails here with an
        // uninitialized-property exception.
        SharedPreferences sharedPreferences = AppPreferences.defaultPreferences;
        if (sharedPreferences == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("defaultPreferences");
            throw null;
        }
        // Ids for which the tracking intro was already shown, stored as a ";"-separated list
        String storedValue = sharedPreferences.getString("tracking_intro_shown", null);
        Object storedIds = EmptyList.INSTANCE;
        // A null or empty string leaves the empty list. Parts that are not numbers become -1
        // rather than being dropped, so "12;x;7" gives [12, -1, 7].
        if (storedValue != null && storedValue.length() != 0) {
            Iterable parts = (Iterable) StringsKt.split(storedValue, new String[]{";"}, false, 0);
            ArrayList parsedIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(parts, 10));
            storedIds = parsedIds;
            for (String str : (Iterable<String>) parts) {
                Long parsed = StringsKt.toLongOrNull(str);
                parsedIds.add(Long.valueOf(parsed != null ? parsed.longValue() : -1L));
            }
        }
        // If the current id is not stored yet, it is appended, the list is handed to
        // TrackedRacesEditor for saving, and the intro is shown. For example, with "12;7" stored
        // and current id 9, the list [12, 7, 9] is saved and the intro shows; on the next
        // construction 9 is found, so the intro does not show.
        ArrayList collection = (ArrayList) CollectionsKt.toMutableList((Collection) storedIds);
        if (!collection.contains(AppColors.getCurrentId())) {
            collection.add(Long.valueOf(AppColors.getCurrentId()));
            SharedPreferences sharedPreferences1 = AppPreferences.defaultPreferences;
            if (sharedPreferences1 == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("defaultPreferences");
                throw null;
            }
            SharedPreferencesKt.edit(sharedPreferences1, false, new TrackedRacesEditor(collection, 1));
            this.showIntro.setValue(Boolean.TRUE);
        }
        // Runs last, after every stream above exists, so the chosen race and participant reach
        // chains that are already built.
        Number id = this.raceId;
        if (id != null) {
            setRaceId(id.longValue());
        }
        Long id2 = this.participantId;
        if (id2 != null) {
            selectMarker(id2);
        }
    }

    /**
     * Feeds poiMarkers, the camera focus and getActivePoi, all of which read poiSelection.
     */
    public final void selectPoi(Poi poi) {
        this.poiSelection.setValue(poi);
    }

    /**
     * Negative ids, including the -1 absent marker, are ignored. Otherwise the id is written to
     * preferences through RaceIdEditor before it is set on raceIdTrigger, which drives every
     * race-keyed stream.
     */
    public final void setRaceId(long raceId) {
        if (raceId > -1) {
            SharedPreferences sharedPreferences = AppPreferences.defaultPreferences;
            Long raceId2 = raceId;
            SharedPreferences sharedPreferences1 = AppPreferences.defaultPreferences;
            if (sharedPreferences1 == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("defaultPreferences");
                throw null;
            }
            SharedPreferencesKt.edit(sharedPreferences1, false, new RaceIdEditor(raceId2, 0));
            this.raceIdTrigger.setValue(raceId);
        }
    }

    /**
     * Both null and -1 mean no selection. markerManager is updated first and the
     * selected-participant stream last.
     */
    public final void selectMarker(Long participantId) {
        Long requestedId = participantId;
        Long mId = participantId;
        if (requestedId != null) {
            if (requestedId.longValue() == -1) {
                mId = null;
            }
        }
        // Lower the previously selected marker and hide its shape
        Long mSelectedId = this.markerManager.selectedMarkerId;
        if (mSelectedId != null) {
            Marker marker = (Marker) this.markerManager.markers.get(mSelectedId);
            if (marker != null) {
                // Resting z-index for a marker that is no longer selected.
                marker.setZIndex(700.0f);
            }
        }
        Long mSelectedIdPoly = this.markerManager.selectedMarkerId;
        if (mSelectedIdPoly != null) {
            // polylines holds Polygon shapes keyed by the same participant ids as markers.
            Polygon polygon = (Polygon) this.markerManager.polylines.get(mSelectedIdPoly);
            if (polygon != null) {
                polygon.setVisible(false);
            }
        }
        // Bring the new selection to the front and show its shape
        if (mId != null) {
            Marker marker = (Marker) this.markerManager.markers.get(mId);
            if (marker != null) {
                // Float.MAX_VALUE, so the selected marker is drawn above any other marker.
                marker.setZIndex(3.4028235E38f);
            }
        }
        if (mId != null) {
            Polygon polygon = (Polygon) this.markerManager.polylines.get(mId);
            if (polygon != null) {
                polygon.setVisible(true);
            }
        }
        // Recorded before publishing, so the next call lowers this marker and hides its shape.
        this.markerManager.selectedMarkerId = mId;
        // Compares the raw requested id, before -1 is turned into null. Requesting -1 while
        // nothing is selected therefore still sets null again, which selectedParticipant then
        // drops as a repeat.
        if (!KotlinIntrinsics.areEqual(requestedId, this.selectedParticipant.getValue())) {
            if ((requestedId != null) && (requestedId.longValue() == -1)) {
                requestedId = null;
            }
            this.selectedParticipantId.setValue(requestedId);
        }
    }


    // What TrackingMapFragment observes and starts.

    public TrackingAnalytics analytics;
    /**
     * These streams are built on the first call of their getter and then cached, so each later
     * call returns the same instance.
     */
    private LiveEvent wholeCourseRequested;
    private MediatorLiveData cameraFocusType;
    private MediatorLiveData activeJourneySections;
    private MediatorLiveData queryPages;
    private MediatorLiveData queryPage;
    private final ArrayList<Job> courseJobs = new ArrayList<>();

    /** The whole course is to be in view (a race is chosen, or the full-screen button). */
    public final LiveEvent getWholeCourseRequested() {
        if (this.wholeCourseRequested == null) {
            this.wholeCourseRequested = new LiveEvent(1);
        }
        return this.wholeCourseRequested;
    }

    /** What the camera follows: the selected participant, else the chosen point of interest, else the course. */
    public final MediatorLiveData getCameraFocusType() {
        // Deduplicated, so the focus changes only when the combined participant-and-point result
        // differs.
        if (this.cameraFocusType == null) {
            this.cameraFocusType = LiveDataExtensions.distinctUntilChanged(LiveDataExtensions.map(
                    LiveDataCombiner.combine(this.selectedParticipant, this.poiSelection), new TrackingMapper(15)));
        }
        return this.cameraFocusType;
    }

    /** The chosen race's course in sections between its timing loops, with its loops and points of interest. */
    public final MediatorLiveData getActiveJourneySections() {
        if (this.activeJourneySections == null) {
            // Recomputed when the race or its point-of-interest markers change.
            this.activeJourneySections = LiveDataExtensions.map(LiveDataCombiner.combine(this.raceIdFlow, this.poiMarkers), new TrackingMapper(12));
        }
        return this.activeJourneySections;
    }

    /** The point of interest shown on its card. */
    public final MutableLiveData getActivePoi() {
        // The same object that selectPoi sets.
        return this.poiSelection;
    }

    /** The tracked participants (followed, or with live passings in this race) where they are now, one pager page each. */
    public final MediatorLiveData getQueryPages() {
        if (this.queryPages == null) {
            // Built from clockFlow, so the pages follow its throttled updates.
            this.queryPages = LiveDataExtensions.map(this.clockFlow, new TrackingMapper(13));
        }
        return this.queryPages;
    }

    /** The page of the selected participant. */
    public final MediatorLiveData getQueryPage() {
        if (this.queryPage == null) {
            this.queryPage = LiveDataExtensions.distinctUntilChanged(LiveDataExtensions.map(
                    LiveDataCombiner.combine(this.selectedParticipant, getQueryPages()), new TrackingMapper(14)));
        }
        return this.queryPage;
    }

    /** Loads the event's races and chooses the race to show: the argument's, the one chosen before, else one under way. */
    public final void startRaceUpdates() {
        // Each start call adds another job to courseJobs without stopping earlier ones; dispose
        // cancels all of them.
        this.courseJobs.add(BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TrackingRoutine(this, 0, null)));
    }

    /** Loads the points of interest of each race chosen. */
    public final void startPoiUpdates() {
        this.courseJobs.add(BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TrackingRoutine(this, 1, null)));
    }

    /** Loads the course (route and timing loops) of each race chosen. */
    public final void startJourneyUpdates() {
        this.courseJobs.add(BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TrackingRoutine(this, 2, null)));
    }

    /** Loads the live passings of the tracked participants now and again while the map is open. */
    public final void startQueryUpdates() {
        // The previous query job is cancelled first, so updateJob holds only the latest loop.
        Job job = this.updateJob;
        if (job != null) {
            job.cancel((java.util.concurrent.CancellationException) null);
        }
        this.updateJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TrackingRoutine(this, 3, null));
    }

    /** The map's view is gone: updates stop and its markers are forgotten. */
    public final void dispose() {
        // Stops the query job and every course job, and empties courseJobs so later start calls
        // begin from none. Then the markers are cleared.
        Job job = this.updateJob;
        if (job != null) {
            job.cancel((java.util.concurrent.CancellationException) null);
        }
        this.updateJob = null;
        for (Job courseJob : this.courseJobs) {
            courseJob.cancel((java.util.concurrent.CancellationException) null);
        }
        this.courseJobs.clear();
        this.markerManager.clear();
    }
}
