/*
 * Orders events by eventDateUtc in ascending order, null dates last; the date button uses it to
 * sort the search list.
 */
package com.dornevik.eventapp.series

import com.dornevik.eventapp.config.models.EventConfigurationModel
import java.util.Comparator
import java.util.Date

internal object SeriesAppActivityInitViewsClosure2x1: Comparator<EventConfigurationModel> {
    override fun compare(a: EventConfigurationModel, b: EventConfigurationModel): Int {
        return nullsLast<Date>().compare(a.configuration.eventDateUtc, b.configuration.eventDateUtc)
    }

}
