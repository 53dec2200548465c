/*
 * Draws a bubble filling a caller-given rectangle, either with a downward arrow cut into its
 * bottom edge or, without an arrow location, as a plain rectangle. All geometry and the colour
 * come from Builder and are fixed once the drawable is built. draw rebuilds the shape in one
 * reused Path on every call and fills it with an anti-aliased paint, whose alpha and colour filter
 * the platform can change through the Drawable overrides.
 */
package com.dornevik.eventapp.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A speech-bubble background: a filled rectangle with a triangular arrow on one side.
 */
public class BubbleDrawable extends Drawable {

    /**
     * The rectangle comes from the builder rather than from getBounds(), so setBounds does not
     * move or resize the bubble; draw paints nothing while it is null.
     */
    private final RectF rect;
    /**
     * Reused and reset on each draw so drawing allocates no new Path.
     */
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float arrowWidth;
    private final float arrowHeight;
    /**
     * Distance from rect.left to the left end of the arrow's base.
     */
    private final float arrowPosition;
    private final ArrowLocation arrowLocation;

    private BubbleDrawable(Builder builder) {
        this.rect = builder.rect;
        this.arrowWidth = builder.arrowWidth;
        this.arrowHeight = builder.arrowHeight;
        this.arrowPosition = builder.arrowPosition;
        this.arrowLocation = builder.arrowLocation;
        paint.setColor(builder.bubbleColor);
    }

    @Override
    public void draw(Canvas canvas) {
        if (rect == null) {
            return;
        }
        path.reset();
        // Example: rect (0,0,100,50), arrowHeight 10, arrowWidth 20, arrowPosition 30 gives a body
        // down to y=40, an arrow base from x=50 back to x=30 and its tip at (40,50); the points
        // run clockwise.
        if (arrowLocation == ArrowLocation.BOTTOM) {
            // body above the arrow, arrow pointing down at arrowPosition
            float bottom = rect.bottom - arrowHeight;
            path.moveTo(rect.left, rect.top);
            path.lineTo(rect.right, rect.top);
            path.lineTo(rect.right, bottom);
            path.lineTo(rect.left + arrowPosition + arrowWidth, bottom);
            path.lineTo(rect.left + arrowPosition + arrowWidth / 2, rect.bottom);
            path.lineTo(rect.left + arrowPosition, bottom);
            path.lineTo(rect.left, bottom);
            path.close();
        } else {
            // Reached only when arrowLocation(null) was given to the builder, since BOTTOM is the
            // only enum value; the result is a rectangle without an arrow.
            path.addRect(rect, Path.Direction.CW);
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the colour's alpha, so the views behind are always
        // drawn.
        return PixelFormat.TRANSLUCENT;
    }

    public enum ArrowLocation {
        BOTTOM
    }

    public enum BubbleType {
        COLOR
    }

    /**
     * Fields not set stay at 0: a zero-size arrow, and colour 0, which is fully transparent black.
     */
    public static class Builder {
        private RectF rect;
        private float arrowWidth;
        private float arrowHeight;
        private float arrowPosition;
        private int bubbleColor;
        private BubbleType bubbleType = BubbleType.COLOR;
        private ArrowLocation arrowLocation = ArrowLocation.BOTTOM;

        public Builder rect(RectF rect) {
            this.rect = rect;
            return this;
        }

        public Builder arrowWidth(float arrowWidth) {
            this.arrowWidth = arrowWidth;
            return this;
        }

        public Builder arrowHeight(float arrowHeight) {
            this.arrowHeight = arrowHeight;
            return this;
        }

        public Builder arrowPosition(float arrowPosition) {
            this.arrowPosition = arrowPosition;
            return this;
        }

        public Builder bubbleColor(int bubbleColor) {
            this.bubbleColor = bubbleColor;
            return this;
        }

        public Builder bubbleType(BubbleType bubbleType) {
            this.bubbleType = bubbleType;
            return this;
        }

        public Builder arrowLocation(ArrowLocation arrowLocation) {
            this.arrowLocation = arrowLocation;
            return this;
        }

        public BubbleDrawable build() {
            return new BubbleDrawable(this);
        }
    }
}
