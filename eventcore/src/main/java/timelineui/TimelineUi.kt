package timelineui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import active.ActiveEvent
import analytics.AnalyticsTracker
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import com.google.android.material.snackbar.Snackbar
import databinding.FragmentTimelineBinding
import datetime.formatLocalized
import headers.HeaderAdapter
import java.time.format.FormatStyle
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.navigation.NavOptions
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import android.graphics.Rect
import composables.TimelineHeaderState
import a0.SelfieDirections
import nu.veldezo.event_core.data.model.ButtonAction
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Timeline
import preferences.AppPreferences
import nu.veldezo.event_core.data.model.TimelineHeaderComponent
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.event_core.feature.timeline.TimelineFragment
import nu.veldezo.event_core.feature.timeline.TimelineViewModel
import nu.veldezo.shared.data.model.NetworkError
import session.EventSession
import updates.SponsorContainer

/** Analytics of the timeline screen. */
class TimelineAnalytics(@JvmField val tracker: AnalyticsTracker)

/** Binds the timeline's layout. */
object TimelineBinder : (Fragment) -> FragmentTimelineBinding {
    override fun invoke(fragment: Fragment) = FragmentTimelineBinding.bind(fragment.requireView())
}

/**
 * The timeline's reactions: 0 view destroyed, 1 and 5 a call failed, 2 race updates switched, 3 the updates (the selfies
 * among them go to the tabs), 4 first visit of the event (its details are reloaded), 6 the followed participants,
 * 7 the timeline (its header components and shortcuts), 8 live tracking, 9 an update tapped (a general or featured one
 * opens its article, a sponsors or partners one the sponsor list, the newsletter one the sign-up, a selfie its picture over the
 * screen), 12 another event's tab
 * tapped (its timeline opens), 13 a header button tapped (an in-app link opens its screen, another link the browser).
 */
class TimelineFragmentAction(private val fragment: TimelineFragment, private val id: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (id) {
            0 -> (value as FragmentTimelineBinding).recyclerView.adapter = null
            1, 5 -> (value as NetworkError?)?.let { error ->
                Snackbar.make(fragment.requireView(), error.message ?: fragment.getString(R.string.general_error), Snackbar.LENGTH_LONG).show()
            }
            2 -> fragment.headerState.raceUpdates = value as Boolean
            3 -> {
                fragment.tabAdapter.selfies = (value as List<ListUpdate>).filterIsInstance<ListUpdate.Selfie>()
                (fragment.`mainViewModel$delegate`.value as MainViewModel).selfieUpdates.value = fragment.tabAdapter.selfies
            }
            4 -> (fragment.`mainViewModel$delegate`.value as MainViewModel).refreshEvent()
            6 -> fragment.headerState.participants = value as List<Participant>
            7 -> {
                fragment.adapter.submitList((value as Timeline?)?.header.orEmpty())
                fragment.headerState.shortcuts = value?.shortcuts.orEmpty()
            }
            12 -> fragment.navController.navigate(R.id.timeline, bundleOf("event_id" to (value as Event).id),
                NavOptions.Builder().setPopUpTo(R.id.timeline, true).build())
            8 -> fragment.navController.navigate(R.id.tracking)
            9 -> when (value) {
                is ListUpdate.General -> value.title to value.id
                is ListUpdate.Featured -> value.title to value.id
                else -> null
            }?.let { (title, id) ->
                fragment.viewModel.onEventUpdateClick(title, id)
                fragment.navController.navigate(R.id.action_global_articleBottomSheetFragment, bundleOf("articleId" to id))
            } ?: (value as? SponsorContainer)?.let { fragment.navController.navigate(R.id.sponsorListBottomSheetFragment) }
            ?: (value as? ListUpdate.Newsletter)?.let { fragment.navController.navigate(R.id.newsletterBottomSheetFragment) }
            ?: (value as? ListUpdate.Selfie)?.let { fragment.navController.navigate(R.id.imageOverlayFragment, bundleOf("url" to it.imageUrl, "type" to "TIMELINE")) }
            13 -> (value as? TimelineHeaderComponent.Button)?.let { button ->
                val url = button.url ?: return
                if (button.action == ButtonAction.DEEPLINK) {
                    fragment.navController.navigate(android.net.Uri.parse(url))
                } else {
                    fragment.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)))
                }
            }
        }
    }
}

/** The event's updates, newest first: title and text (or date). */
class TimelineAdapter(private val onClick: (ListUpdate) -> Unit) : ListAdapter<ListUpdate, TimelineAdapter.Holder>(Diff) {
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = ViewCompat.requireViewById(view, R.id.name)
        val details: TextView = ViewCompat.requireViewById(view, R.id.details)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_available_event, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val update = getItem(position)
        val (title, text) = when (update) {
            is ListUpdate.General -> update.title to update.subtitle
            is ListUpdate.Featured -> update.title to update.subtitle
            is ListUpdate.Newsletter -> update.title to update.description
            is ListUpdate.ParticipantStarted -> update.title to update.publishedFrom.formatLocalized(FormatStyle.MEDIUM)
            is ListUpdate.ParticipantFinished -> update.title to update.publishedFrom.formatLocalized(FormatStyle.MEDIUM)
            is ListUpdate.Selfie -> "" to update.publishedFrom.formatLocalized(FormatStyle.MEDIUM)
            is ListUpdate.Sponsors -> "" to update.sponsors.joinToString { it.toString() }
            is ListUpdate.Partners -> "" to update.sponsors.joinToString { it.toString() }
        }
        holder.name.text = title
        holder.details.text = text
        holder.itemView.setOnClickListener { onClick(update) }
    }

    private object Diff : DiffUtil.ItemCallback<ListUpdate>() {
        override fun areItemsTheSame(oldItem: ListUpdate, newItem: ListUpdate) = oldItem == newItem
        override fun areContentsTheSame(oldItem: ListUpdate, newItem: ListUpdate) = oldItem == newItem
    }
}

/** Makes the fragment's event (its event_id argument) the app's event when another one is current. */
class EventChangeJob(
    private val fragment: TimelineFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.viewModel
        val event = viewModel.eventRepository.getEvent(viewModel.eventId)
            ?: viewModel.withState { viewModel.eventRepository.getRemoteEvent(viewModel.eventId) }
        if (event != null) {
            ActiveEvent.set(event)
            EventSession.currentEvent.value = event
        }
    }
}

/** Loads the event's timeline and notifications from the API; [TimelineViewModel.isRefreshing] is true meanwhile. */
class RefreshJob(
    private val viewModel: TimelineViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        val refreshing = viewModel.`isRefreshingState$delegate` as MutableStateFlow<Boolean>
        refreshing.value = true
        viewModel.withState { viewModel.timelineRepository.refresh(viewModel.eventId) }
        viewModel.notificationsRepository.refresh()
        refreshing.value = false
    }
}

/** Shows the pull-to-refresh spinner while the timeline loads; fills the tabs with the events the user visited. */
class ViewCreatedJob(
    private val fragment: TimelineFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.tabAdapter.events = AppPreferences.visitedEventIds().mapNotNull { fragment.viewModel.eventRepository.getEvent(it) }
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.viewModel.isRefreshing.collect { fragment.binding.swipeRefresh.isRefreshing = it == true }
        }
    }
}

/**
 * The timeline's lazily made parts: 0 the header's state; 1 the resumed event changed: its timeline reloads; 5 a selfie
 * tapped: its actions; 6 the new-selfie tab tapped: the selfie screen opens.
 */
class TimelineFragmentCallback(private val fragment: TimelineFragment, private val id: Int) : () -> Any?, (Any?) -> Any? {
    override fun invoke(): Any? = when (id) {
        0 -> TimelineHeaderState()
        else -> fragment.viewModel.let { it.viewModelScope.launch { RefreshJob(it, null).invoke(this) } }
    }

    override fun invoke(value: Any?): Any? {
        val selfie = value as? ListUpdate.Selfie ?: return fragment.navController.navigate(SelfieDirections.create())
        return fragment.navController.navigate(R.id.selfieActionBottomSheetFragment,
            bundleOf("id" to selfie.id, "imageUrl" to selfie.imageUrl, "editable" to selfie.editable))
    }
}

/** The updates the screen shows (28): those of the timeline, with race updates only while they are switched on. */
class FragmentObservers(private val id: Int, private val fragment: TimelineFragment) : androidx.lifecycle.Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        if (id == 28) fragment.timelineAdapter.submitList(value as List<ListUpdate>)
    }
}

/** MainViewModel's calls the timeline hands on: 16 the resumed event, newer than the app's, becomes the app's. */
class MainActions(private val id: Int, private val mainViewModel: MainViewModel) : (Event) -> Unit {
    override fun invoke(event: Event) {
        if (id == 16) mainViewModel.resumeEvent(event)
    }
}

/**
 * Resuming a visited event's timeline: the event is loaded again; when it changed meanwhile (its state, features, colours)
 * it becomes the app's event ([onEvent]) and its timeline reloads ([onChanged]).
 */
class ResumeEventJob(
    private val viewModel: TimelineViewModel,
    private val onChanged: () -> Any?,
    private val onEvent: (Event) -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val event = viewModel.withState { viewModel.eventRepository.getRemoteEvent(viewModel.eventId) } ?: return
        if (event != EventSession.currentEvent.value) {
            onEvent(event)
            onChanged()
        }
    }
}

/** The timeline's item decorations: 4 space between the updates. */
class ScrollHandlers(private val id: Int, private val recyclerView: RecyclerView) : ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (id == 4 && parent.getChildAdapterPosition(view) > 0) outRect.top = (8 * recyclerView.resources.displayMetrics.density).toInt()
    }
}

/** The timeline's scroll reactions: 5 the app bar lifts while the updates are scrolled away from the top. */
class ScrollChangeListeners(private val id: Int, private val fragment: TimelineFragment) : View.OnScrollChangeListener {
    override fun onScrollChange(view: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (id == 5) fragment.binding.appBar.isLifted = view.canScrollVertically(-1)
    }
}

/**
 * The tabs above the timeline: a tab for each event the user visited (when there are several; [onEvent] opens another
 * one's timeline), then the event's selfies ([onSelfie]) and, with profiles on, a tab to take one ([onNewSelfie]).
 */
class TimelineTabAdapter(
    private val fragment: Fragment,
    private val profileEnabled: Boolean,
    private val onEvent: (Any?) -> Any?,
    private val onSelfie: (Any?) -> Any?,
    private val onNewSelfie: (Any?) -> Any?,
) : RecyclerView.Adapter<TimelineAdapter.Holder>() {
    var events: List<Event> = emptyList()
        set(value) { field = value; notifyDataSetChanged() }
    var selfies: List<ListUpdate.Selfie> = emptyList()
        set(value) { field = value; notifyDataSetChanged() }
    private val rows: List<Any> get() = (if (events.size > 1) events else emptyList()) + selfies + listOfNotNull(Unit.takeIf { profileEnabled })

    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TimelineAdapter.Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_available_event, parent, false))

    override fun onBindViewHolder(holder: TimelineAdapter.Holder, position: Int) {
        val row = rows[position]
        val current = (row as? Event)?.id == EventSession.currentEvent.value?.id
        holder.name.text = when (row) {
            is Event -> row.name
            is ListUpdate.Selfie -> fragment.getString(R.string.timeline_selfie)
            else -> fragment.getString(R.string.timeline_new_selfie)
        }
        holder.details.text = (row as? ListUpdate.Selfie)?.publishedFrom?.formatLocalized(FormatStyle.MEDIUM)
        holder.itemView.isSelected = current
        holder.itemView.setOnClickListener {
            when (row) {
                is Event -> if (!current) onEvent(row)
                is ListUpdate.Selfie -> onSelfie(row)
                else -> onNewSelfie(row)
            }
        }
    }
}
