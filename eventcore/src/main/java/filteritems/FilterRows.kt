/*
 * Builds a filter field's row as a view, and supplies a diff callback and a spacing decoration for
 * a list of such rows. `filterRow` picks one control by the field's input type, sets it to the
 * given value and reports changes as strings through `onValue`. Sliders report whole numbers, and
 * a range is reported as "min-max". `FilterItemCallback` treats rows with the same field key as
 * one item and rebinds them when the value changes. `FilterItemDecoration` puts a small gap above
 * every row but the first.
 */
package filteritems

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.slider.RangeSlider
import com.google.android.material.slider.Slider
import com.google.android.material.switchmaterial.SwitchMaterial
import nu.veldezo.event_core.data.model.FilterOption
import nu.veldezo.event_core.data.model.FilterType

/**
 * A filter field's row (its key as tag): the title and the control of its input type, showing [value] — a text field, a
 * choice among the options, a slider, a range slider ("min-max") or a switch; [onValue] hears each new value (null: none).
 * A button (dates, other screens) hands on the value it shows.
 */
fun filterRow(context: Context, option: FilterOption, value: String?, onValue: (String?) -> Unit): View = LinearLayout(context).apply {
    orientation = LinearLayout.VERTICAL
    tag = option.key
    // 16dp is converted to pixels: at density 2.0 the sides get 32px and the top and bottom 16px.
    val padding = (16 * resources.displayMetrics.density).toInt()
    setPadding(padding, padding / 2, padding, padding / 2)
    addView(TextView(context).apply { text = option.title })
    addView(
        when (option.inputType) {
            FilterType.TEXT_INPUT -> EditText(context).apply {
                hint = option.placeholder
                isSingleLine = true
                setText(value)
                // Blank text is reported as null, meaning no value.
                doAfterTextChanged { onValue(it?.toString()?.takeIf(String::isNotBlank)) }
            }
            FilterType.TEXT_PICKER -> ChipGroup(context).apply {
                isSingleSelection = true
                option.options.orEmpty().forEach { choice ->
                    addView(Chip(context).apply {
                        // Each chip needs a real id so the group can report checked ids that
                        // `findViewById` resolves.
                        id = View.generateViewId()
                        text = choice.title
                        tag = choice.key
                        isCheckable = true
                        // The initial check is set before the listener is attached, so the preset
                        // value is not reported back.
                        isChecked = choice.key == value
                    })
                }
                // Single selection gives at most one checked id, and unchecking all reports null.
                setOnCheckedStateChangeListener { group, ids -> onValue(ids.firstOrNull()?.let { group.findViewById<Chip>(it).tag as String }) }
            }
            FilterType.SLIDER -> Slider(context).apply {
                valueFrom = (option.minValue ?: 0.0).toFloat()
                valueTo = (option.maxValue ?: 100.0).toFloat()
                // An out-of-range value is clamped, so "150" on 0–100 gives 100. A missing or
                // unparsable value starts at the maximum.
                this.value = value?.toFloatOrNull()?.coerceIn(valueFrom, valueTo) ?: valueTo
                // The fraction is truncated: 12.7 is reported as "12".
                addOnChangeListener { _, chosen, _ -> onValue(chosen.toInt().toString()) }
            }
            FilterType.RANGE_SLIDER -> RangeSlider(context).apply {
                valueFrom = (option.minValue ?: 0.0).toFloat()
                valueTo = (option.maxValue ?: 100.0).toFloat()
                // "10-40" gives [10, 40]. Anything that does not yield exactly two numbers, such
                // as "5" or "a-40", falls back to the full range.
                values = value?.split("-")?.mapNotNull { it.toFloatOrNull()?.coerceIn(valueFrom, valueTo) }?.takeIf { it.size == 2 }
                    ?: listOf(valueFrom, valueTo)
                // Both thumbs are reported together as truncated whole numbers, for example
                // "10-40".
                addOnChangeListener { slider, _, _ -> onValue("${slider.values[0].toInt()}-${slider.values[1].toInt()}") }
            }
            FilterType.TOGGLE -> SwitchMaterial(context).apply {
                text = option.placeholder
                // Only the exact string "true" turns the switch on; switching it off reports null
                // rather than "false".
                isChecked = value == "true"
                setOnCheckedChangeListener { _, checked -> onValue(if (checked) "true" else null) }
            }
            else -> Button(context).apply {
                // The label is the value, else the button title, else the placeholder.
                text = value ?: option.buttonTitle ?: option.placeholder
                // The click reports the value captured when the row was built, not any later one.
                setOnClickListener { onValue(value) }
            }
        }
    )
}

/** 2: the ranking filter's rows (a field with its value) are the same row when their keys are. */
class FilterItemCallback(private val id: Int) : DiffUtil.ItemCallback<@JvmSuppressWildcards Pair<FilterOption, String?>>() {
    /**
     * Rows count as the same item when their field keys match; equal pairs, meaning the same
     * option and value, need no rebind.
     */
    override fun areItemsTheSame(oldItem: Pair<FilterOption, String?>, newItem: Pair<FilterOption, String?>) = oldItem.first.key == newItem.first.key
    override fun areContentsTheSame(oldItem: Pair<FilterOption, String?>, newItem: Pair<FilterOption, String?>) = oldItem == newItem
}

/** 2: a line of space between the filter's rows. */
class FilterItemDecoration(private val id: Int, @Suppress("UNUSED_PARAMETER") owner: Any) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The first row (position 0) and views with no adapter position (-1) get no top offset.
        if (parent.getChildAdapterPosition(view) > 0) outRect.top = view.resources.getDimensionPixelSize(R.dimen.spacing_general_small)
    }
}
