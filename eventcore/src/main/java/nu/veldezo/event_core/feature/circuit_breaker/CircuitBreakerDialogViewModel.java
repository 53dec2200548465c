/*
 * Holds the circuit breaker dialog's analytics handle, the time the view model was created, and a
 * state LiveData that the dialog observes.
 */
package nu.veldezo.event_core.feature.circuit_breaker;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.time.LocalDateTime;

import circuitbreaker.CircuitBreakerAnalytics;

public final class CircuitBreakerDialogViewModel extends ViewModel {
    public final CircuitBreakerAnalytics analytics;
    public final LocalDateTime startTime;
    public final MutableLiveData mutableState;
    public final MutableLiveData state;

    public CircuitBreakerDialogViewModel(CircuitBreakerAnalytics analytics) {
        this.analytics = analytics;
        // Captured once, so the time survives the dialog's view being recreated for as long as the
        // view model is kept.
        startTime = LocalDateTime.now();
        mutableState = new MutableLiveData();
        // Both fields point to one instance, so a value posted to mutableState reaches observers
        // of state.
        state = mutableState;
    }
}
