/*
 * Describes a circular geofence by its centre and its radius in metres, with an active date
 * window; eventId stays null until setEventId runs.
 */
package com.dornevik.eventapp.config.models;

import java.util.Date;

public class EventGeofenceSummary {
    public String Id;
    public Date LastModifiedOn;
    public Date EnabledFrom;
    public Date EnabledTill;
    public int RadiusInM;
    public double Latitude;
    public double Longitude;
    private Integer eventId;

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public Integer getEventId() {
        return eventId;
    }
}
