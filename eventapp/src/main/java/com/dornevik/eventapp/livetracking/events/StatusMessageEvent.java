package com.dornevik.eventapp.livetracking.events;

/**
 * Posted with the status message the live position API returned.
 */
public class StatusMessageEvent {

    private final String message;

    public StatusMessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
