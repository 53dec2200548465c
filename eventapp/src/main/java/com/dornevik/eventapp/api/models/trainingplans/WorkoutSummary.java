/*
 * One planned workout, with its date, a type code, a phase code and summary text.
 */
package com.dornevik.eventapp.api.models.trainingplans;

import java.io.Serializable;
import java.util.Date;

public class WorkoutSummary implements Serializable
{

    public static final int PHASE_IMPROVE_PERFORMANCE = 1;
    public static final int PHASE_INCREASE_SPEED = 2;
    public static final int PHASE_RACE_PREPARATION = 3;

    public Date Date;
    public Integer Type = 0;
    public Integer Phase = 0;
    public String Summary;

    /**
     * type is an int but phase is an Integer, so passing a null phase stores null and replaces the
     * field default of 0.
     */
    public WorkoutSummary(Date date, int type, String summary, Integer phase)
    {
        Date = date;
        Type = type;
        Summary = summary;
        Phase = phase;
    }
}
