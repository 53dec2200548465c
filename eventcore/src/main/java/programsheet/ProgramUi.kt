/*
 * Shows the current event's races in the program bottom sheet. ProgramInitJob asks the race
 * repository for the races of the current event. ProgramCallback 0 takes a map of races keyed by
 * event id, keeps the current event's list, hides the loader and gives the list, sorted by start
 * time, to ProgramAdapter. Each row tap is passed to the adapter's click callback.
 */
package programsheet

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import databinding.FragmentProgramBottomSheetBinding
import datetime.formatLocalized
import java.time.format.FormatStyle
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.feature.program.ProgramBottomSheetFragment
import nu.veldezo.event_core.feature.program.ProgramViewModel
import session.EventSession
import timelineui.TimelineAdapter

/** Analytics of the program sheet. */
class ProgramAnalytics(@JvmField val tracker: AnalyticsTracker)

/** Binds the program sheet's layout. */
object ProgramBindings {
    @JvmField
    val BIND: (Fragment) -> FragmentProgramBottomSheetBinding = { FragmentProgramBottomSheetBinding.bind(it.requireView()) }
}

/** The program sheet's reactions: 0 the races loaded (the event's, by start time), 1 a race tapped (its registration page opens, where it has one). */
class ProgramCallback(private val fragment: ProgramBottomSheetFragment, private val id: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (id) {
            0 -> {
                // If the map has no entry for the current event, this returns early: the loader
                // stays visible and the list keeps its earlier races.
                val races = (value as Map<Long, List<Race>>)[EventSession.currentEventId()] ?: return
                fragment.getBinding().loader.visibility = View.GONE
                fragment.adapter.races = races.sortedBy { it.start }
            }
            // Races without a register_url do nothing when tapped.
            1 -> (value as Race).register_url?.let { fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
        }
    }
}

/** The event's races: name, start time and distance. */
class ProgramAdapter(private val fragment: Fragment, private val onClick: (Any?) -> Unit) : RecyclerView.Adapter<TimelineAdapter.Holder>() {
    /**
     * Every assignment calls notifyDataSetChanged, so all rows rebind and there is no diffing.
     */
    var races: List<Race> = emptyList()
        set(value) { field = value; notifyDataSetChanged() }

    override fun getItemCount() = races.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TimelineAdapter.Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_available_event, parent, false))

    override fun onBindViewHolder(holder: TimelineAdapter.Holder, position: Int) {
        val race = races[position]
        holder.name.text = race.name
        // The distance is divided by 1000 before formatting, so 42195 becomes 42.195, shown next
        // to the short localized start time.
        holder.details.text = fragment.getString(R.string.program_race_details, race.start.formatLocalized(FormatStyle.SHORT), race.distance / 1000)
        // The listener captures the race bound at this moment, so a recycled row reports its
        // current race.
        holder.itemView.setOnClickListener { onClick(race) }
    }
}

/** Loads the current event's races. */
class ProgramInitJob(
    private val viewModel: ProgramViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The event id is read when the job runs; the scope argument is not used.
        viewModel.withState { viewModel.raceRepository.getRaces(EventSession.currentEventId()) }
    }
}
