package ui

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/** Pages beside the current one shrink a little and fade ([marginDp]: the gap between pages). */
class PagerTransformer(private val marginDp: Int) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val offset = Math.abs(position).coerceAtMost(1f)
        page.scaleY = 1f - 0.1f * offset
        page.alpha = 1f - 0.4f * offset
        page.translationX = -position * marginDp * page.resources.displayMetrics.density
    }
}
