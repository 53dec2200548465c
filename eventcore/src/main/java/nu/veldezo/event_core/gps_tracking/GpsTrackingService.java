/*
 * Runs GPS tracking as a service. A start command without the stop action blocks until
 * StartLocationCoroutine yields the start result, while the stop action ends tracking at once.
 * Reaching a timing loop of type FINISH stops the service from a coroutine in its lifecycle scope.
 * A lazily created receiver holder is unregistered in onDestroy.
 */
package nu.veldezo.event_core.gps_tracking;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.location.Location;

import tracking.TrackingService;
import tracking.StopServiceCoroutine;
import tracking.TimingLoopTracker;

import repository.TimingRepository;
import repository.GpsRepository;
import repository.ParticipantRepository;

import location.LocationProvider;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.coroutines.EmptyCoroutineContext;

import notifications.NotificationHelper;

import receivers.ReceiverHolder;

import tracking.LazyInitializer;

import logging.Logger;

import nu.veldezo.event_core.data.model.TimingLoop;
import nu.veldezo.event_core.data.model.TimingLoopType;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public final class GpsTrackingService extends TrackingService {
    public GpsRepository gpsRepository;
    public TimingRepository timingRepository;
    public ParticipantRepository timingLoopRepository;
    public double distanceTravelled;
    public Location lastLocation;
    public LocationProvider locationProvider;
    public NotificationHelper notificationHelper;
    /**
     * Created on first getValue; onDestroy reads it, so it is created then even if tracking never
     * used it.
     */
    public final Lazy receiverHolder;
    public TimingLoopTracker timingLoopTracker;
    public static final int initialState = 0;

    public enum Type {
        DISTANCE,
        TIMELINE;

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }
    }

    public GpsTrackingService() {
        LazyInitializer initializer = new LazyInitializer(6, this);
        this.receiverHolder = LazyKt.lazy(initializer);
    }

    public final void handleTimingLoop(TimingLoop timingLoop) {
        // Only a FINISH loop ends tracking; other loop types are ignored here.
        if (timingLoop.getType() == TimingLoopType.FINISH) {
            Logger.instance.log("Timeline is type FINISH. Stopping service.");
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StopServiceCoroutine(this, null));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ReceiverHolder receiverHolder = (ReceiverHolder) this.receiverHolder.getValue();
        BroadcastReceiver broadcastReceiver = receiverHolder.receiver;
        // The null check lets onDestroy run whether or not a receiver was registered, and clearing
        // it afterwards prevents a second unregister.
        if (broadcastReceiver != null) {
            receiverHolder.context.unregisterReceiver(broadcastReceiver);
        }
        receiverHolder.receiver = null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        int result;
        super.onStartCommand(intent, flags, startId);
        // A null intent, which a restarted service can receive, is treated as a start command.
        String action = intent != null ? intent.getAction() : null;
        if (action != null && action.equals("action_stop_service")) {
            stopTracking();
            // START_NOT_STICKY
            result = 2;
        } else {
            // runBlocking holds the calling thread, the main thread for service callbacks, until
            // the coroutine returns the value handed back to the system.
            result = ((Number) StartLocationCoroutine.runBlocking(EmptyCoroutineContext.INSTANCE, new StartLocationCoroutine(this, null))).intValue();
        }
        return result;
    }
}
