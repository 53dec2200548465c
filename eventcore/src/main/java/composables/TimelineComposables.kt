/*
 * Renders the timeline's Compose header from a TimelineHeaderState that the fragment fills, and
 * reads the notifications repository directly as state. asState brings LiveData into Compose: it
 * observes with the given lifecycle owner and removes the observer when the effect leaves
 * composition or its keys change. Taps navigate through the fragment's navController to
 * notifications, to a shortcut's directions, or to favorites. The race-updates row writes each
 * change both to the default preferences and to the view model.
 */
package composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import notificationlist.isUnread
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.edit
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import nu.veldezo.event_core.data.model.ListShortcut
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.timeline.TimelineFragment
import preferences.AppPreferences
import theme.AppColors

/** What the timeline's Compose header shows; the fragment's observers fill it. */
class TimelineHeaderState {
    /**
     * These start as on and empty so the header can compose before any value has arrived. Each
     * assignment recomposes whatever reads the property.
     */
    var raceUpdates by mutableStateOf(true)
    var participants by mutableStateOf(emptyList<Participant>())
    var shortcuts by mutableStateOf(emptyList<ListShortcut>())
}

/** The latest value of this LiveData while [owner] is started, as Compose state. */
@Composable
fun <T> LiveData<T>.asState(owner: LifecycleOwner): State<T?> {
    // The state is keyed on the LiveData, so a different source resets it to that source's current
    // value. Without remember, every recomposition would create a new state and lose updates.
    val state = remember(this) { mutableStateOf(value) }
    DisposableEffect(this, owner) {
        val observer = Observer<T> { state.value = it }
        // observe only delivers values while the owner is at least started, and it removes the
        // observer itself when the owner is destroyed.
        observe(owner, observer)
        onDispose { removeObserver(observer) }
    }
    return state
}

/**
 * The timeline's Compose contents: 6 the header (the unread-notifications counter, the event's shortcuts, the followed
 * participants and the race-updates switch).
 */
class TimelineComposables(private val id: Int, private val fragment: TimelineFragment) : (Composer, Int) -> Unit {
    /**
     * Any id other than 6 composes nothing.
     */
    private val content: @Composable () -> Unit = { if (id == 6) TimelineHeader(fragment, fragment.headerState) }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}

private val titleStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold)

@Composable
private fun Link(text: String, onClick: () -> Unit) {
    BasicText(text, Modifier.clickable(onClick = onClick).padding(vertical = 4.dp),
        style = TextStyle(fontSize = 14.sp, color = Color(AppColors.getPrimaryColor())))
}

@Composable
fun TimelineHeader(fragment: TimelineFragment, state: TimelineHeaderState) {
    val navController = fragment.navController
    val notifications by fragment.viewModel.notificationsRepository.notifications.asState(fragment.viewLifecycleOwner)
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Row(Modifier.fillMaxWidth()) {
            Link(stringResource(R.string.notifications_title)) { navController.navigate(R.id.notificationsFragment) }
            Spacer(Modifier.width(8.dp))
            // A null list counts as zero unread. Otherwise the count is the items whose isUnread()
            // is true, e.g. 5 notifications with 2 unread show 2.
            BasicText(stringResource(R.string.timeline_unread, notifications.orEmpty().count { it.isUnread() }), Modifier.padding(vertical = 4.dp))
        }
        if (state.shortcuts.isNotEmpty()) {
            // When the list is empty, the whole shortcuts block, title included, is left out.
            BasicText(stringResource(R.string.timeline_shortcuts), Modifier.padding(top = 12.dp), style = titleStyle)
            // A shortcut whose toNavDirections() returns null is still shown, but tapping it does
            // nothing.
            state.shortcuts.forEach { shortcut ->
                Link(shortcut.title.orEmpty()) { shortcut.toNavDirections()?.let { navController.navigate(it) } }
            }
        }
        BasicText(stringResource(R.string.following_title), Modifier.padding(top = 12.dp), style = titleStyle)
        // With no followed participants, a single find-participants link stands in for the list.
        if (state.participants.isEmpty()) {
            Link(stringResource(R.string.following_find_participants)) { navController.navigate(R.id.favoritesFragment) }
        }
        // Every participant link opens the favorites screen, whichever participant is tapped.
        state.participants.forEach { participant ->
            Link("${participant.firstName} ${participant.lastName}") { navController.navigate(R.id.favoritesFragment) }
        }
        // The whole row acts as the switch. A tap saves the new value under event_race_updates
        // first, then passes it to the view model. It does not write state.raceUpdates, which
        // drives both the toggle value and the label.
        Row(
            Modifier.fillMaxWidth().padding(top = 12.dp).toggleable(state.raceUpdates, role = Role.Switch) { checked ->
                AppPreferences.defaultPreferences.edit { putBoolean("event_race_updates", checked) }
                fragment.viewModel.`raceUpdatesState$delegate`.value = checked
            }
        ) {
            BasicText(stringResource(R.string.timeline_race_updates), Modifier.weight(1f))
            BasicText(stringResource(if (state.raceUpdates) R.string.general_on else R.string.general_off))
        }
    }
}
