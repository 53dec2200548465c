/*
 * Drives the phone's own GPS tracking screen. participantIdInput is mapped to two keys, and each
 * key is switch-mapped to a source, one for the position and one for the GPS status. Those two
 * sources, the inherited state and the repository's location updates are merged into a
 * TrackingSnapshot. The snapshot is mapped to trackingState and, paired with the position, to
 * trackingSummary. startTracking launches the start routine in viewModelScope, and dispose cancels
 * whatever trackingJob holds. The race, participant status and GPS-off streams come straight from
 * the injected GpsTracker.
 */
package nu.veldezo.event_core.feature.tracking;

import android.location.Location;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.maps.model.Polyline;

import kotlinx.coroutines.Job;

import repository.GpsLiveTrackingRepository;
import repository.ParticipantRepository;
import repository.RaceRepository;

import hi.LoopRepository;
import hi.PassingsRepository;
import hi.PointsRepository;
import repository.SettingsRepository;
import hi.TrackingSession;

import java.time.ZonedDateTime;

import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.data.model.Race;
import nu.veldezo.event_core.data.model.TimingLoop;
import nu.veldezo.event_core.gps_tracking.GpsTrackingService;

import base.BaseViewModel;

import intrinsics.KotlinIntrinsics;

import util.CoroutineUtils;


import tracking.TrackingCallback;

import androidx.lifecycle.ViewModelKt;

import tracking.SourceObserver;

import livedata.LiveDataExtensions;

import tracking.TrackingSnapshot;

import combiners.LiveDataCombiner;

import tracking.GpsTracker;
import tracking.GpsTrackingMapper;
import tracking.StartTrackingRoutine;
import trackingmap.TrackingMapper;

public final class GpsTrackingViewModel extends BaseViewModel {
    public Location lastLocation;
    public Polyline trackPolyline;
    /**
     * Job of the running tracking, or null; dispose cancels it and then clears it.
     */
    public Job trackingJob;
    public final ParticipantRepository participantsRepository;
    public final RaceRepository raceRepository;
    public final GpsLiveTrackingRepository gpsLiveTrackingRepository;
    public final TrackingSession trackingSession;
    public final LoopRepository loopRepository;
    public final PassingsRepository passingsRepository;
    public final SettingsRepository settingsRepository;
    public final PointsRepository pointsRepository;
    public final GpsTracker trackingUpdates;
    public final MutableLiveData participantIdInput;
    public final MediatorLiveData currentPosition;
    public final MediatorLiveData gpsStatus;
    public final MediatorLiveData trackingState;
    public final MediatorLiveData trackingSummary;
    public final MutableLiveData inputTrigger;
    public final MutableLiveData inputFlow;
    public final MediatorLiveData displayCoordinates;

    public GpsTrackingViewModel(ParticipantRepository participantsRepository, RaceRepository raceRepository, GpsLiveTrackingRepository gpsLiveTrackingRepository, TrackingSession trackingSession, LoopRepository loopRepository, PassingsRepository passingsRepository, SettingsRepository settingsRepository, PointsRepository pointsRepository, GpsTracker trackingUpdates) {
        super();
        KotlinIntrinsics.checkNotNullParameter("participantsRepository", participantsRepository);
        KotlinIntrinsics.checkNotNullParameter("raceRepository", raceRepository);
        KotlinIntrinsics.checkNotNullParameter("gpsLiveTrackingRepository", gpsLiveTrackingRepository);
        this.participantsRepository = participantsRepository;
        this.raceRepository = raceRepository;
        this.gpsLiveTrackingRepository = gpsLiveTrackingRepository;
        this.trackingSession = trackingSession;
        this.loopRepository = loopRepository;
        this.passingsRepository = passingsRepository;
        this.settingsRepository = settingsRepository;
        this.pointsRepository = pointsRepository;
        this.trackingUpdates = trackingUpdates;
        // Starts at null, so the first keys mapped below are computed from null before any
        // participant is set.
        this.participantIdInput = new MutableLiveData(null);
        MediatorLiveData statusSource = LiveDataExtensions.map(this.participantIdInput, new TrackingMapper(0));
        MediatorLiveData positionSource = LiveDataExtensions.map(this.participantIdInput, new TrackingMapper(1));
        // Taken before the mediator below is built, because its current value goes into the seed
        // snapshot.
        LiveData locationUpdates = this.gpsLiveTrackingRepository.getLocationUpdates();
        this.currentPosition = LiveDataExtensions.switchMap(positionSource, new GpsTrackingMapper(this, 0));
        // distinctUntilChanged stops an equal status from emitting again and rebuilding the
        // snapshot to no effect.
        this.gpsStatus = LiveDataExtensions.distinctUntilChanged(LiveDataExtensions.switchMap(statusSource, new GpsTrackingMapper(this, 1)));
        LiveData baseSource = this.state;
        // Construction fails with an exception here if the inherited state source is null.
        KotlinIntrinsics.checkNotNullParameter("f1", baseSource);
        // Combines the four sources into one snapshot that is refreshed whenever any of them changes
        MediatorLiveData mediatorLiveData = new MediatorLiveData();
        // Seeded with the sources' present values, any of which may be null, so the mediator holds
        // a value before any source emits.
        mediatorLiveData.setValue(new TrackingSnapshot(baseSource.getValue(), this.gpsStatus.getValue(), this.currentPosition.getValue(), locationUpdates.getValue()));
        // MediatorLiveData only observes its sources while it is itself observed, so the snapshot
        // stays current only while something downstream, such as trackingState, is being watched.
        mediatorLiveData.addSource(baseSource, new SourceObserver(mediatorLiveData, 5));
        mediatorLiveData.addSource(this.gpsStatus, new SourceObserver(mediatorLiveData, 6));
        mediatorLiveData.addSource(this.currentPosition, new SourceObserver(mediatorLiveData, 7));
        mediatorLiveData.addSource(locationUpdates, new SourceObserver(mediatorLiveData, 8));
        this.trackingState = LiveDataExtensions.distinctUntilChanged(LiveDataExtensions.map(mediatorLiveData, new GpsTrackingMapper(this, 2)));
        // Recomputed when either the position or the deduplicated tracking state changes.
        this.trackingSummary = LiveDataExtensions.map(LiveDataCombiner.combine(this.currentPosition, this.trackingState), new TrackingMapper(2));
        this.inputTrigger = new MutableLiveData();
        // inputFlow is inputTrigger under a second name; it starts without a value, so
        // displayCoordinates emits nothing until inputTrigger is set.
        this.inputFlow = this.inputTrigger;
        this.displayCoordinates = LiveDataExtensions.map(this.inputFlow, new TrackingMapper(3));
    }

    /**
     * Runs StartTrackingRoutine in viewModelScope, so the routine is cancelled with that scope
     * when the view model is cleared. Every argument is handed to the routine, together with the
     * view model and the callback.
     */
    public static final void startTracking(GpsTrackingViewModel model, Participant participant, Race race, TimingLoop loop,
            ZonedDateTime time, GpsTrackingService.Type type, TrackingCallback callback) {
        CoroutineUtils.launch(ViewModelKt.getViewModelScope(model), null, null,
                new StartTrackingRoutine(loop, time, participant, race, type, model, callback, null), 3);
    }


    // What TrackingMapFragment observes.

    /** The phone's GPS tracking of the user: their participant, race and progress, while it runs and once they finish. */
    public final LiveData getCurrentRaceAthlete() {
        return this.trackingUpdates.getStatus();
    }

    /** The race the phone tracks. */
    public final LiveData getCurrentRace() {
        return this.trackingUpdates.getRace();
    }

    /** Asks the user to turn the GPS on: it went off while tracking. */
    public final LiveData getGpsDialogResolution() {
        return this.trackingUpdates.getGpsOff();
    }

    /**
     * Cancels the job with no cause, then clears the field, so a second call does nothing.
     */
    public final void dispose() {
        Job job = this.trackingJob;
        if (job != null) {
            job.cancel((java.util.concurrent.CancellationException) null);
        }
        this.trackingJob = null;
    }
}
