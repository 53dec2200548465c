/*
 * A round button built from layers. An oval GradientDrawable sits behind an ImageView, a centred
 * TextView lies on top, and dispatchDraw strokes a progress arc around the edge after the
 * children. setColor applies one colour to both the oval and the arc. setProgress and
 * setMaxProgress only store their value and request a redraw, and the sweep is computed at draw
 * time. Setting an image URL hides the text, and nothing here shows it again.
 */
package com.dornevik.eventapp.ui.fabprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dornevik.eventapp.util.converters.DpConverter;

/**
 * Round button in a participant's color showing their initials (or profile photo),
 * with a ring around it for the progress (e.g. distance covered of the race distance).
 */
public class FabButton extends FrameLayout {

    /**
     * The shared oval is the ImageView's background, so setColor also recolours it behind a loaded
     * photo.
     */
    private final GradientDrawable circle = new GradientDrawable();
    private final TextView textView;
    private final ImageView imageView;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    /**
     * Ring stroke width in pixels. The inner circle is inset by twice this, leaving room for the
     * ring plus a gap.
     */
    private final int ringWidth = DpConverter.dpToPx(3);
    /**
     * The arc covers progress / maxProgress of a full turn. The default scale is 0 to 100.
     */
    private int maxProgress = 100;
    private int progress;
    private String imageUrl;

    public FabButton(Context context) {
        this(context, null);
    }

    public FabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears the ViewGroup default of not drawing itself.
        setWillNotDraw(false);
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.GRAY);

        imageView = new ImageView(context);
        imageView.setBackground(circle);
        LayoutParams inner = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // If ringWidth is 9 px, the circle is inset 18 px on each side.
        inner.setMargins(ringWidth * 2, ringWidth * 2, ringWidth * 2, ringWidth * 2);
        addView(imageView, inner);

        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        // The text fills the whole button, not just the inset circle, and is centred in it.
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setColor(Color.GRAY);
    }

    public void setColor(int color) {
        circle.setColor(color);
        // The ring and the circle share one colour.
        ringPaint.setColor(color);
        invalidate();
    }

    public String getText() {
        return textView.getText().toString();
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /** Shows the (round cropped) image instead of the initials */
    public void setImageUrl(String url) {
        // The same URL again is ignored, so Glide is not asked to reload it. A null URL leaves the
        // current image or text as it is.
        if (url == null || url.equals(imageUrl)) {
            return;
        }
        imageUrl = url;
        textView.setVisibility(GONE);
        Glide.with(getContext()).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Inset by half the stroke width, because the stroke is centred on the path and would
        // otherwise be clipped at the view's edge.
        float half = ringWidth / 2f;
        ringRect.set(half, half, getWidth() - half, getHeight() - half);
        // Clamped to the range 0 to 1. A maxProgress of 0 or less gives an empty ring instead of
        // dividing by zero. For example, 30 of 120 gives 0.25.
        float fraction = maxProgress > 0 ? Math.max(0f, Math.min(1f, (float) progress / maxProgress)) : 0f;
        // Starts at -90 degrees (twelve o'clock) and sweeps clockwise, so 0.25 draws a quarter
        // ring.
        canvas.drawArc(ringRect, -90, 360 * fraction, false, ringPaint);
    }
}
