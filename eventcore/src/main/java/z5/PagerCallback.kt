package z5

import androidx.viewpager2.widget.ViewPager2
import nu.veldezo.event_core.feature.share_result.ShareResultFragment

/** Keeps the share-result screen's page shown in its view model (the title shows it). */
class PagerCallback(private val id: Int, private val fragment: ShareResultFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        fragment.getViewModel().mutableState.value = position
    }
}
