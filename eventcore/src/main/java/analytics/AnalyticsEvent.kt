package analytics

enum class AnalyticsEventType { CONTENT_VIEW, CLICK, APP_LAUNCH }

/** One analytics event: its name and type (screen views, clicks, launches). */
data class AnalyticsEvent(val name: String, val type: AnalyticsEventType)
