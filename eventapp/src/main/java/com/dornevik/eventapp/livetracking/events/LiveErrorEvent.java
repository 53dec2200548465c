package com.dornevik.eventapp.livetracking.events;

/**
 * Posted when a live tracking call (e.g. the participant search) failed.
 */
public class LiveErrorEvent {

    public int errorType;
    public Throwable throwable;

    public LiveErrorEvent(int errorType, Throwable throwable) {
        this.errorType = errorType;
        this.throwable = throwable;
    }
}
