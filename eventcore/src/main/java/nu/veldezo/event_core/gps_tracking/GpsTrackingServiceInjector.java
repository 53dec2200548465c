/*
 * Declares the entry point through which a GpsTrackingService gets its injected fields.
 */
package nu.veldezo.event_core.gps_tracking;

/** Injects GpsTrackingService (Hilt's GpsTrackingService_GeneratedInjector). */
public interface GpsTrackingServiceInjector {
    void injectGpsTrackingService(GpsTrackingService service);
}
