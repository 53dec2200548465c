package com.dornevik.eventapp.series

private const val SHOWING_UPCOMING = "showingUpcoming"

private const val ANIMATION_DURATION = 150L

const val PREF_LAT = "app_last_location_lat"
const val PREF_LNG = "app_last_location_lng"

private const val SHOWING_SEARCH = "showSearch"
