/*
 * The notification inbox. NotificationRows flattens notifications into header and notification
 * rows, and FragmentLambda with id 2 submits them to NotificationsAdapter. The adapter takes its
 * header and time strings from AdapterLambda and hands a tapped notification to the onClick
 * function it is given. FragmentLambda with id 0 maps that notification to a parcelable action for
 * the activity's MainViewModel, or only marks it read when no action fits. A new list and a
 * network error both stop the swipe-refresh spinner. ScrollListener allows pulling to refresh only
 * at the top of the list.
 */
package notificationlist

import analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import com.google.android.material.snackbar.Snackbar
import databinding.FragmentNotificationsBinding
import datetime.formatLocalized
import java.time.ZonedDateTime
import java.time.format.FormatStyle
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import model.ArticleEvent
import model.OfficialResultsEvent
import model.ParticipantFinishedEvent
import model.ParticipantStatusEvent
import nu.veldezo.event_core.data.model.Notification
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.event_core.feature.notifications.NotificationHeader
import nu.veldezo.event_core.feature.notifications.NotificationsFragment
import nu.veldezo.event_core.feature.notifications.NotificationsViewModel
import nu.veldezo.shared.data.model.NetworkError
import timelineui.TimelineAdapter

/** When the user read this notification; null while unread. */
fun Notification.readAt() = when (this) {
    is Notification.Article -> readAt
    is Notification.General -> readAt
    is Notification.OfficialResults -> readAt
    is Notification.ParticipantFinished -> readAt
    is Notification.ParticipantPassed -> readAt
    is Notification.ParticipantStarted -> readAt
    else -> null
}

/**
 * Subtypes that readAt does not list fall to null, so they always count as unread.
 */
fun Notification.isUnread() = readAt() == null

/** Analytics of the notification inbox. */
class NotificationsAnalytics(@JvmField val tracker: AnalyticsTracker)

/** Binds the inbox's layout. */
object NotificationsBindingFactory {
    @JvmField
    val BINDER: (Fragment) -> FragmentNotificationsBinding = { FragmentNotificationsBinding.bind(it.requireView()) }
}

/** The inbox's rows: the notifications of the last day under "Recent", the older ones under "Earlier", newest first. */
object NotificationRows {
    @JvmStatic
    fun withHeaders(notifications: List<Notification>): List<Any> {
        // Same clock time yesterday in the default zone. At 10:00 the cutoff is 10:00 yesterday:
        // 11:00 yesterday goes under Recent, 09:00 yesterday under Earlier. A notification created
        // exactly at the cutoff is not after it, so it goes under Earlier.
        val dayAgo = ZonedDateTime.now().minusDays(1)
        // Sorting happens before partition, and partition keeps order, so both groups come out
        // newest first.
        val (recent, earlier) = notifications.sortedByDescending { it.createdAt }.partition { it.createdAt.isAfter(dayAgo) }
        // Empty groups are dropped, so a header never stands without rows. With two recent and no
        // earlier notifications the result is [RECENT, n1, n2]. An empty input gives an empty
        // list.
        return listOf(NotificationHeader.RECENT to recent, NotificationHeader.EARLIER to earlier)
            .filter { it.second.isNotEmpty() }.flatMap { (header, items) -> listOf(header) + items }
    }
}

/**
 * The inbox's reactions: 0 a notification tapped (it is marked read and opens what it names: an article, a participant,
 * the results), 1 a call failed, 2 the rows.
 */
class FragmentLambda(private val fragment: NotificationsFragment, private val id: Int) : (Any?) -> Unit {
    /**
     * Covers the cast of the row list in branch 2, which the compiler cannot check.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (id) {
            0 -> {
                val notification = value as Notification
                // Started and passed both open the participant on the map. General and any other
                // subtype get no action.
                val action = when (notification) {
                    is Notification.Article -> ArticleEvent(notification.articleId)
                    is Notification.ParticipantFinished -> ParticipantFinishedEvent(notification.participant.id)
                    is Notification.ParticipantStarted -> ParticipantStatusEvent(notification.participant.id, notification.participant.raceId)
                    is Notification.ParticipantPassed -> ParticipantStatusEvent(notification.participant.id, notification.participant.raceId)
                    is Notification.OfficialResults -> OfficialResultsEvent
                    else -> null
                }
                // The view model is scoped to the activity, so every fragment of that activity
                // gets the same MainViewModel instance.
                if (action != null) {
                    ViewModelProvider(fragment.requireActivity())[MainViewModel::class.java].handleNotification(notification.id, action)
                } else {
                    // Without an action there is nothing to open, so the notification is only
                    // marked read. The coroutine belongs to the view model's scope, not to the
                    // view.
                    fragment.getViewModel().viewModelScope.launch { fragment.getViewModel().notificationsRepository.markAsRead(notification.id) }
                }
            }
            // A null error does nothing, so the spinner keeps its current state.
            1 -> (value as NetworkError?)?.let { error ->
                fragment.getBinding().swipeRefreshLayout.isRefreshing = false
                Snackbar.make(fragment.requireView(), error.message ?: fragment.getString(R.string.general_error), Snackbar.LENGTH_LONG).show()
            }
            2 -> {
                fragment.getBinding().swipeRefreshLayout.isRefreshing = false
                // submitList diffs the new list against the old one using Diff.
                fragment.adapter.submitList(value as List<Any>)
            }
        }
    }
}

/** What the inbox's rows show: 0 a header's text, 1 when a notification came. */
class AdapterLambda(private val fragment: NotificationsFragment, private val id: Int) : (Any) -> String {
    /**
     * Any id other than 0 formats the creation time. For example, id 1 gives the MEDIUM localized
     * form of createdAt.
     */
    override fun invoke(value: Any): String = when (id) {
        0 -> fragment.getString((value as NotificationHeader).textRes)
        else -> (value as Notification).createdAt.formatLocalized(FormatStyle.MEDIUM)
    }
}

/** The inbox: headers and notifications (title; when it came; unread ones in bold and activated). */
class NotificationsAdapter(
    private val onClick: (Any?) -> Unit,
    private val headerText: (Any) -> String,
    private val timeText: (Any) -> String,
) : ListAdapter<Any, TimelineAdapter.Holder>(Diff) {
    /**
     * Headers and notifications share one layout and holder. A recycled holder can therefore carry
     * either kind, which is why binding a header clears the details text and the click listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TimelineAdapter.Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_available_event, parent, false))

    override fun onBindViewHolder(holder: TimelineAdapter.Holder, position: Int) {
        when (val row = getItem(position)) {
            is NotificationHeader -> {
                holder.name.text = headerText(row)
                holder.details.text = null
                holder.itemView.setOnClickListener(null)
            }
            is Notification -> {
                holder.name.text = row.title()
                holder.name.typeface = Typeface.create(Typeface.DEFAULT, if (row.isUnread()) Typeface.BOLD else Typeface.NORMAL)
                holder.itemView.isActivated = row.isUnread()
                holder.details.text = timeText(row)
                holder.itemView.setOnClickListener { onClick(row) }
            }
        }
    }

    /**
     * Both checks use equals. A row that is not equal to its old version is treated as removed and
     * a new one inserted, not changed in place.
     */
    private object Diff : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
        /**
         * Silences lint's warning about calling equals on a non-data type in areContentsTheSame.
         */
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
    }
}

/**
 * Unlisted subtypes get a null title, which leaves the row's name text empty.
 */
fun Notification.title(): String? = when (this) {
    is Notification.Article -> title
    is Notification.General -> title
    is Notification.OfficialResults -> title
    is Notification.ParticipantFinished -> title
    is Notification.ParticipantPassed -> title
    is Notification.ParticipantStarted -> title
    else -> null
}

/** Loads the event's notifications into the cache the inbox shows. */
class LoadNotificationsLambda(
    private val viewModel: NotificationsViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.withState { viewModel.notificationsRepository.load() }
    }
}

/** The inbox's scroll reactions: 1 pull-to-refresh only while the list is at its top. */
class ScrollListener(private val id: Int, private val fragment: NotificationsFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // canScrollVertically(-1) is false only when nothing lies above the visible rows. Refresh
        // is therefore on only at the top, and any id other than 1 leaves it untouched.
        if (id == 1) fragment.getBinding().swipeRefreshLayout.isEnabled = !recyclerView.canScrollVertically(-1)
    }
}
