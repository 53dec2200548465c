/*
 * Holds file-private constants: two distinct integer codes and one string key.
 */
package com.dornevik.eventapp.livetracking.map

private const val FRAGMENT_OVERVIEW = 1

private const val FRAGMENT_DETAIL = 2

private const val KEY_CHIPCODE = "CHIPCODE"
