/*
 * Draws a full grey ring as the track and over it an arc in the primary colour whose sweep is
 * progress / progressMax of a full turn, starting at the top. Both paints use the same stroke
 * width, and the ring is sized to the shorter side of the view and centred in it. Each setter
 * stores its value and calls invalidate, so onDraw recomputes the geometry on every frame.
 */
package com.dornevik.eventapp.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dornevik.eventapp.R;
import com.dornevik.eventapp.util.converters.DpConverter;

/**
 * A ring that fills clockwise from the top with progress / progressMax.
 */
public class CircularProgressBar extends View {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;
    private float progressMax = 100;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One stroke width for both paints keeps the arc exactly on top of the track.
        float stroke = DpConverter.dpToPx(8);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(stroke);
        backgroundPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        // Round caps make the arc's ends rounded; they reach half a stroke beyond the sweep.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressMax(float progressMax) {
        this.progressMax = progressMax;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke so the ring stays inside the view; e.g. a 200x100
        // view with a 20px stroke gives size 100 and an oval from (60,10) to (140,90).
        float half = progressPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        oval.set(half + (getWidth() - size) / 2, half + (getHeight() - size) / 2,
                (getWidth() + size) / 2 - half, (getHeight() + size) / 2 - half);
        canvas.drawOval(oval, backgroundPaint);
        // Clamped to 0..1, e.g. progress 25 of 100 sweeps 90 degrees and 150 of 100 a full circle;
        // a progressMax of 0 or less draws no arc.
        float fraction = progressMax > 0 ? Math.max(0f, Math.min(1f, progress / progressMax)) : 0f;
        // -90 degrees is the top of the oval; positive sweeps go clockwise.
        canvas.drawArc(oval, -90, 360 * fraction, false, progressPaint);
    }
}
