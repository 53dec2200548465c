/*
 * Holds the current run's tracking data in static, process-wide storage. This covers every data
 * point, the current and latest point, and lists of interval buckets for intervals, tussentijden
 * and oefeningen. Each piece has its own lock object, so work on one piece does not block readers
 * of another. Methods that touch several pieces, such as addDataPoint and reset, take those locks
 * one after another rather than all together. The getCopyOf methods return new lists built under
 * the lock, while getDataPoints, getIntervals and getOefeningen return the stored list itself,
 * which later changes show through.
 */
package com.dornevik.eventapp.workout.tracking;

import java.util.ArrayList;
import java.util.LinkedList;

public class DataPointSafe {

	// Alle datapoints
	private final static ArrayList<DataPoint> _dataPoints = new ArrayList<DataPoint>();
	private final static Object _lockForList = new Object();

	/**
	 * Counted under its own lock, so getListSize never waits on the list lock.
	 */
	private static int _size = 0;
	private final static Object _lockForSize = new Object();

	// Het huidige datapoint
	private static DataPoint _current = null;
	private final static Object _lockForCurrent = new Object();

	// Het meest recent toegevoegde datapoint
	private static DataPoint _latest = null;
	private final static Object _lockForLatest = new Object();

	// Alle intervalen
	private final static LinkedList<IntervalBucket> _intervalList = new LinkedList<IntervalBucket>();
	private static int _intervalSize = 0;
	private final static Object _lockForIntervalList = new Object();

	// Alle tussentijden
	private final static LinkedList<IntervalBucket> _tussentijdenList = new LinkedList<IntervalBucket>();
	private static int _tussentijdSize = 0;
	private final static Object _lockForTussentijdList = new Object();



    private final static LinkedList<IntervalBucket> _oefeningList = new LinkedList<IntervalBucket>();
	private final static Object _lockForOefeningList = new Object();

    /**
     * _current is set only here and cleared by reset. addDataPoint does not touch it, so the
     * current and latest points can differ.
     */
    public static void storeInSafe(DataPoint dp)
	{
		synchronized (_lockForCurrent)
		{
			_current = dp;
		}
	}

	public static DataPoint retreiveFromSafe()
	{
		synchronized (_lockForCurrent)
		{
			return _current;
		}
	}

	public static DataPoint getLatestDataPoint()
	{
		synchronized (_lockForLatest)
		{
			return _latest;
		}
	}

	/**
	 * Copied under the list lock, so the result stays fixed while more points are added.
	 */
	public static LinkedList<DataPoint> getCopyOfDataPoints()
	{
		synchronized (_lockForList)
		{
			LinkedList<DataPoint> result = new LinkedList<DataPoint>();
			result.addAll(_dataPoints);
			return result;
		}
	}

	public static LinkedList<IntervalBucket> getIntervals()
	{
		synchronized (_lockForIntervalList)
		{
			return _intervalList;
		}
	}

	public static int getIntervalSize()
	{
		synchronized (_lockForIntervalList)
		{
			return _intervalSize;
		}
	}

	public static LinkedList<IntervalBucket> getOefeningen()
	{
		synchronized (_lockForOefeningList)
		{
			return _oefeningList;
		}
	}

	public static void addInterval(IntervalBucket interval)
	{
		synchronized (_lockForIntervalList)
		{
			_intervalList.add(interval);
			_intervalSize++;
		}
	}

	public static void addOefening(IntervalBucket interval)
	{
		synchronized (_lockForOefeningList)
		{
			_oefeningList.add(interval);
		}
	}

	public static LinkedList<IntervalBucket> getCopyOfIntervals()
	{
		synchronized (_lockForIntervalList)
		{
			LinkedList<IntervalBucket> result = new LinkedList<IntervalBucket>();
			result.addAll(_intervalList);
			return result;
		}
	}

	/**
	 * The bucket goes into its own list and into the interval list. The two locks are taken in
	 * turn, never together.
	 */
	public static void addTussentijd(IntervalBucket interval)
	{
		synchronized (_lockForTussentijdList)
		{
			_tussentijdenList.add(interval);
		}

		injectTussentijdInIntervalList(interval);
	}

	/**
	 * Inserts the bucket just before the last interval so the newest interval stays last. With
	 * intervals A and B and tussentijd T, the order becomes A, T, B.
	 */
	public static void injectTussentijdInIntervalList(IntervalBucket interval)
	{
		synchronized (_lockForIntervalList)
		{
			if (_intervalList.size() == 0) {
				_intervalList.add(interval);
			}
			else
			{
				_intervalList.add(_intervalList.size() - 1, interval);
				_intervalSize++;
			}
		}
	}

	public static LinkedList<IntervalBucket> getCopyOfTussentijden()
	{
		synchronized (_lockForTussentijdList)
		{
			LinkedList<IntervalBucket> result = new LinkedList<IntervalBucket>();
			result.addAll(_tussentijdenList);
			return result;
		}
	}

	public static ArrayList<DataPoint> getDataPoints()
	{
		synchronized (_lockForList)
		{
			return _dataPoints;
		}
	}

	public static int getListSize()
	{
		synchronized (_lockForSize)
		{
			return _size;
		}
	}

	/**
	 * Updates the list, the latest point and the count under three separate locks in that order. A
	 * reader can briefly see the new point in the list before getLatestDataPoint or getListSize
	 * reflect it.
	 */
	public static void addDataPoint(DataPoint dp)
	{
		synchronized (_lockForList)
		{
			_dataPoints.add(dp);
		}

		synchronized (_lockForLatest)
		{
			_latest = dp;
		}

		synchronized (_lockForSize)
		{
			_size++;
		}
	}

	/**
	 * Clears everything except oefeningen, which only clearOefeningen empties.
	 */
	public static void reset()
	{
		synchronized (_lockForCurrent)
		{
			_current = null;
		}

		synchronized (_lockForList)
		{
			_dataPoints.clear();
		}

		synchronized (_lockForSize)
		{
			_size = 0;
		}

		synchronized (_lockForLatest)
		{
			_latest = null;
		}

		synchronized (_lockForTussentijdList)
		{
			_tussentijdenList.clear();
			_tussentijdSize = 0;
		}

		clearIntervallen();
	}

	public static void clearOefeningen()
	{
		synchronized (_lockForOefeningList)
		{
			_oefeningList.clear();
		}
	}

	public static void clearIntervallen()
	{
		synchronized (_lockForIntervalList)
		{
			_intervalList.clear();
			_intervalSize = 0;
		}
	}
}
