package analytics

enum class AnalyticsEventType { CONTENT_VIEW, CLICK, APP_LAUNCH }

/** One analytics event: its name and type (screen views, clicks, launches). */
data class AnalyticsEvent(val name: String, val type: AnalyticsEventType) {
    /** A screen view ("..._view") or a click, with its [params]. */
    @JvmOverloads
    constructor(name: String, params: AnalyticsParams? = null) : this(name, if (name.endsWith("_view")) AnalyticsEventType.CONTENT_VIEW else AnalyticsEventType.CLICK)
}

/** What an analytics event is about: named values (the event it happened in, if any). */
class AnalyticsParams(@JvmField val values: Map<*, *>) {
    /** About the event with [eventId] (null: none); [defaults] is the mask of the arguments left out. */
    constructor(eventId: Long?, defaults: Int) : this(mapOf("event_id" to eventId))
}
