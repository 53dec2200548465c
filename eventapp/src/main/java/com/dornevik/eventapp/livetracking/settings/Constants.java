/*
 * Shared constants for live tracking: a preferences file name, an eight-digit year-month-day
 * pattern, two number formats with thousands grouping, and a fixed list of signed playback speed
 * steps.
 */
package com.dornevik.eventapp.livetracking.settings;

import java.text.DecimalFormat;

public class Constants {

    public static final String BIB_CLAIMS_FILENAME = "BibClaims";

    public static final String BIRTH_DATE_FORMAT = "yyyyMMdd";

	public static final DecimalFormat NO_DECIBELS_FORMAT = new DecimalFormat("#,##0");
	/**
	 * Prints at most one fraction digit, so 1234.56 becomes "1,234.6" and 12.0 becomes "12".
	 */
	public static final DecimalFormat ONE_DECIBELS_FORMAT = new DecimalFormat("#,##0.#");

    /**
     * The list is ordered from most negative to most positive, and each negative step has a
     * matching positive one.
     */
    public static final int[] PLAYBACK_SPEEDS = new int[]{
            -240,
            -120,
            -60,
            -45,
            -30,
            -15,
            -10,
            -5,
            -1,
            +1,
            +5,
            10,
            15,
            30,
            45,
            60,
            120,
            240
    };
}
