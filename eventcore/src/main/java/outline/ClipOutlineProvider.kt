package outline

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Outlines of the app's views. 0: a bottom sheet, its top corners rounded (the bottom ones fall below the view);
 * 1: the timeline's app bar, its bottom corners rounded (the top ones lie above the view).
 */
class ClipOutlineProvider(private val id: Int, private val sheet: View) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        when (id) {
            0 -> {
                val radius = 16 * sheet.resources.displayMetrics.density
                outline.setRoundRect(0, 0, view.width, view.height + radius.toInt(), radius)
            }
            1 -> {
                val radius = 16 * sheet.resources.displayMetrics.density
                outline.setRoundRect(0, -radius.toInt(), view.width, view.height, radius)
            }
        }
    }
}
