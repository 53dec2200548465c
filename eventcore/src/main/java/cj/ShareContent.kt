/*
 * Supplies the Compose content for the share-result screens. The id given at construction decides
 * whether the event page or the page title is composed. The fragment is cast to the type that case
 * expects, so a mismatched pair throws ClassCastException when it is composed. The event page
 * reads three LiveData values from ShareResultViewModel as Compose state tied to the fragment's
 * view lifecycle. The title collects the view model's page StateFlow.
 */
package cj

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import composables.asState
import kotlinx.coroutines.flow.StateFlow
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.feature.share_result.ScreenSlideShareResultEventFragment
import nu.veldezo.event_core.feature.share_result.ShareResultFragment
import nu.veldezo.event_core.feature.share_result.ShareResultViewModel
import theme.AppColors

/** The share-result screen's Compose content: 3 the event page (the "Tracx" frame with the result), 4 the screen's title. */
class ShareContent(private val id: Int, private val fragment: Fragment) : (Composer, Int) -> Unit {
    /**
     * Any id other than 3 composes the title, so the fragment must then be a ShareResultFragment.
     */
    private val content: @Composable () -> Unit = {
        if (id == 3) EventPage(fragment as ScreenSlideShareResultEventFragment) else Title(fragment as ShareResultFragment)
    }

    /**
     * The composable lambda is called through the function type it is cast to, and the caller's
     * Composer and changed flags are passed straight on.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}

@Composable
private fun EventPage(fragment: ScreenSlideShareResultEventFragment) {
    val viewModel: ShareResultViewModel = fragment.getViewModel()
    // participantIdLiveData is read as the participant and participantLiveData1 as the race. Each
    // starts from its LiveData's current value and updates while the view lifecycle is at least
    // started.
    val participant by viewModel.participantIdLiveData.asState(fragment.viewLifecycleOwner)
    val race by viewModel.participantLiveData1.asState(fragment.viewLifecycleOwner)
    val event by viewModel.eventLiveData.asState(fragment.viewLifecycleOwner)
    val white = TextStyle(color = Color.White, fontSize = 16.sp)
    Column(Modifier.fillMaxSize().background(Color(AppColors.getPrimaryColor())).padding(24.dp)) {
        (event as Event?)?.let { BasicText(it.name.toString(), style = white) }
        (participant as Participant?)?.let {
            BasicText(it.getFullName(), Modifier.padding(top = 16.dp), style = white.copy(fontSize = 28.sp, fontWeight = FontWeight.Bold))
            ((race as Race?) ?: it.race)?.let { r -> BasicText(r.name.toString(), style = white) }
            // A null total time becomes an empty string inside the formatted text.
            BasicText(stringResource(R.string.share_result_time, it.totalTimeText().orEmpty()), style = white.copy(fontSize = 22.sp))
        }
    }
}

@Composable
private fun Title(fragment: ShareResultFragment) {
    val page by (fragment.getViewModel().stateFlow as StateFlow<Int>).collectAsState()
    // The page index starts at zero, so page 0 shows as 1 of 2. The total is fixed at 2.
    BasicText(stringResource(R.string.share_result_page, page + 1, 2), Modifier.fillMaxWidth().padding(8.dp))
}
