package com.dornevik.eventapp.series

import com.dornevik.eventapp.config.models.EventConfigurationModel
import java.util.Comparator

internal object SeriesAppActivityInitViewsClosure2x1: Comparator<EventConfigurationModel> {
    override fun compare(a: EventConfigurationModel, b: EventConfigurationModel): Int {
        return a.configuration.eventDateUtc.compareTo(b.configuration.eventDateUtc)
    }

}
