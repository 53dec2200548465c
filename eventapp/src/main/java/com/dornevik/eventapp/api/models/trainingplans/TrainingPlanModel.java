/*
 * Bundles a plan's options, schedule, message and IsOk flag; Options starts non-null while
 * Schedule starts null.
 */
package com.dornevik.eventapp.api.models.trainingplans;

import java.io.Serializable;

public class TrainingPlanModel implements Serializable {
    public TrainingPlanOptions Options = new TrainingPlanOptions();
    public TrainingPlanSchedule Schedule;
    public String Message;
    public boolean IsOk;
}
