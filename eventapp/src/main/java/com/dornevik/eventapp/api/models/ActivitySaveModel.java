package com.dornevik.eventapp.api.models;

/**
 * A recorded activity as sent to the server (and kept as local backup).
 */
public class ActivitySaveModel {
    public String userGuid;
    public int afstandInMeters;
    public long tijdInSecondes;
    public String parcoursId;
    public String trainingId;
    public String tijdId;
    public boolean postToFacebook;
    public boolean postToTwitter;
    public String emi;
    public String uitrustingId;
    public int activiteit;
    public String starttijd;
    public int startTijdOffsetMinuten;
    public String metingen;
    public String tussentijden;
    public String opmerkingen;
    public TijdSamenvatting.ActivityFeeling feeling;
}
