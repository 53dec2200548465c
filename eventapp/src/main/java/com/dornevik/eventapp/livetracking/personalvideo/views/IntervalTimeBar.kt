package com.dornevik.eventapp.livetracking.personalvideo.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The video's time bar (id exo_progress in the player controls) with a marker at the start of every clip after the first.
 * The marker positions are the start times of the clips; the last clip is drawn as long as the average clip before it.
 */
class IntervalTimeBar : View {
    private var markerPositionsMs: LongArray = LongArray(0)
    private val barPaint = Paint().apply { color = Color.argb(0x66, 0xFF, 0xFF, 0xFF) }
    private val markerPaint = Paint().apply { color = Color.WHITE }
    private val barHeight = 4 * resources.displayMetrics.density
    private val markerWidth = 4 * resources.displayMetrics.density

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setTimelineMarkerPositionsInMs(positionsMs: LongArray) {
        // unknown (0) positions are left out
        markerPositionsMs = positionsMs.filter { it > 0 }.sorted().toLongArray()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = paddingLeft.toFloat()
        val right = (width - paddingRight).toFloat()
        val centerY = height / 2f
        canvas.drawRect(left, centerY - barHeight / 2, right, centerY + barHeight / 2, barPaint)

        if (markerPositionsMs.isEmpty()) return
        val lastStartMs = markerPositionsMs.last()
        val totalMs = lastStartMs + lastStartMs / markerPositionsMs.size
        for (positionMs in markerPositionsMs) {
            val x = left + (right - left) * positionMs / totalMs
            canvas.drawRect(x - markerWidth / 2, centerY - barHeight, x + markerWidth / 2, centerY + barHeight, markerPaint)
        }
    }
}
