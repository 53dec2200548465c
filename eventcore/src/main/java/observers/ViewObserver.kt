package observers

import androidx.lifecycle.Observer
import nu.veldezo.event_core.feature.event_detail.EventDetailBottomSheetFragment

/** 5: the event detail's title changes to [lines] lines: it fades out, takes their height and fades in. */
class ViewObserver(private val id: Int, private val fragment: EventDetailBottomSheetFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val lines = value as Int? ?: return
        val title = fragment.binding.title
        if (title.maxLines != lines) {
            EventDetailBottomSheetFragment.fadeAndResize(title, lines, title.lineHeight * lines + title.paddingTop + title.paddingBottom)
        }
    }
}
