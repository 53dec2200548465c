package nu.veldezo.event_core.data.model

/** Start in the list of events (no single event chosen yet). */
object StartupEventsList : StartupState()

/** Start in the events overview. */
object StartupEventsOverview : StartupState()
