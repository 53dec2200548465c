/*
 * Handles the result of loading the event's races. On success it stores the model, creates one
 * display model per race keyed by race Id, then notifies the listener. On failure it shows the
 * network error message.
 */
package com.dornevik.eventapp.maphelpers

import com.dornevik.eventapp.R
import com.dornevik.eventapp.api.models.RaceDisplayModel
import com.dornevik.eventapp.livetracking.models.EventRacesModel

internal class MapCourseHelperInitializeClosure :
    EventRacesModelHelper.listener {

    override fun onSuccess(model: EventRacesModel) {
        MapCourseHelper.eventRacesModel = model

        // The map is filled before the listener is called, so onRaceModel can rely on
        // racesForDisplay being complete. A repeated race Id replaces the earlier entry.
        for (summary in MapCourseHelper.eventRacesModel!!.Races) {
            MapCourseHelper.racesForDisplay.put(summary.Id, RaceDisplayModel(summary.Id, summary.timelines))
        }
        MapCourseHelper.mListener?.onRaceModel(MapCourseHelper.eventRacesModel!!)
    }

    override fun onError() {
        MapCourseHelper.mListener?.displayError(R.string.dialog_shared_network_error_message)

    }
}
