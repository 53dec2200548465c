/*
 * Holds one interval bucket's data in public, mutable fields that either constructor partly sets.
 * Altitude samples are tracked privately as a running sum and count: addHoogteSample adds to them,
 * and getGemiddeldeHoogte divides them to get an integer mean.
 */
package com.dornevik.eventapp.workout.tracking;

public class IntervalBucket
{
    public long distanceInBucket;
    public int timeInBucket;
    public long intervalDisplayValue;
    public long startTime;
    public long endTime;
    public long startDistance;

    public double latitude;
    public double altitude;
    public double longitude;

    public String oefeningName;
    public double speed = 0;

    public boolean active = false;
    public boolean voltooid = false;
    public boolean isTussentijd = false;



    private int totaleHoogteCount;
    private int totaleHoogteSum;

    public IntervalBucket(String oefeningName, long startTime, long endTime)
    {
        this.oefeningName = oefeningName;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * The int start time and distance are widened into the long fields, while the name, end time
     * and position keep their defaults.
     */
    public IntervalBucket(int startTime, int startDistance, double speed, long intervalDisplayValue)
    {
        this.startTime = startTime;
        this.startDistance = startDistance;
        this.speed = speed;
        this.intervalDisplayValue = intervalDisplayValue;
    }

    public int getGemiddeldeHoogte()
    {
        if (totaleHoogteCount > 0) {
            // Integer division truncates, so samples of 10 and 15 give 25 / 2 = 12. With no
            // samples, the method returns 0 rather than dividing by zero.
            return totaleHoogteSum / totaleHoogteCount;
        }

        return 0;
    }

    public void addHoogteSample(int hoogte)
    {
        totaleHoogteCount++;
        totaleHoogteSum += hoogte;
    }
}
