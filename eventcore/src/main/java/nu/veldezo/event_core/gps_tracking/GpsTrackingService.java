package nu.veldezo.event_core.gps_tracking;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.location.Location;

import tracking.TrackingService;
import tracking.StopServiceCoroutine;
import tracking.TimingLoopTracker;

import repositories.TimingRepository;
import repositories.GpsRepository;
import repositories.ParticipantRepository;

import location.LocationProvider;

import lifecycleutil.LifecycleScopes;

import lazyvalues.LazyDelegate;

import coroutinecontexts.CoroutineContexts;

import notifications.NotificationHelper;

import receivers.ReceiverHolder;

import initializers.LazyInitializer;

import logging.Logger;

import nu.veldezo.event_core.data.model.TimingLoop;
import nu.veldezo.event_core.data.model.TimingLoopType;

import coroutineutils.CoroutineUtils;

import enums.EnumEntries;

import kotlinutils.Helper;

public final class GpsTrackingService extends TrackingService {
    public GpsRepository gpsRepository;
    public TimingRepository timingRepository;
    public ParticipantRepository timingLoopRepository;
    public double distanceTravelled;
    public Location lastLocation;
    public LocationProvider locationProvider;
    public NotificationHelper notificationHelper;
    public final LazyDelegate receiverHolder;
    public TimingLoopTracker timingLoopTracker;
    public static final int initialState = 0;

    public enum Type {
        DISTANCE,
        TIMELINE;

        private static final EnumEntries $ENTRIES = Helper.enumEntries(values());

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }
    }

    public GpsTrackingService() {
        LazyInitializer initializer = new LazyInitializer(6, this);
        this.receiverHolder = new LazyDelegate(initializer);
    }

    public final void handleTimingLoop(TimingLoop timingLoop) {
        if (timingLoop.type == TimingLoopType.FINISH) {
            Logger.instance.log("Timeline is type FINISH. Stopping service.");
            CoroutineUtils.launch(LifecycleScopes.lifecycleScope(this), null, null, new StopServiceCoroutine(this, null), 3);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ReceiverHolder receiverHolder = (ReceiverHolder) this.receiverHolder.getValue();
        BroadcastReceiver broadcastReceiver = receiverHolder.receiver;
        if (broadcastReceiver != null) {
            receiverHolder.context.unregisterReceiver(broadcastReceiver);
        }
        receiverHolder.receiver = null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        int result;
        super.onStartCommand(intent, flags, startId);
        String action = intent != null ? intent.getAction() : null;
        if (action != null && action.equals("action_stop_service")) {
            stopTracking();
            // START_NOT_STICKY
            result = 2;
        } else {
            result = ((Number) CoroutineUtils.runBlocking(CoroutineContexts.DEFAULT, new StartLocationCoroutine(this, null))).intValue();
        }
        return result;
    }
}
