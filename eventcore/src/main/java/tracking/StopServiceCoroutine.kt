package tracking

import android.app.Service
import androidx.core.app.ServiceCompat
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.gps_tracking.GpsTrackingService

/** Ends the GPS tracking: no more positions, the session is stopped, the service leaves the foreground and stops. */
class StopServiceCoroutine(
    private val service: GpsTrackingService,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        service.locationProvider?.removeUpdates()
        service.gpsRepository?.active()?.let { service.gpsRepository.stop(it.participant.id) }
        ServiceCompat.stopForeground(service, ServiceCompat.STOP_FOREGROUND_REMOVE)
        service.stopSelf()
    }
}

/** Lazy values of the GPS tracking service: 6 its broadcast receiver's holder. */
class LazyInitializer(@Suppress("UNUSED_PARAMETER") id: Int, private val service: Service) : () -> Any {
    override fun invoke(): Any = receivers.ReceiverHolder(service)
}
