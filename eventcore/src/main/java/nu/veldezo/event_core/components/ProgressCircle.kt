/*
 * A custom view that draws two arcs on one ring, a full grey track and a finished arc over it.
 * Setting progress or the finished colour triggers a redraw.
 */
package nu.veldezo.event_core.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A ring that fills clockwise with [progress] (0..1): the covered part in the finished stroke colour. */
class ProgressCircle @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /**
     * Converts 6 dp to pixels. At density 2 this is 12 px.
     */
    private val stroke = 6 * resources.displayMetrics.density
    private val unfinished = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = stroke; color = Color.LTGRAY }
    private val finished = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = stroke; color = Color.DKGRAY }
    private val bounds = RectF()

    var progress: Float = 0f
        set(value) {
            // Out-of-range values are clamped: 1.5 becomes 1 and -0.2 becomes 0.
            field = value.coerceIn(0f, 1f)
            invalidate()
        }

    fun setFinishedStrokeColor(color: Int) {
        finished.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // The inset on each side keeps the stroke, which is centred on the arc, inside the view.
        bounds.set(stroke, stroke, width - stroke, height - stroke)
        canvas.drawArc(bounds, 0f, 360f, false, unfinished)
        // -90° starts at 12 o'clock. A progress of 0.25 sweeps 90°, to 3 o'clock. Drawing after
        // the track puts this arc on top of it.
        canvas.drawArc(bounds, -90f, 360f * progress, false, finished)
    }
}
