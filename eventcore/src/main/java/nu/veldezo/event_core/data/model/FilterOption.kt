package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass

/** One filter field of a filter screen (events or rankings): what it filters on and how it is entered. */
@JsonClass(generateAdapter = true)
data class FilterOption(
    @JvmField val key: String,
    @JvmField val title: String,
    @JvmField val placeholder: String? = null,
    @JvmField val inputType: FilterType,
    @JvmField val options: List<TextOption>? = null,
    @JvmField val minValue: Double? = null,
    @JvmField val maxValue: Double? = null,
    @JvmField val buttonTitle: String? = null,
    @JvmField val screen: FilterScreenType? = null,
    @JvmField val order: Int,
)
