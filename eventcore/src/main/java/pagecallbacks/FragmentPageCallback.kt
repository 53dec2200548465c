package pagecallbacks

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import nu.veldezo.event_core.feature.selfie.SelfieFragment

/** A screen's pager: 6 the selfie screen's frame swiped to is the one the photo gets. */
class FragmentPageCallback(private val id: Int, private val fragment: Fragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        if (id == 6) {
            val selfie = fragment as SelfieFragment
            selfie.getViewModel().selectedOverlay = selfie.getViewModel().frames.value?.getOrNull(position)
        }
    }
}
