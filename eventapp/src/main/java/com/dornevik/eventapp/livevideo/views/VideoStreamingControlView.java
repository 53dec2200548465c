/*
 * Draws a round media-control button: a translucent black circle with a white play triangle or a
 * square pause icon on top. Icon paths are rebuilt from the view size in onSizeChanged, and set
 * switches between them and redraws.
 */
package com.dornevik.eventapp.livevideo.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class VideoStreamingControlView extends View {
    private Paint blackPaint;
    private Paint whitePaint;
    private Path playPath;
    private Path pausePath;
    private boolean showPlayIcon = true;
    /**
     * Alpha values are applied to the two paints on every draw, since the colors set in init have
     * zero alpha.
     */
    private int bgAlpha = BG_ALPHA;
    private int iconAlpha = 255;

    public static final int BG_ALPHA = 200;

    public VideoStreamingControlView(Context context) {
        super(context);
        init();
    }

    public VideoStreamingControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoStreamingControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public VideoStreamingControlView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        blackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blackPaint.setStyle(Paint.Style.FILL);
        // Transparent is black with alpha 0, so the setAlpha call in onDraw turns it into black
        // with bgAlpha opacity.
        blackPaint.setColor(Color.TRANSPARENT);

        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setStyle(Paint.Style.FILL);
        // alpha is applied in onDraw
        whitePaint.setColor(0x00FFFFFF);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        playPath = new Path();
        // Triangle vertices as fractions of the view: tip at 75% width and mid-height, base at 35%
        // width spanning 25% to 75% height.
        playPath.moveTo(w * 0.75f, h * 0.5f);
        playPath.lineTo(w * 0.35f, h * 0.25f);
        playPath.lineTo(w * 0.35f, h * 0.75f);
        playPath.lineTo(w * 0.75f, h * 0.5f);

        // square inset derived from the height, used on both axes
        float diffH = h * 0.45f;
        // With w = h = 100: diffH is 45, off is 27.5 and end is 72.5, giving a centred 45-pixel
        // square. end comes from the width but is also used on the y axis.
        float off = (h - diffH) * 0.5f;
        float end = w - off;

        pausePath = new Path();
        pausePath.moveTo(off, off);
        pausePath.lineTo(end, off);
        pausePath.lineTo(end, end);
        pausePath.lineTo(off, end);
        pausePath.lineTo(off, off);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        blackPaint.setAlpha(bgAlpha);
        whitePaint.setAlpha(iconAlpha);
        // Circle radius is half the height, centred in the canvas.
        canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, canvas.getHeight() / 2, blackPaint);
        // Paths are created only after the first size change, so icons are skipped until then.
        if (playPath != null) {
            canvas.drawPath(showPlayIcon ? playPath : pausePath, whitePaint);
        }
    }

    public void set(boolean showPlayIcon) {
        // Returns early when the state is unchanged, which avoids clearing an animation and
        // redrawing for nothing.
        if (this.showPlayIcon == showPlayIcon) {
            return;
        }

        clearAnimation();

        this.showPlayIcon = showPlayIcon;
        invalidate();
    }
}
