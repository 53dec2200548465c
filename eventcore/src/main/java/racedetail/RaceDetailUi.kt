package racedetail

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import databinding.FragmentRaceDetailBottomSheetBinding
import datetime.formatLocalized
import java.time.format.FormatStyle
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import nu.veldezo.event_core.data.model.Poi
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.TimingLoop
import nu.veldezo.event_core.feature.tracking.bottomsheet.race_detail.RaceDetailBottomSheetFragment
import nu.veldezo.event_core.feature.tracking.bottomsheet.race_detail.RaceDetailViewModel
import nu.veldezo.shared.data.model.NetworkError
import route.pois
import trackingmap.RaceDetailPoi

/** Marks the fragment component that injects RaceDetailBottomSheetFragment. */
interface RaceDetailComponent

/** Where the race detail stands: its race not asked for yet, loading, or loaded. */
enum class RaceStates { DEFAULT, LOADING, LOADED }

/** A row of the race detail: a fact of the race, a timing loop, a point of interest, or its registration. */
sealed class RaceDetailItem {
    data class Fact(val label: Int, val value: String) : RaceDetailItem()
    data class Loop(val loop: TimingLoop) : RaceDetailItem()
    data class PoiItem(val poi: Poi) : RaceDetailItem()
    data class Register(val url: String) : RaceDetailItem()
}

/** What the race detail shows: the race's name and its rows, and whether it is loading. */
data class RaceDetailState(val title: String?, val items: List<RaceDetailItem>, val loading: Boolean)

object BindingFactory : (Fragment) -> FragmentRaceDetailBottomSheetBinding {
    override fun invoke(fragment: Fragment) = FragmentRaceDetailBottomSheetBinding.bind(fragment.requireView())
}

/** The race's rows (10): its start, distance and sport, its timing loops and points of interest in course order, its registration. */
class Mapper(private val source: Flow<Any?>, @Suppress("UNUSED_PARAMETER") id: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = source.map { race -> (race as Race?)?.let { it.name to items(it) } }.collect(collector)

    private fun items(race: Race): List<RaceDetailItem> {
        val stops = race.timelines.filter { !it.is_hidden }.map { it.distance_from_start to RaceDetailItem.Loop(it) } +
            race.route.pois().map { (it.distanceOnTrack ?: 0.0) to RaceDetailItem.PoiItem(it) }
        return listOf(
            RaceDetailItem.Fact(R.string.race_detail_start, race.start.formatLocalized(FormatStyle.MEDIUM)),
            RaceDetailItem.Fact(R.string.race_detail_distance, "%.1f km".format(race.distance / 1000)),
        ) + stops.sortedBy { it.first }.map { it.second } + listOfNotNull(race.register_url?.let { RaceDetailItem.Register(it) })
    }
}

/** Combines the sheet's state (6) with the race's name and rows. */
class StateLambda(
    @Suppress("UNUSED_PARAMETER") viewModel: RaceDetailViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") id: Int,
) : suspend (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(state: Any?, race: Any?): Any? {
        val (title, items) = race as Pair<String, List<RaceDetailItem>>? ?: (null to emptyList())
        return RaceDetailState(title, items, state != RaceStates.LOADED)
    }
}

/** Loads the race with its course (route with its points of interest, timing loops). */
class LoadRaceAction(
    private val viewModel: RaceDetailViewModel,
    private val raceId: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val state = viewModel.mutableState as kotlinx.coroutines.flow.MutableStateFlow<Any?>
        state.value = RaceStates.LOADING
        viewModel.withState { viewModel.raceRepository.loadRace(raceId) }
        state.value = RaceStates.LOADED
    }
}

/**
 * The sheet's reactions: 0 a point of interest chosen (the map shows it, the sheet closes); 1 the race's registration
 * page; 2 a call failed (its message); 3 what the sheet shows.
 */
class RaceDetailLambda(private val fragment: RaceDetailBottomSheetFragment, private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val binding = BindingFactory(fragment)
        when (id) {
            0 -> {
                fragment.setFragmentResult("request_selected_poi", RaceDetailPoi.toBundle(value as Poi))
                fragment.setFragmentResult("sheet_closed", bundleOf())
                fragment.dismiss()
            }
            1 -> fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(value as String)))
            2 -> {
                binding.message.visibility = if (value != null) View.VISIBLE else View.GONE
                binding.message.text = (value as NetworkError?)?.message
            }
            3 -> (value as RaceDetailState).let { state ->
                binding.title.text = state.title
                binding.progressIndicator.visibility = if (state.loading) View.VISIBLE else View.GONE
                fragment.adapter.submitList(state.items)
            }
        }
    }
}

/** The race's rows: a label and its value; a point of interest can be chosen, the registration opened. */
class RaceDetailAdapter(private val onPoi: (Any?) -> Unit, private val onRegister: (Any?) -> Unit) :
    ListAdapter<RaceDetailItem, RaceDetailAdapter.Holder>(Diff) {
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = ViewCompat.requireViewById(view, R.id.name)
        val details: TextView = ViewCompat.requireViewById(view, R.id.details)
        val button: Button = ViewCompat.requireViewById(view, R.id.follow_button)
    }

    private object Diff : DiffUtil.ItemCallback<RaceDetailItem>() {
        override fun areItemsTheSame(oldItem: RaceDetailItem, newItem: RaceDetailItem) = oldItem == newItem
        override fun areContentsTheSame(oldItem: RaceDetailItem, newItem: RaceDetailItem) = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_participant, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val context = holder.itemView.context
        holder.button.visibility = View.GONE
        holder.itemView.setOnClickListener(null)
        when (val item = getItem(position)) {
            is RaceDetailItem.Fact -> {
                holder.name.text = context.getString(item.label)
                holder.details.text = item.value
            }
            is RaceDetailItem.Loop -> {
                holder.name.text = item.loop.name
                holder.details.text = "%.1f km".format(item.loop.distance_from_start / 1000)
            }
            is RaceDetailItem.PoiItem -> {
                holder.name.text = item.poi.name
                holder.details.text = "%.1f km".format((item.poi.distanceOnTrack ?: 0.0) / 1000)
                holder.itemView.setOnClickListener { onPoi(item.poi) }
            }
            is RaceDetailItem.Register -> {
                holder.name.setText(R.string.race_register)
                holder.details.text = null
                holder.button.visibility = View.VISIBLE
                holder.button.setText(R.string.race_register)
                holder.button.setOnClickListener { onRegister(item.url) }
            }
        }
    }
}
