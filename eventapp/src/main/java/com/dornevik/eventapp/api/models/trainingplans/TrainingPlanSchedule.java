/*
 * Holds a plan's workouts together with the weekly minimum and maximum workout counts; Workouts
 * starts as an empty list.
 */
package com.dornevik.eventapp.api.models.trainingplans;

import java.io.Serializable;
import java.util.ArrayList;

public class TrainingPlanSchedule implements Serializable
{
    public int MaxWorkoutsPerWeek;
    public int MinWorkoutsPerWeek;
    public String Message;
    public ArrayList<WorkoutSummary> Workouts = new ArrayList<>();
}
