/*
 * Holds one waypoint in public, mutable fields: a title, an audio fragment key, a distance from
 * the start and a radius in meters, and a latitude/longitude pair, all set by the single
 * constructor.
 */
package com.dornevik.eventapp.workout.tracking;

public class InschrijvingWaypoint
{
    public String Titel;
    public int AfstandVanafStartInMeters;
    public String AudioFragmentKey;
    public int RadiusInMeters;
    public double Latitude;
    public double Longitude;

    /**
     * The parameter order differs from the field order, with the audio key second and the distance
     * third, so callers must follow this signature rather than the field layout.
     */
    public InschrijvingWaypoint(String titel, String audioFragmentKey, int afstandVanafStartInMeters, int radiusInMeters, double latitude, double longitude)
    {
        this.Titel = titel;
        this.AfstandVanafStartInMeters = afstandVanafStartInMeters;
        this.AudioFragmentKey = audioFragmentKey;
        this.RadiusInMeters = radiusInMeters;
        this.Latitude = latitude;
        this.Longitude = longitude;
    }
}
