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
import kotlinx.coroutines.flow.MutableStateFlow
import nu.veldezo.event_core.data.model.ListUpdate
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
 * The timeline's reactions: 0 view destroyed, 1 and 5 a call failed, 3 the updates, 4 first visit of the event (its
 * details are reloaded), 7 the header components,
 * 8 live tracking, 9 an update tapped (a general or featured one opens its article, a sponsors or partners one the sponsor list), 13 a header button tapped.
 */
class TimelineFragmentAction(private val fragment: TimelineFragment, private val id: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (id) {
            0 -> (value as FragmentTimelineBinding).recyclerView.adapter = null
            1, 5 -> (value as NetworkError?)?.let { error ->
                Snackbar.make(fragment.requireView(), error.message ?: fragment.getString(R.string.general_error), Snackbar.LENGTH_LONG).show()
            }
            3 -> fragment.timelineAdapter.submitList(value as List<ListUpdate>)
            4 -> (fragment.`mainViewModel$delegate`.value as MainViewModel).refreshEvent()
            7 -> fragment.adapter.submitList(value as List<TimelineHeaderComponent>)
            8 -> fragment.navController.navigate(R.id.tracking)
            9 -> when (value) {
                is ListUpdate.General -> value.title to value.id
                is ListUpdate.Featured -> value.title to value.id
                else -> null
            }?.let { (title, id) ->
                fragment.viewModel.onEventUpdateClick(title, id)
                fragment.navController.navigate(R.id.action_global_articleBottomSheetFragment, bundleOf("articleId" to id))
            } ?: (value as? SponsorContainer)?.let { fragment.navController.navigate(R.id.sponsorListBottomSheetFragment) }
            13 -> (value as? TimelineHeaderComponent.Button)?.url?.let { url ->
                fragment.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)))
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

/** Loads the event's timeline from the API; [TimelineViewModel.isRefreshing] is true meanwhile. */
class RefreshJob(
    private val viewModel: TimelineViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        val refreshing = viewModel.`isRefreshingState$delegate` as MutableStateFlow<Boolean>
        refreshing.value = true
        viewModel.withState { viewModel.timelineRepository.refresh(viewModel.eventId) }
        refreshing.value = false
    }
}

/** Shows the pull-to-refresh spinner while the timeline loads. */
class ViewCreatedJob(
    private val fragment: TimelineFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.viewModel.isRefreshing.collect { fragment.binding.swipeRefresh.isRefreshing = it == true }
        }
    }
}
