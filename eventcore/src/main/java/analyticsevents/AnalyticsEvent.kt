package analyticsevents

/** An analytics event of the role screen: its name and what it is about. */
class AnalyticsEvent(@JvmField val name: String, @JvmField val params: AnalyticsParams)

/** About the event with [eventId] (null: none); [defaults] is the mask of the arguments left out. */
class AnalyticsParams(@JvmField val eventId: Long?, @JvmField val defaults: Int)
