package racelist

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
import androidx.navigation.NavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import databinding.FragmentRaceListBottomSheetBinding
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.feature.race_list.RaceListBottomSheetFragment
import nu.veldezo.event_core.feature.race_list.RaceListViewModel
import session.EventSession

/** Where the race list is: its races not asked for yet, loading, or loaded. */
enum class RaceDefaults { INITIAL, LOADING, LOADED }

/** A race of the list and whether it is the one chosen now. */
data class RaceItem(val race: Race, val selected: Boolean)

/** What the race list shows: the event's races, and whether they are loading. */
data class RaceListState(val items: List<RaceItem>, val loading: Boolean)

/** Binds the race list's layout. */
object RaceListBindingFactory : (Fragment) -> FragmentRaceListBottomSheetBinding {
    override fun invoke(fragment: Fragment) = FragmentRaceListBottomSheetBinding.bind(fragment.requireView())
}

/** Combines the list's state, the chosen race and the loaded races into what the list shows (the current event's races). */
class RaceFlowFunction(
    @Suppress("UNUSED_PARAMETER") viewModel: RaceListViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (Any?, Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(listState: Any?, selectedRaceId: Any?, racesByEvent: Any?): Any? {
        val eventId = EventSession.currentEvent.value?.id
        val races = (racesByEvent as Map<Long, List<Race>>?)?.get(eventId).orEmpty()
        return RaceListState(races.map { RaceItem(it, it.id == selectedRaceId) }, listState == RaceDefaults.LOADING)
    }
}

/** Loads the races of the current event for the list ([selectedRaceId] is the race chosen now). */
class SelectRaceCoroutine(
    private val viewModel: RaceListViewModel,
    @Suppress("UNUSED_PARAMETER") selectedRaceId: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val eventId = EventSession.currentEvent.value?.id ?: return
        val listState = viewModel.listState as kotlinx.coroutines.flow.MutableStateFlow<Any?>
        listState.value = RaceDefaults.LOADING
        viewModel.withState { viewModel.raceRepository.getRaces(eventId) }
        listState.value = RaceDefaults.LOADED
    }
}

/** The list's reactions: 0 what it shows, 1 a race chosen (the result goes back and the sheet closes), 2 a race's registration page. */
class RaceListCallback(private val fragment: RaceListBottomSheetFragment, private val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (id) {
            0 -> fragment.adapter.submitList((value as RaceListState).items)
            1 -> {
                fragment.setFragmentResult("request_selected_race", bundleOf("race_id" to (value as Race).id))
                (fragment.navController.value as NavController).popBackStack()
            }
            2 -> fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse((value as Race).register_url)))
        }
    }
}

/** Rows of races: name and distance, the chosen one marked; a tap chooses it ([onSelect]), its button registers ([onRegister], with a registration page). */
class RaceListAdapter(private val onSelect: (Any?) -> Unit, private val onRegister: (Any?) -> Unit) :
    ListAdapter<RaceItem, RaceListAdapter.Holder>(Diff) {
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = ViewCompat.requireViewById(view, R.id.name)
        val details: TextView = ViewCompat.requireViewById(view, R.id.details)
        val registerButton: Button = ViewCompat.requireViewById(view, R.id.follow_button)
    }

    object Diff : DiffUtil.ItemCallback<RaceItem>() {
        override fun areItemsTheSame(oldItem: RaceItem, newItem: RaceItem) = oldItem.race.id == newItem.race.id
        override fun areContentsTheSame(oldItem: RaceItem, newItem: RaceItem) = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_participant, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.name.text = item.race.name
        holder.details.text = "%.1f km".format(item.race.distance / 1000)
        holder.itemView.isSelected = item.selected
        holder.registerButton.visibility = if (item.race.register_url != null) View.VISIBLE else View.GONE
        holder.registerButton.setText(R.string.race_register)
        holder.registerButton.setOnClickListener { onRegister(item.race) }
        holder.itemView.setOnClickListener { onSelect(item.race) }
    }
}
