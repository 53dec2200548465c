/*
 * Holds an event id and its mutable last-visited time.
 */
package com.dornevik.eventapp.series

import java.util.Date

data class VisitedEvents(
        val eventId: Int? = null,
        var visited: Date? = null
)
