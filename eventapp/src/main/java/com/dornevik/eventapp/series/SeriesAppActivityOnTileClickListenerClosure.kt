package com.dornevik.eventapp.series

import android.view.View
import com.dornevik.eventapp.config.models.EventTileSummary

internal object SeriesAppActivityOnTileClickListenerClosure : (View?) -> Unit {
    override fun invoke(view: View?) {
        // Only requires the view's tag to be an EventTileSummary; the value itself is not used
        @Suppress("UNUSED_VARIABLE")
        val invalidTileSettings: EventTileSummary = view?.tag as EventTileSummary
    }
}
