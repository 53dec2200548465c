/*
 * Estimates the kilocalories burned in a workout from its activity type, speed and duration in
 * seconds, plus optional body data. CalculateKcal treats zero inputs as missing and then picks one
 * estimator: a heart-rate formula if a heart rate is given, otherwise a lean-mass BMR if body fat
 * is given, otherwise a sex-based BMR. Any missing profile fields fall back to the class defaults.
 * Both BMR paths spread a daily BMR over the duration and scale it by a MET factor derived from
 * activity type and speed.
 */
package com.dornevik.eventapp.workout.tracking;

public class KcalCalculator {

    private final static boolean DefaultIsMale = true;
    private final static int DefaultAge = 40;
    private final static int DefaultWeight = 80;
    private final static int DefaultLength = 170;

    public static int CalculateKcal(int activityType, double speed, int duration, Integer heartRate, Boolean isMale, Integer age, Integer weight, Float bodyFat, Integer length) {
        // Catch wrongly set values
        if (heartRate != null && heartRate == 0){
            heartRate = null;
        }
        if (age != null && age == 0){
            age = null;
        }
        if (weight != null && weight == 0){
            weight = null;
        }
        if (bodyFat != null && bodyFat == 0){
            bodyFat = null;
        }
        if (length != null && length == 0){
            length = null;
        }

        int totalCalories = 0;

        // Calculate calories based on different input - also check if HR has been transmitted already
        if (heartRate != null)
            totalCalories = CalculateBasedOnHeartRate(IsNull(isMale, DefaultIsMale), IsNull(age, DefaultAge), IsNull(weight, DefaultWeight), heartRate, duration);
        else if (bodyFat != null)
            totalCalories = CalculateBasedOnBodyFat(IsNull(weight, DefaultWeight), bodyFat, activityType, speed, duration);
        else
            totalCalories = CalculateGeneric(IsNull(isMale, DefaultIsMale), IsNull(weight, DefaultWeight), IsNull(length, DefaultLength), IsNull(age, DefaultAge), activityType, speed, duration);

        // Validate number
        totalCalories = Math.max(0, totalCalories);

        return totalCalories;
    }

    public static int CalculateBasedOnHeartRate(boolean isMale, int age, int weight, int heartRate, int duration){

        // Readings under 80 are raised to 80. Example: a 40-year-old 80 kg male at 140 bpm for
        // 3600 s gives 57.2011 per minute, which divides to 13.671 and rounds to 820 kcal.
        heartRate = Math.max(heartRate, 80);

        double durationInMinutes = duration / 60.0;

        double caloriesPerMinute = 0;
        if (isMale) {
            // (-55.0969 + (0.6309 x HR) + (0.1988 x W) + (0.2017 x A)) / 4.184 * T
            caloriesPerMinute = -55.0969 + (0.6309 * heartRate) + (0.1988 * weight) + (0.2017 * age);
        }
        else {
            //(-20.4022 + (0.4472 x HR) - (0.1263 x W) + (0.074 x A)) / 4.184 x T
            caloriesPerMinute = -20.4022 + (0.4472 * heartRate) - (0.1263 * weight) + (0.074 * age);
        }

        // 4.184 is the number of kilojoules per kilocalorie, so this converts the formula's result
        // to kcal per minute.
        caloriesPerMinute = caloriesPerMinute / 4.184;

        int kcal = (int)Math.round(Math.max(caloriesPerMinute * durationInMinutes, 0));

        return kcal;
    }

    public static int CalculateBasedOnBodyFat(int weight, double bodyfat, int activityType, double speed, int duration){

        // Body fat is taken as a percentage. For example, 80 kg at 20 gives 64 kg of lean mass and
        // a BMR of 1752.4.
        double leanBodyMass = weight - ((bodyfat / 100) * weight);
        //Katch-McArdle Formula
        double bmr = 370 + (21.6 * leanBodyMass);

        double met = LookupMetFactor(activityType, speed);

        int kcal = BmrAndMetToKcal(bmr, met, duration);

        return kcal;
    }

    public static int CalculateGeneric(boolean isMale, int weight, int length, int age, int activityType, double speed, int duration){
        double bmr = 0;

        if (isMale) {
            // With the defaults of 80, 170 and 40, the male branch gives a BMR of about 1748.87.
            bmr = 88.362 + (13.397 * weight) + (4.799 * length) - (5.677 * age);
        }
        else {
            bmr = 447.593 + (9.247 * weight) + (3.098 * length) - (4.330 * age);
        }

        double met = LookupMetFactor(activityType, speed);

        int kcal = BmrAndMetToKcal(bmr, met, duration);

        return kcal;
    }

    /**
     * Example: a BMR of 1728 is 0.02 per second, which over 3600 s is 72, and with a MET of 10
     * gives 720 kcal.
     */
    private static int BmrAndMetToKcal(double bmr, double met, int duration) {
        //Convert to kcal per second
        double bmrPerSecond = bmr / 86400;

        //Apply the MET correction to the kcal over the duration
        int kcal = (int)Math.round(met * (bmrPerSecond * duration));

        return kcal;
    }

    private static double LookupMetFactor(int activityType, double speed) {
        // Activity types not listed keep 1.
        double met = 1;
        switch (activityType) {
            case 1:         //Running
                // Running uses the speed value itself as the MET.
                met = speed;
                break;
            // Cycling starts at 6, gains one per 2.25 of speed between 16 and 35, and gains extra
            // above 35. For example, speed 25 gives 10 and speed 40 gives about 17.08.
            case 2:         //Cycling
              /* Estimation, should be improved
                *
                * With some corrections for low speed and high speed
                 */

                met =
                        //Voor de eerste 16 km/h telt dit: 6/16
                        6 + Math.min(Math.max(0, speed - 16), 19) / 2.25 +
                                //Na 35 km/h met iets meer kracht trappen
                                Math.max(0, speed - 35) / 1.9;

                break;
            case 5:         //Road Biking
                met = speed - 1;
                break;
            case 6:         //Walking
                met = Math.min(9, (speed / 5) + 3);
                break;
            case 8:         //Inline Skating
                met = Math.min(9, speed / 5 + 3);
                break;
            case 7:         //Walking - Fitness
                // Fitness walking rises by one per 5 of speed above 5 and is capped at 8. For
                // example, speed 10 gives 6.
                met = Math.min(8, 5 + (speed - 5) / 5);
                break;
            case 10:        //Swiming - Crawl
                met = 6;
                break;
        }

        // The MET never drops below 1, which covers low speeds and road biking below speed 2.
        return Math.max(1, met);
    }

    private static int IsNull(Integer value, int alternative)
    {
        return (value != null) ? value : alternative;
    }

    private static double IsNull(Double value, double alternative){
        return (value != null) ? value : alternative;
    }

    private static boolean IsNull(Boolean value, boolean alternative)
    {
        return (value != null) ? value : alternative;
    }
}
