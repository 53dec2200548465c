/*
 * Fills the injected fields of the push-message service and the GPS-tracking service from the
 * singleton entry point's providers. The GPS service also gets two helpers built around the
 * service itself.
 */
package di;

import android.app.Service;
import appcomponents.ApplicationEntryPoint;
import dagger.hilt.android.components.ServiceComponent;
import nu.veldezo.event_core.feature.push.PushMessageService;
import nu.veldezo.event_core.feature.push.PushMessageServiceInjector;

/** Component of one service: injects PushMessageService and GpsTrackingService. */
public final class ServiceComponentImpl implements dagger.hilt.internal.GeneratedComponent, ServiceComponent, PushMessageServiceInjector,
        nu.veldezo.event_core.gps_tracking.GpsTrackingServiceInjector {
    public final ApplicationEntryPoint singletonComponent;
    public final Service service;

    public ServiceComponentImpl(ApplicationEntryPoint singletonComponent, Service service) {
        this.singletonComponent = singletonComponent;
        this.service = service;
    }

    @Override
    public void injectPushMessageService(PushMessageService service) {
        ApplicationEntryPoint s = singletonComponent;
        service.settingsRepository = s.settingsRepositoryProvider.get();
        // The DAO is not taken from a provider of its own. It is reached through the database
        // helper on every injection, so getDatabase runs while the service is being injected.
        service.livePassingDao = s.databaseHelperProvider.get().getDatabase().getPassingDao();
        service.eventRepository = s.eventRepositoryProvider.get();
        service.participantsRepository = s.participantRepositoryProvider.get();
        service.resultRepository = s.resultRepositoryProvider.get();
        service.notificationRepository = s.notificationsRepositoryProvider.get();
    }

    @Override
    public void injectGpsTrackingService(nu.veldezo.event_core.gps_tracking.GpsTrackingService service) {
        ApplicationEntryPoint s = singletonComponent;
        service.gpsRepository = s.gpsRepositoryProvider.get();
        service.timingRepository = s.timingRepositoryProvider.get();
        service.timingLoopRepository = s.participantRepositoryProvider.get();
        // Both helpers are created new on each injection and wrap the service being injected, not
        // the service field this component was built with.
        service.locationProvider = new location.LocationProvider(service);
        service.notificationHelper = new notifications.NotificationHelper(service);
    }
}
