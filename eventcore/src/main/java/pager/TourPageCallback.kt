package pager

import androidx.viewpager2.widget.ViewPager2
import nu.veldezo.event_core.feature.profile.AnonymousProfileFragment

/** The tour's pages: the indicator follows the page shown. */
class TourPageCallback(private val id: Int, private val fragment: AnonymousProfileFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        fragment.getBinding().pageIndicator.selection = position
    }
}
