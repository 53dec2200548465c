/*
 * A plain data holder for a list of schedule summaries, each carrying display strings next to raw
 * numbers, plus int codes for levels and types.
 */
package com.dornevik.eventapp.api.models;

import java.util.ArrayList;
import java.util.List;

public class SchemaModel {

    public static final int LEVEL_BEGINNER      = 1;
    public static final int LEVEL_BASIC         = 2;
    public static final int LEVEL_INTERMEDIATE  = 3;
    public static final int LEVEL_ADVANCED      = 4;

    public static final int TYPE_DISTANCE       = 1;
    public static final int TYPE_WEIGHTLOSS     = 4;
    public static final int TYPE_GETFIT         = 5;

    public class SchemaSamenvatting {
        public int Id;
        public String Naam;
        public String Omschrijving;
        public String ImageUrl;
        public int Type;
        public int AmountOfWorkouts;
        public int AmountOfWeeks;
        public String AfstandForDisplay;
        /**
         * Boxed, so an absent value stays null, whereas the int fields fall back to 0.
         */
        public Integer AfstandInM;
        public int Niveau;
        public String NiveauForDisplay;
    }

    /**
     * Starts as an empty list rather than null.
     */
    public List<SchemaSamenvatting> Schemas = new ArrayList<>();
}
