/*
 * Turns an ImageView into a zoomable viewer by drawing it through a matrix made of two parts.
 * baseMatrix fits the drawable into the padded view area, and suppMatrix holds the user's zoom and
 * pan on top of that fit. Touches feed a ScaleGestureDetector for pinch and a GestureDetector for
 * drag, double tap and single tap. Every change goes through applyMatrix, which shifts suppMatrix
 * to keep the image in bounds and sets the combined matrix on the view. update() refits and resets
 * the zoom; it runs on size changes, and PhotoView also calls it when its drawable changes.
 */
package com.dornevik.eventapp.livetracking.personalphoto.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Makes an ImageView zoomable: the drawable is fitted to the view, pinch and double tap zoom
 * (1x to 3x), a zoomed image can be dragged within its bounds, and single taps are reported.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    public interface OnPhotoTapListener {
        /** A tap on the photo; x and y are relative positions (0..1) within the shown drawable. */
        void onPhotoTap(View view, float x, float y);

        /**
         * Called for a confirmed single tap outside the drawn image, including when no drawable is
         * set.
         */
        void onOutsidePhotoTap();
    }

    /**
     * These bounds apply to the zoom held in suppMatrix, relative to the fitted size, so 1 means
     * the fitted image.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * getDisplayRect reuses and returns this rect, so its contents change on the next call.
     */
    private final RectF displayRect = new RectF();
    /**
     * Scratch buffer for getScale, reused so that no array is allocated on each touch event.
     */
    private final float[] matrixValues = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnPhotoTapListener photoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        // setImageMatrix only takes effect with the MATRIX scale type. This call replaces any
        // earlier scale type and takes over the view's touch listener.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);

        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // The detector's factor is clamped so the resulting scale stays within 1x to 3x.
                // For example, at scale 2.5 a factor of 1.5 is cut to 3/2.5 = 1.2, and at scale
                // 1.2 a factor of 0.5 is raised to 1/1.2 ≈ 0.83.
                float factor = Math.max(MIN_SCALE / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                // Scaling about the focus point keeps the spot between the fingers in place on
                // screen.
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });

        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The image pans only while zoomed in and not during a pinch; at 1x, onTouch lets
                // the parent take the drag.
                if (getScale() > MIN_SCALE && !scaleDetector.isInProgress()) {
                    // distanceX and distanceY are the previous position minus the current one,
                    // hence the negation, which moves the image with the finger.
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 2x a double tap zooms to 2x, and otherwise it returns to 1x; for example,
                // from 2.5x the factor is 1/2.5 = 0.4.
                float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                float factor = target / getScale();
                suppMatrix.postScale(factor, factor, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (photoTapListener == null) {
                    // Without a listener, the tap is left unconsumed.
                    return false;
                }
                RectF rect = getDisplayRect();
                // The reported x and y are fractions of the drawn rect; for a rect spanning 100 to
                // 500 horizontally, a tap at x = 300 gives 0.5.
                if (rect != null && rect.contains(e.getX(), e.getY())) {
                    photoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView,
                            (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                } else {
                    photoTapListener.onOutsidePhotoTap();
                }
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    /** Fits the (new) drawable to the view and resets the zoom. */
    public void update() {
        Drawable drawable = imageView.getDrawable();
        // This is the view size minus padding. Before layout it is zero or negative, so no fit is
        // applied and the drawable is drawn unscaled until onLayoutChange calls update again.
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        // Resetting suppMatrix drops any zoom and pan, so each update starts at 1x.
        suppMatrix.reset();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // CENTER fits the whole drawable inside the area while keeping its aspect ratio; for
            // example, a 2000x1000 image in a 1000x1000 area is scaled by 0.5 to 1000x500 and
            // moved down by 250.
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    public float getScale() {
        suppMatrix.getValues(matrixValues);
        // Only the x scale is read. suppMatrix is only ever scaled equally in x and y and
        // translated, so this value stands for both.
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // let a parent (ViewPager) swipe when the photo is not zoomed in
        ViewParent parent = v.getParent();
        if (parent != null) {
            // The parent is kept from intercepting while the image is zoomed in or two or more
            // fingers are down, so pinches and pans stay here. At 1x with one finger, the parent
            // can still take a swipe.
            parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE || event.getPointerCount() > 1);
        }
        // Both detectors see every event, and returning true keeps the rest of the gesture coming
        // to this listener.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a size change refits the image; a move that keeps the same size keeps the current
        // zoom.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }

    /**
     * Maps the drawable's intrinsic bounds through baseMatrix and then suppMatrix into view
     * coordinates; returns null when there is no drawable.
     */
    private RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        drawMatrix.mapRect(displayRect);
        return displayRect;
    }

    /** Keeps the zoomed drawable within the view (centred when smaller) and shows it. */
    private void applyMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            float viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
            float viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
            // The correction is posted onto suppMatrix itself, so later gestures start from the
            // bounded position.
            suppMatrix.postTranslate(boundDelta(rect.left, rect.right, viewWidth), boundDelta(rect.top, rect.bottom, viewHeight));
            // The draw matrix is rebuilt because getDisplayRect filled it before the correction
            // shift.
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
        } else {
            drawMatrix.reset();
        }
        imageView.setImageMatrix(drawMatrix);
    }

    /**
     * Returns the shift along one axis; for example, with a view size of 1000, an image spanning
     * 0..600 gets 200 to centre it. An image spanning 50..1550 gets -50 to close the gap at the
     * start, and one spanning -700..800 gets 200 so its end meets the edge. A rect that already
     * covers the view gets 0.
     */
    private static float boundDelta(float start, float end, float viewSize) {
        float size = end - start;
        if (size <= viewSize) {
            return (viewSize - size) / 2 - start;
        } else if (start > 0) {
            return -start;
        } else if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }
}
