package eventfilter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.snackbar.Snackbar
import databinding.FragmentEventFilterBottomSheetBinding
import filteritems.filterRow
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.FilterOption
import nu.veldezo.event_core.data.model.FilterType
import nu.veldezo.event_core.feature.events_filter_map.filter.DateRange
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterBottomSheetFragment
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterKey
import nu.veldezo.shared.data.model.NetworkError

/** Binds the filter sheet's layout. */
object BindingFactory : (Fragment) -> FragmentEventFilterBottomSheetBinding {
    override fun invoke(fragment: Fragment) = FragmentEventFilterBottomSheetBinding.bind(fragment.requireView())
}

/** The filter's key that a filter field (FilterOption.key) sets, if it is one. */
private fun keyOf(field: String) = EventFilterKey.values().firstOrNull { it.name.equals(field, ignoreCase = true) }

/** The sheet's buttons: 0 close, 1 keep the chosen filter for the events list and map, and close. */
class ClickListener(private val fragment: EventFilterBottomSheetFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (id == 0) {
            fragment.dismiss()
            return
        }
        val viewModel = fragment.viewModel
        val chosen = fragment.adapter.values.mapNotNull { (field, value) -> keyOf(field)?.let { it to value } }.toMap()
        val offered = fragment.adapter.filters.mapNotNull { keyOf(it.key) }
        // what the sheet doesn't offer (the list's sorting, say) stays as it was
        val kept = (viewModel.results.value as EventFilter? ?: EventFilter()).toValues() - offered.toSet()
        viewModel.viewModelScope.launch {
            viewModel.eventFilterRepository.setActiveFilter(EventFilter.of(kept + chosen))
            viewModel.filtersState.value = chosen
        }
    }
}

/**
 * The fields of the filter, a row each (filterRow), showing [values] by field key; [onChange] hears each change. A date
 * field's button opens a date range picker in [fragmentManager]; [onChange] hears the chosen DateRange.
 */
class EventFilterAdapter(
    private val fragmentManager: FragmentManager,
    val filters: List<FilterOption>,
    private val onChange: (Any?) -> Unit,
) : RecyclerView.Adapter<EventFilterAdapter.Holder>() {
    val values = linkedMapOf<String, String>()

    class Holder(val container: FrameLayout) : RecyclerView.ViewHolder(container)

    fun setValues(newValues: Map<String, String>) {
        values.clear()
        values.putAll(newValues)
        notifyDataSetChanged()
    }

    override fun getItemCount() = filters.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(FrameLayout(parent.context).apply { layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val option = filters[position]
        val dates = option.inputType == FilterType.DATE_PICKER || option.inputType == FilterType.DATE_SHEET
        val shown = values[option.key]?.let { if (dates) EventFilter.of(mapOf(EventFilterKey.DATE to it)).dateRange?.let(::dateText) else it }
        holder.container.removeAllViews()
        holder.container.addView(filterRow(holder.container.context, option, shown) { value ->
            if (dates) {
                pickDates(option, holder.bindingAdapterPosition)
                return@filterRow
            }
            if (value == null) values.remove(option.key) else values[option.key] = value
            onChange(option)
        })
    }

    /** The date range picker for a date field: the chosen days, from the first one's start to the last one's end. */
    private fun pickDates(option: FilterOption, position: Int) {
        val picker = MaterialDatePicker.Builder.dateRangePicker().setTitleText(option.title).build()
        picker.addOnPositiveButtonClickListener { days ->
            fun day(millis: Long) = Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC).toLocalDate()
            val range = DateRange(day(days.first).atStartOfDay(ZoneId.systemDefault()), day(days.second).plusDays(1).atStartOfDay(ZoneId.systemDefault()))
            values[option.key] = "${range.start}/${range.end}"
            notifyItemChanged(position)
            onChange(range)
        }
        picker.show(fragmentManager, option.key)
    }

    private fun dateText(range: DateRange) =
        listOfNotNull(range.start, range.end?.minusDays(1)).joinToString(" – ") { it.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)) }
}

/** The sheet's reactions: 0 a message, 1 the kept filter (the fields show it), 2 the filter kept (the sheet closes), 3 a field changed (or dates chosen). */
class FilterCallback(private val fragment: EventFilterBottomSheetFragment, private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (id) {
            0 -> (value as? NetworkError)?.let { Snackbar.make(fragment.requireView(), it.message.orEmpty(), Snackbar.LENGTH_LONG).show() }
            1 -> fragment.adapter.setValues((value as EventFilter).toValues().mapKeys { it.key.name.lowercase() })
            2 -> fragment.dismiss()
            3 -> {
                // dates the user chose are the app's (the events map keeps them in its filter)
                (value as? DateRange)?.let { ViewModelProvider(fragment.requireActivity())[MainViewModel::class.java].dateRange.value = it }
                fragment.getBinding().actionButton.isEnabled = true
            }
        }
    }
}

/** 0: the kept filter becomes the sheet's results. */
class ResultsMapper(private val results: MediatorLiveData<Any?>, private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        results.value = value
    }
}
