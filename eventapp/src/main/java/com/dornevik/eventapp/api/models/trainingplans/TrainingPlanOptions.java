/*
 * Holds the inputs for a training plan. Every option field is a nullable Integer or Date, so an
 * unanswered option stays null instead of becoming 0.
 */
package com.dornevik.eventapp.api.models.trainingplans;

import java.io.Serializable;
import java.util.Date;

public class TrainingPlanOptions implements Serializable
{
    public final static int OPTION_MALE = 1;
    public final static int OPTION_FEMALE = 2;

    public final static int WORKOUT_TYPE_HIIT = 1;
    public final static int WORKOUT_TYPE_ENDURANCE = 2;

    public String TrainingPlanId;

    public Date GoalRaceDate = null;
    public Date StartDate = null;
    public Integer GoalRaceTimeInS;
    public Integer GoalRaceDistanceInM;
    public Integer PreviousRaceTimeInS;
    public Integer PreviousRaceDistanceInM;
    public Integer YearsTrainingExperience;
    public Integer DesiredDurationInWeeks;
    public Integer WorkoutsPerWeek = null;
    public Integer PreferredWorkoutType;
    public Integer PreferredTrainingDay;
    public Integer AgeInYears;
    public Integer Gender;
    public Integer WeightInKg;

    public TrainingPlanOptions() {}

    /**
     * Stores the numeric id as its decimal string, so 42 becomes "42", and sets StartDate to the
     * current moment; the no-argument constructor leaves both null.
     */
    public TrainingPlanOptions(int trainingPlanId)
    {
        this.TrainingPlanId = String.valueOf(trainingPlanId);
        this.StartDate = new Date();
    }
}
