/*
 * Orders event configuration models by configuration name, ignoring case, so "alpha" sorts before
 * "Beta".
 */
package com.dornevik.eventapp.series

import com.dornevik.eventapp.config.models.EventConfigurationModel
import java.util.Comparator

internal object SeriesAppActivityInitViewsClosure3x1: Comparator<EventConfigurationModel> {
    override fun compare(a: EventConfigurationModel, b: EventConfigurationModel): Int {
        return a.configuration.name.compareTo(b.configuration.name, true)
    }

}
