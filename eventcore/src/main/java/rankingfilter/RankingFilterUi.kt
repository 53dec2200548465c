/*
 * Moves a ranking's filter into the filter screen, through editing, and back into storage.
 * RankingFilterArgs carries the ranking id, event id, name and parameter map in a Bundle. The
 * view-model function turns that argument into LiveData of the stored values. The adapter renders
 * one row per option and reports each edit as a key-to-value pair. The click listener saves the
 * edited map and then publishes it, and the callback hands the ranking id back and closes the
 * screen.
 */
package rankingfilter

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavArgs
import androidx.navigation.NavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import bindings.FragmentRankingFilterBinding
import filteritems.filterRow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.FilterOption
import nu.veldezo.event_core.data.model.RankingFilter
import nu.veldezo.event_core.feature.ranking.filter.RankingFilterFragment
import nu.veldezo.event_core.feature.ranking.filter.RankingFilterViewModel

/** Analytics of the ranking filter. */
class RankingFilterAnalytics(@JvmField val tracker: AnalyticsTracker)

/** Binds the ranking filter's layout. */
object RankingFilterBindingInflater : (Fragment) -> FragmentRankingFilterBinding {
    override fun invoke(fragment: Fragment) = FragmentRankingFilterBinding.bind(fragment.requireView())
}

/** The ranking filter's argument: the filter the ranking has now (its race, event, name and values). */
data class RankingFilterArgs(@JvmField val filterValues: RankingFilter) : NavArgs {
    /**
     * bundleOf accepts a map only as a Serializable value, hence the HashMap copy; these keys must
     * match the ones fromBundle reads.
     */
    fun toBundle() = bundleOf(
        "ranking_id" to filterValues.rankingId, "event_id" to filterValues.eventId, "name" to filterValues.name,
        "parameters" to HashMap<Any?, Any?>(filterValues.parameters),
    )

    companion object {
        // Absent longs read as 0 and an absent name as an empty string, but the parameters entry
        // must exist, since a null result fails the cast to Map.
        @JvmStatic
        fun fromBundle(bundle: Bundle) = RankingFilterArgs(
            RankingFilter(bundle.getLong("ranking_id"), bundle.getLong("event_id"), bundle.getString("name").orEmpty(), bundle.getSerializable("parameters") as Map<*, *>)
        )
    }
}

/** 0: the ranking's filter -> the values it keeps (ranking_filter), else those it came with. */
class RankingFilterViewModelFunction<T>(private val id: Int, private val viewModel: RankingFilterViewModel) : (Any?) -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): T {
        val filter = value as RankingFilter
        // Each emission of the filter stored for this ranking id replaces the values, copied into
        // a read-only map; while none is stored, the argument's own parameters are shown.
        return viewModel.rankingRepository.observeFilter(filter.rankingId).map { (it ?: filter).parameters.toMap() }.asLiveData() as T
    }
}

/** The rows of the ranking filter: each field with its value. */
class RankingFilterAdapter(private val onChange: (Any?) -> Unit, diff: DiffUtil.ItemCallback<Pair<FilterOption, String?>>) :
    ListAdapter<Pair<FilterOption, String?>, RankingFilterAdapter.Holder>(diff) {
    class Holder(val container: FrameLayout) : RecyclerView.ViewHolder(container)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(FrameLayout(parent.context).apply { layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val (option, value) = getItem(position)
        // Holders are reused across positions, so the previous row view is removed before the new
        // one is added; otherwise rows would stack inside the container.
        holder.container.removeAllViews()
        // Edits arrive tagged with their option's key: picking "F" under the key "gender" sends
        // "gender" to "F".
        holder.container.addView(filterRow(holder.container.context, option, value) { onChange(option.key to it) })
    }
}

/** The ranking filter's reactions: 0 the filter kept (the ranking loads again with it), 1 its rows. */
class RankingFilterCallback(private val fragment: RankingFilterFragment, private val id: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (id) {
            0 -> {
                // The ranking list listens under this key and selects the race whose id is in
                // race_id, so the filtered ranking shows once this screen pops.
                fragment.setFragmentResult("request_selected_race", bundleOf("race_id" to (value as RankingFilter).rankingId))
                (fragment.args.value as NavController).popBackStack()
            }
            1 -> fragment.adapter.submitList(value as List<Pair<FilterOption, String?>>)
        }
    }
}

/** The ranking filter's buttons: 0 close, 1 keep the chosen values for the ranking, 2 clear them. */
class RankingFilterClickListener(private val fragment: RankingFilterFragment, private val id: Int) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        val viewModel = fragment.getViewModel()
        when (id) {
            0 -> (fragment.args.value as NavController).popBackStack()
            1 -> {
                val current = viewModel.filterValues.value as RankingFilter
                // The ranking's id, event and name stay as they were; only the values come from
                // the edited state, and a null state is saved as an empty map.
                val chosen = RankingFilter(current.rankingId, current.eventId, current.name, viewModel.filterState.value as Map<String, String>? ?: emptyMap<String, String>())
                viewModel.viewModelScope.launch {
                    viewModel.rankingRepository.saveFilter(chosen)
                    // Saving completes before the event is published, so the ranking's first-page
                    // load, which reads the stored filter, sees the new values.
                    viewModel.events.value = chosen
                }
            }
            // Only the edited state is cleared; nothing is stored until the keep button runs.
            2 -> viewModel.filterState.value = emptyMap<String, String>()
        }
    }
}
