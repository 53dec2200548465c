/*
 * Summarizes one recorded activity. It keeps formatted strings for date, distance, time and speed
 * next to their raw values. Scores and heart rates are nullable boxes, and there is a feeling
 * rating whose nested enum maps between JSON and int codes.
 */
package com.dornevik.eventapp.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class TijdSamenvatting
{
    public int Id;
    public String Titel;
    public String Url;
    public int Kcal;
    public Integer ExertionScore;
    public Float PowerScore;
    public Integer HartslagGemiddeld;
    public Integer HartslagMaximaal;
    public boolean IsZichtbaar;
    public String Datum;
    public java.util.Date Date;
    public String Afstand;
    public int AfstandInMeters;
    public String Tijd;
    public String Snelheid;
    public int TijdInSecondes;
    public String DataPointsEncoded;
    public ActivityFeeling FeelingScore;
    public String SocialId;
    public String User;
    public String UserPhoto;
    public Integer GearId;

    public enum ActivityFeeling {
        /**
         * Gson writes and reads these constants as the strings "-1", "0" and "1" instead of their
         * names.
         */
        @SerializedName("-1")
        NotGood(-1),

        @SerializedName("0")
        Neutral(0),

        @SerializedName("1")
        Happy(1);

        private int value;

        ActivityFeeling(int value) {
            this.value = value;
        }

        public Integer getValue() {
            return this.value;
        }

        /**
         * Overloads the built-in valueOf(String) and returns the constant whose code equals value,
         * or null for any other int; for example, 2 gives null.
         */
        public static ActivityFeeling valueOf(int value) {
            ActivityFeeling[] values = ActivityFeeling.values();
            for (ActivityFeeling feeling : values) {
                if (feeling.getValue() == value) return feeling;
            }

            return null;
        }
    }
}
