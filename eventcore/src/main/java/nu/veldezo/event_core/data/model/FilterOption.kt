package nu.veldezo.event_core.data.model

import com.squareup.moshi.JsonClass
import kotlin.jvm.internal.DefaultConstructorMarker

/** One filter field of a filter screen (events or rankings): what it filters on and how it is entered. */
@JsonClass(generateAdapter = true)
data class FilterOption(
    @JvmField val key: String,
    @JvmField val title: String,
    @JvmField val placeholder: String?,
    @JvmField val inputType: FilterType,
    @JvmField val options: List<TextOption>?,
    @JvmField val minValue: Double?,
    @JvmField val maxValue: Double?,
    @JvmField val buttonTitle: String?,
    @JvmField val screen: FilterScreenType?,
    @JvmField val order: Int,
) {
    /**
     * The field with the optional values that [mask] marks (bit 1 the title, 2 placeholder, 4 options, 5 and 6 the range, 7 the button
     * title, 8 the screen) left out, as the JSON adapter and the ranking filter make it.
     */
    constructor(
        key: String, title: String?, placeholder: String?, inputType: FilterType, options: List<TextOption>?, minValue: Double?,
        maxValue: Double?, buttonTitle: String?, screen: FilterScreenType?, order: Int, mask: Int, marker: DefaultConstructorMarker?,
    ) : this(
        key, title.takeIf { mask and 2 == 0 }.orEmpty(), placeholder.takeIf { mask and 4 == 0 }, inputType, options.takeIf { mask and 16 == 0 }, minValue.takeIf { mask and 32 == 0 },
        maxValue.takeIf { mask and 64 == 0 }, buttonTitle.takeIf { mask and 128 == 0 }, screen.takeIf { mask and 256 == 0 }, order,
    )
}
