package participantsui

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import com.google.android.flexbox.AlignItems
import databinding.ParticipantDetailAfterBinding
import databinding.ParticipantDetailBeforeBinding
import databinding.ParticipantDetailDuringBinding
import datetime.formatLocalized
import java.time.Duration
import java.time.ZonedDateTime
import java.time.format.FormatStyle
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.feature.participant_detail.after.ParticipantDetailAfterFragment
import nu.veldezo.event_core.feature.participant_detail.before.ParticipantDetailBeforeFragment
import nu.veldezo.event_core.feature.participant_detail.during.ParticipantDetailDuringFragment
import nu.veldezo.event_core.feature.participant_detail.stats.ParticipantStatsLayoutManager
import tracking.ParticipantProgress

/** Creates a part of the participant sheet (before, during or after the race). */
class DetailPartCompanion(private val create: () -> Fragment) {
    fun newInstance(): Fragment = create()
}

/** The sheet's part for the participant's race state. */
fun detailPartFor(participant: Participant): DetailPartCompanion = when (participant.state.raceState) {
    RaceState.BEFORE -> ParticipantDetailBeforeFragment.companion
    RaceState.DURING -> ParticipantDetailDuringFragment.companion
    RaceState.AFTER -> ParticipantDetailAfterFragment.Companion
}

/** One number of the participant: its value and what it is. */
data class Stat(val label: Int, val value: String)

private fun Duration.formatted() = "%d:%02d:%02d".format(toHours(), toMinutesPart(), toSecondsPart())

/** The participant's numbers: distance, time, speed and, during the race, the expected finish. */
fun participantStats(participant: Participant, progress: ParticipantProgress?): List<Stat> = listOfNotNull(
    Stat(R.string.participant_detail_distance, "%.1f km".format((progress?.progressDistance ?: 0.0) / 1000)),
    Stat(R.string.participant_detail_time, participant.elapsedTime(end = ZonedDateTime.now()).formatted()),
    participant.finishTime?.let { finish ->
        val seconds = Duration.between(participant.start, finish).seconds
        Stat(R.string.participant_detail_speed, "%.1f km/h".format(if (seconds > 0) participant.raceDistance / seconds * 3.6 else 0.0))
    } ?: Stat(R.string.participant_detail_speed, "%.1f km/h".format(participant.speed * 3.6)),
    progress?.takeIf { participant.state.raceState == RaceState.DURING }
        ?.let { Stat(R.string.participant_detail_finish_eta, it.estimatedTimeOfArrival.formatLocalized(FormatStyle.SHORT)) },
)

/** Label and value rows (value above its label), as [Stat]s. */
open class StatRowsAdapter : ListAdapter<Stat, StatRowsAdapter.Holder>(Diff) {
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val value: TextView = ViewCompat.requireViewById(view, R.id.value)
        val label: TextView = ViewCompat.requireViewById(view, R.id.label)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_participant_stat, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val stat = getItem(position)
        holder.value.text = stat.value
        holder.label.setText(stat.label)
    }

    private object Diff : DiffUtil.ItemCallback<Stat>() {
        override fun areItemsTheSame(oldItem: Stat, newItem: Stat) = oldItem.label == newItem.label
        override fun areContentsTheSame(oldItem: Stat, newItem: Stat) = oldItem == newItem
    }
}

/** The stats tiles, [columns] to a row. */
class StatsGridAdapter(@Suppress("unused") val columns: Int) : StatRowsAdapter()

/** During the race: how far the participant is, of the race's distance. */
class ParticipantStatsAdapter(@Suppress("UNUSED_PARAMETER") fragment: Fragment) : StatRowsAdapter()

/** During the race: the participant's last passing. */
class ParticipantFooterAdapter : StatRowsAdapter()

/** After the race: the participant's start number, state and positions. */
class StatsAdapter : StatRowsAdapter()

/** After the race: the event the participant ran in. */
class DetailAdapter : StatRowsAdapter()

/** Space between the rows of a participant's list. */
open class ParticipantItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = (8 * view.resources.displayMetrics.density).toInt()
    }
}

/** Space between the rows of the after-race lists. */
class DividerDecoration : ParticipantItemDecoration()

/**
 * Once [recyclerView] has its width: as many stats tiles to a row as fit (0 the after part, 1 the during part); the tiles
 * shown so far are handed to the grid.
 */
class StatsLayoutListener(private val recyclerView: RecyclerView, private val fragment: Fragment, private val id: Int) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        recyclerView.removeOnLayoutChangeListener(this)
        // set up after this layout pass: a new layout manager needs a pass of its own
        recyclerView.post { setUp() }
    }

    private fun setUp() {
        val columns = maxOf(1, recyclerView.measuredWidth / recyclerView.resources.getDimensionPixelSize(R.dimen.participant_stats_item_width))
        recyclerView.layoutManager = ParticipantStatsLayoutManager(fragment.requireContext(), columns).apply { alignItems = AlignItems.CENTER }
        recyclerView.adapter = StatsGridAdapter(columns)
        val combined = when (id) {
            0 -> (fragment as ParticipantDetailAfterFragment).getViewModel().participantStatsCombined.value
            else -> (fragment as ParticipantDetailDuringFragment).getViewModel().participantStatsCombined.value
        }
        if (combined != null) (if (id == 0) AfterCallback(fragment as ParticipantDetailAfterFragment, 1) else DuringCallback(fragment as ParticipantDetailDuringFragment, 0))(combined)
    }
}

/** Initials of a name, where the participant's picture goes (no image loader in this build). */
private fun initials(name: String?) = name.orEmpty().split(' ').filter { it.isNotEmpty() }.take(2).joinToString("") { it.take(1) }

object BeforeBindingFactory : (Fragment) -> ParticipantDetailBeforeBinding {
    override fun invoke(fragment: Fragment) = ParticipantDetailBeforeBinding.bind(fragment.requireView())
}

object DuringBindingFactory : (Fragment) -> ParticipantDetailDuringBinding {
    override fun invoke(fragment: Fragment) = ParticipantDetailDuringBinding.bind(fragment.requireView())
}

object AfterBindingFactory : (Fragment) -> ParticipantDetailAfterBinding {
    override fun invoke(fragment: Fragment) = ParticipantDetailAfterBinding.bind(fragment.requireView())
}

/** Before the race, 1: the participant's name, start and start number. */
class BeforeObserver(private val fragment: ParticipantDetailBeforeFragment, private val id: Int) : androidx.lifecycle.Observer<Any?> {
    override fun onChanged(value: Any?) {
        val participant = value as Participant? ?: return
        fragment.binding.title.text = participant.fullName()
        fragment.binding.info.text = listOfNotNull(
            fragment.getString(R.string.participant_detail_start) + ": " + participant.start.formatLocalized(FormatStyle.SHORT),
            participant.startNumber?.let { fragment.getString(R.string.participant_detail_start_number) + ": " + it },
        ).joinToString("\n")
    }
}

/** During the race: 0 (participant, progress) -> the tiles and the distance row, 1 the name, 2 the picture's address, 3 the last passing. */
class DuringCallback(private val fragment: ParticipantDetailDuringFragment, private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val binding = fragment.binding
        when (id) {
            0 -> {
                val (participant, progress) = value as Pair<*, *>
                participant as Participant? ?: return
                (binding.statsGrid.adapter as? StatsGridAdapter)?.submitList(participantStats(participant, progress as ParticipantProgress?))
                fragment.statsAdapter.submitList(listOf(Stat(R.string.participant_detail_distance,
                    "%.1f / %.1f km".format(((progress as ParticipantProgress?)?.progressDistance ?: 0.0) / 1000, participant.raceDistance / 1000))))
            }
            1 -> {
                binding.title.text = value as String?
                binding.avatar.text = initials(value)
            }
            2 -> binding.avatar.tag = value
            3 -> fragment.footerAdapter.submitList(listOfNotNull((value as Participant?)?.lastPassing?.let {
                Stat(R.string.participant_detail_last_passing, "%.1f km · %s".format(it.distanceFromStart / 1000, it.passingTime.formatLocalized(FormatStyle.SHORT)))
            }))
        }
    }
}

/**
 * After the race: 0 the event, 1 (participant, progress) -> the tiles, 2 the name, 3 the picture's address, 4 the participant's rows.
 * The result button opens nothing yet: the share-result screen is not in the build.
 */
class AfterCallback(private val fragment: ParticipantDetailAfterFragment, private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val binding = fragment.binding2
        when (id) {
            0 -> (fragment.lazyAdapter.value as DetailAdapter).submitList(listOfNotNull((value as Event?)?.let { Stat(R.string.general_timeline, it.name) }))
            1 -> {
                val (participant, progress) = value as Pair<*, *>
                participant as Participant? ?: return
                (binding.statsList.adapter as? StatsGridAdapter)?.submitList(participantStats(participant, progress as ParticipantProgress?))
            }
            2 -> {
                binding.titleText.text = value as String?
                binding.avatar.text = initials(value)
            }
            3 -> binding.avatar.tag = value
            4 -> {
                val participant = value as Participant? ?: return
                fragment.statsAdapter.submitList(listOfNotNull(
                    participant.startNumber?.let { Stat(R.string.participant_detail_start_number, it) },
                    Stat(R.string.participant_detail_state, participant.state.name.lowercase().replace('_', ' ')),
                    participant.positions.overall?.let { Stat(R.string.participant_detail_position, it.toString()) },
                    participant.positions.gender?.let { Stat(R.string.participant_detail_gender_position, it.toString()) },
                ))
            }
        }
    }
}
