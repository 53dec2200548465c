/*
 * Gathers one user's statistics into a single object: a profile summary, one TijdSamenvatting,
 * per-period distances, distance records, and lists of activities, enrollments and group
 * trainings. Several AccountService calls read their replies into this same class, including
 * GetProfiel, getStatsForUser, GetTijdenVrienden and ZoekMijnTijden. The nested classes are
 * non-static, so each instance is tied to an outer model object.
 */
package com.dornevik.eventapp.api.models;

import java.util.Date;
import java.util.List;

public class StatistiekenVoorGebruikerModel {

    public GebuikerSamenvatting Samenvatting;
    public TijdSamenvatting Tijd;
    public List<StatistiekenVoorPeriode> Statistieken;
    /**
     * Record entries pair formatted distance and time strings with raw meters and seconds, so
     * sorting or comparing should use the int fields.
     */
    public List<AfstandPr> Records;
    public List<TijdSamenvatting> Tijden;
    public List<InschrijvingSamenvatting> Inschrijvingen;
    public List<GroepsTrainingSamenvatting> GroepsTrainingen;

    public class InschrijvingSamenvatting {
        public int Id;
        public String Titel;
        public String Datum;
        public Date Date;
        public int WeekInPlan;
        public boolean IsCompleted;
        public boolean IsAvailable;
    }
    public class StatistiekenVoorPeriode {
        public String Periode;
        public String Afstand;
    }
    public class GroepsTrainingSamenvatting {
        public int Id;
        public String Titel;
        public String Datum;
        public Date Date;
    }
    public class AfstandPr {
        public String Afstand;
        public int AfstandInMeters;
        public String Tijd;
        public int TijdInSecondes;
        public String Datum;
        public Date Date;
    }
    public class GebuikerSamenvatting {
        public String Username;
        public String Naam;
        public String ProfielUrl;
        public String ProfielMobielUrl;
        public int AantalTijden;
        public int AantalKilometers;
        public String TijdsDuurForDisplay;
        public String GemiddeldeSnelheidForDisplay;
    }
}
