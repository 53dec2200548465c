/*
 * Orders events by eventDateUtc in ascending order, comparing epoch milliseconds, and places dated
 * events before undated ones; two undated events compare equal. Example: dates of 10, null and 5
 * ms sort to 5, 10, then the undated event. sortListsByDate applies it to the upcoming list.
 */
package com.dornevik.eventapp.series

import com.dornevik.eventapp.config.models.EventConfigurationModel
import java.util.Comparator

internal object SeriesAppActivitySortListsByDateClosure : Comparator<EventConfigurationModel> {
    override fun compare(a: EventConfigurationModel, b: EventConfigurationModel): Int {
        if (a.configuration.eventDateUtc != null && b.configuration.eventDateUtc != null) {
            return if (a.configuration.eventDateUtc.time < b.configuration.eventDateUtc.time) {
                -1
            } else {
                if (b.configuration.eventDateUtc.time < a.configuration.eventDateUtc.time) {
                    1
                } else {
                    0
                }
            }
        }
        if (a.configuration.eventDateUtc != null) {
            return -1
        }
        if (b.configuration.eventDateUtc != null) {
            return 1
        }
        return 0
    }

}
