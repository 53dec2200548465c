package pager

import androidx.viewpager2.widget.ViewPager2
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupFragment

/** The set-up's pages: the indicator follows the page shown. */
class ProfileSetupPageCallback(private val id: Int, private val fragment: ProfileSetupFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        fragment.binding.pageIndicator.selection = position
    }
}
