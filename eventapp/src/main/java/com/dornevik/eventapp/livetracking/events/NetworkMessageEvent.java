package com.dornevik.eventapp.livetracking.events;

/**
 * Posted with a message about a missing or slow network, or with null when the network is fine again.
 */
public class NetworkMessageEvent {

    private final String message;

    public NetworkMessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
