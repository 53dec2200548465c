package com.dornevik.eventapp.selfies

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.dornevik.eventapp.api.models.selfie.EventMediaSummary

/**
 * A horizontal strip of overlay thumbnails. Tapping one tells the listener which overlay was picked; the
 * selected overlay is shown in full, the others dimmed.
 */
class MmtImageSlider @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        HorizontalScrollView(context, attrs, defStyleAttr) {

    interface OnSelectOverlayImageListener {
        fun onSelectImageListener(index: Int)
    }

    /** Index of the selected overlay, -1 when none is selected. */
    var selectedOverlayIndex: Int = -1
        private set

    private val thumbnails = LinearLayout(context)

    init {
        isHorizontalScrollBarEnabled = false
        addView(thumbnails)
    }

    fun setupImageSlider(listener: OnSelectOverlayImageListener, overlays: List<EventMediaSummary>, selectedIndex: Int) {
        thumbnails.removeAllViews()
        val size = (THUMBNAIL_SIZE_DP * resources.displayMetrics.density).toInt()
        overlays.forEachIndexed { index, overlay ->
            val thumbnail = ImageView(context)
            thumbnail.scaleType = ImageView.ScaleType.CENTER_INSIDE
            thumbnail.contentDescription = overlay.title
            thumbnail.setOnClickListener {
                onOverlaySelected(index)
                listener.onSelectImageListener(index)
            }
            thumbnails.addView(thumbnail, LinearLayout.LayoutParams(size, size))
            Glide.with(context).load(overlay.previewUrl ?: overlay.linkUrl).into(thumbnail)
        }
        onOverlaySelected(if (selectedIndex in overlays.indices) selectedIndex else -1)
    }

    /** Marks the overlay at [index] as selected and scrolls it into view. */
    fun onOverlaySelected(index: Int) {
        selectedOverlayIndex = index
        for (i in 0 until thumbnails.childCount) {
            thumbnails.getChildAt(i).alpha = if (i == index) 1f else UNSELECTED_ALPHA
        }
        thumbnails.getChildAt(index)?.let { smoothScrollTo(it.left - (width - it.width) / 2, 0) }
    }

    private companion object {
        const val THUMBNAIL_SIZE_DP = 64
        const val UNSELECTED_ALPHA = 0.5f
    }
}
