package bottomsheet

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import nu.veldezo.event_core.feature.events_filter_map.EventsFilterMapFragment

/** 2: the events map's sheet moves: the map keeps its middle in the part the sheet leaves free. */
class MapSheetCallback(private val id: Int, private val fragment: EventsFilterMapFragment) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) = Unit

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        EventsFilterMapFragment.updateMapOffset(fragment, fragment.binding.map.measuredHeight, bottomSheet.y)
    }
}
