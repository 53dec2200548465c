/*
 * Listens to a bottom sheet of the tracking map. When the sheet becomes hidden, it selects
 * R.id.unchecked_default in the bottom navigation; slides are ignored.
 */
package bottomsheet

import android.view.View
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment

/** The tracking map's race promotion sheet (4): once hidden, no navigation item stays checked. */
class TrackingSheetCallback(@Suppress("UNUSED_PARAMETER") id: Int, private val fragment: TrackingMapFragment) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // fragment.view is null before the view is created and after it is destroyed; this check
        // skips reading binding in those states.
        if (newState == BottomSheetBehavior.STATE_HIDDEN && fragment.view != null) {
            fragment.binding.bottomNavigation.selectedItemId = R.id.unchecked_default
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
}
