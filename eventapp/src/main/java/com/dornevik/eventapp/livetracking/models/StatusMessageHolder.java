/*
 * Holds a status message and whether it was dismissed; the flag starts false.
 */
package com.dornevik.eventapp.livetracking.models;

public class StatusMessageHolder {

    public String statusMessage;
    public boolean hasBeenDismissed;

    public StatusMessageHolder(String statusMessage) {
        this.statusMessage = statusMessage;
    }
}
