package outline

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** Clips [view] to rounded top corners (0: a bottom sheet's content; the bottom corners stay below the sheet). */
class ClipOutlineProvider(private val id: Int, private val view: View) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        val radius = 16 * this.view.resources.displayMetrics.density
        outline.setRoundRect(0, 0, view.width, view.height + radius.toInt(), radius)
    }
}
