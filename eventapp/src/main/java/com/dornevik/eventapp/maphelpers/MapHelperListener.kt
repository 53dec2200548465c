/*
 * Callbacks the map helpers use to report to their host: a string resource for errors, the loaded
 * races model, and the points of interest behind tapped markers and info windows.
 */
package com.dornevik.eventapp.maphelpers

import androidx.annotation.StringRes
import com.dornevik.eventapp.livetracking.models.EventRacesModel
import com.dornevik.eventapp.livetracking.models.PointOfInterestSummary

interface MapHelperListener {
    fun displayError(@StringRes messageId: Int)
    fun onRaceModel(racesModel: EventRacesModel)
    fun onMarkerClicked(filteredPoi: PointOfInterestSummary)
    fun onInfoWindowClicked(pointOfInterestSummary: PointOfInterestSummary)
    fun setPois(result: List<PointOfInterestSummary>)

}
