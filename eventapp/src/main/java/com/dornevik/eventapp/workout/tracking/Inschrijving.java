package com.dornevik.eventapp.workout.tracking;

import java.util.ArrayList;
import java.util.Date;

/**
 * Inschrijving bevat gegevens die samen een bepaalde route vertegenwoordigen
 * - Distance
 * - Oefeningen
 * - Waypoints
 */
public class Inschrijving {

    // Constantes voor de verschillende soorten doelen
    public static final int DOEL_NONE = -1;
    public static final int EIGEN_INTERVALTRAINING = 999;
    public static final int DOEL_ROUTE = 998;
    public static final int DOEL_FUNDRUNNER = 10;
    public static final int DOEL_VRIEND = 9;
    public static final int DOEL_ZELF = 8;
    public static final int DOEL_AFSTAND_TIJD = 0;
    public static final int DOEL_AFSTAND = 1;
    public static final int DOEL_TIJD = 2;
    public static final int DOEL_SNELHEID = 3;
    public static final int DOEL_CALORIEEN = 4;
    public static final int DOEL_GHOST_RUNNING = 5;

    public String Datum;
    public String Titel;
    public String Omschrijving;
    public boolean HasHiddenOefeningen;
    public boolean HasHiddenStreven;
    public Integer TrainingId;
    public Integer ParcoursId;
    public String RoutePathEncoded;
    public int AfstandInMeters;
    public int StreeftijdInSecondes;
    public String RaceName;
    public Integer TijdId;

    public ArrayList<InschrijvingOefening> Oefeningen = new ArrayList<>();
    public ArrayList<InschrijvingWaypoint> Waypoints = new ArrayList<>();
    public int DoelKcal;
    public float DoelSnelheid;
    public Date Date;

    /**
     * Of er een afstandspad bestaat
     *
     * @return Of er een route bestaat
     */
    public boolean hasRoute() {
        return RoutePathEncoded != null && RoutePathEncoded.length() > 5;
    }

    /**
     * Heeft de opgevraagde inschrijving oefeningen
     *
     * @return Heeft de opgevraagde inschrijving oefeningen.
     */
    public boolean hasOefeningen() {
        return Oefeningen.size() > 0;
    }

    /**
     * Geeft aan of deze inschrijving waypoints bevat
     *
     * @return True als er waypoints zijn
     */
    public boolean hasWaypoints() {
        return Waypoints.size() > 0;
    }

    /**
     * Geeft aan of deze inschrijving een streven heeft
     *
     * @return True indien er een streven is
     */
    public boolean hasStreven() {
        return StreeftijdInSecondes > 0 && AfstandInMeters > 0;
    }

    /**
     * Verkrijg de gemiddelde snelheid van de inschrijving
     *
     * @return Verkrijg de gemiddelde snelheid
     */
    public float getAverageSpeed() {
        return RunData.calculateSpeed(AfstandInMeters, StreeftijdInSecondes);
    }

    /**
     * Verwijder de oefeningen
     */
    public void clearOefeningen() {
        Oefeningen.clear();
    }

    /**
     * Verwijder het doel
     */
    public void clearDoel() {
        _doel = DOEL_NONE;
        DoelKcal = 0;
        DoelSnelheid = 0;
        AfstandInMeters = 0;
        StreeftijdInSecondes = 0;
    }

    /**
     * Controleer of de inschrijving een doel bevat
     *
     * @return True indien de inschrijving een doel bevat
     */
    public boolean hasDoel() {
        return _doel != DOEL_NONE || hasStreven();
    }

    /**
     * Haal het gekozen doel op
     *
     * @return Het gekozen doel
     */
    public int getDoel() {
        return _doel;
    }

    /**
     * Stel het gekozen doel in
     * @param doel het gekozen doel
     *
     */
    public void setDoel(int doel) {
        _doel = doel;
    }

    /**
     * Bepaalt het streef verschil op basis van gelopen 'data'
     *
     * @param data Run data
     * @return Bepaalt het streef verschil
     */
    public int getStreefVerschil(RunData data) {
        return
            this.StreeftijdInSecondes - getStreefEindTijd(data);
    }

    /**
     * Bepaalt de verwachte eindtijd op basis van de huidige gemiddelde snelheid
     *
     * @param data Run data
     * @return De verwachte eindtijd in secondes
     */
    public int getStreefEindTijd(RunData data) {
        long t = data.getRunningTime();
        int d = data.getDistance();

        if (t > 10 && d > 10) {
            float avgSpeed = RunData.calculateSpeed(d, t);
            return (int)t +
                    Math.round((AfstandInMeters - d) / avgSpeed * 3.6F);
        } else {
            return StreeftijdInSecondes;
        }
    }

    /**
     * Creeert de standaard constructor voor deze inschrijving
     */
    public Inschrijving() {

        this._doel = Inschrijving.DOEL_NONE;
    }

    private int _doel;
}
