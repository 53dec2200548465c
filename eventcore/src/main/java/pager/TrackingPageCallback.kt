package pager

import androidx.viewpager2.widget.ViewPager2
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment
import tracking.ParticipantProgress

/** The tracking map's pager (8): the participant of the page shown is selected on the map. */
class TrackingPageCallback(@Suppress("UNUSED_PARAMETER") id: Int, private val fragment: TrackingMapFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val page = fragment.pagerAdapter.currentList.getOrNull(position) as ParticipantProgress? ?: return
        fragment.viewModel.selectMarker(page.participant.id)
    }
}
