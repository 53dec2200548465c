package eventsoverview

import analytics.AnalyticsTracker

/** Analytics of the events overview screen. */
class EventsOverviewAnalytics(@JvmField val tracker: AnalyticsTracker)
