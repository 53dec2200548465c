/*
 * Implements a panel that grows from a small collapsed box to full screen and back as the user
 * drags, swipes or taps it. Touches feed one percent value (0 collapsed, 1 expanded) through
 * calcPercent. resizePercent turns that value into layout size, right and bottom margins and a
 * black background alpha, and reports each step to an optional listener. On release, a fast swipe,
 * a quick tap or the nearest end picks the direction for startResizeAnimation, whose end handler
 * fixes collapsed and percent. The animating flag makes the panel ignore touches from release
 * until that handler runs, and only the collapsed flag is saved with instance state.
 */
package com.dornevik.eventapp.livevideo.views;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import androidx.core.view.MotionEventCompat;

import com.dornevik.eventapp.R;
import com.dornevik.eventapp.util.AnimationListenerAdapter;
import com.dornevik.eventapp.util.Point;
import com.dornevik.eventapp.util.ScreenUtil;
import com.dornevik.eventapp.util.converters.DpConverter;

import timber.log.Timber;

/**
 * A draggable panel with floating layout effect like Skype, Messenger, Facebook chat...
 */
public class DraggablePanel extends FrameLayout {
    /**
     * A release counts as a swipe only if it comes at most this many milliseconds after
     * ACTION_DOWN.
     */
    public static final long SIMIL_SWIPE_MAX_TIME = 200;
    /**
     * Minimum swipe length in dp; init converts it to pixels with the display density.
     */
    public static final int SIMIL_SWIPE_MIN_DISTANCE_DP = 10;

    /**
     * Animation duration is this base plus EXPAND_ANIMATION_PERCENT_DURATION scaled by the
     * distance still to travel, so a full 0 to 1 run lasts 300 ms.
     */
    public static final int EXPAND_ANIMATION_BASE_DURATION = 150;
    public static final int EXPAND_ANIMATION_PERCENT_DURATION = 150;

    /**
     * Background alpha reached at percent 1; resizePercent scales it by percent to the fourth
     * power.
     */
    public static final int MAX_BG_ALPHA = 240;

    /**
     * Default to the display metrics in init and can be replaced through setScreenSize; percent 1
     * sizes the panel to these values.
     */
    private float screenW;
    private float screenH;

    /**
     * Min size when collapsed.
     */
    private float collapsedW;
    private float collapsedH;

    /**
     * Right and bottom margin used at percent 0; it shrinks linearly to 0 at percent 1.
     */
    private float margin;
    private boolean collapsed = true;
    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP; only while it is set do moves change percent.
     */
    private boolean dragging = false;
    private boolean animating = false;

    /**
     * Current collapsed <-> expanded (1.0) percent.
     */
    private float percent = 0.0f;

    /**
     * Indicates whether handle only click.
     */
    private boolean onlyHandleClick = false;

    /**
     * Point where user start dragging.
     */
    private Point draggingStartPoint;
    /**
     * Time of the last ACTION_DOWN, used both for the quick-tap check and for the swipe time
     * limit.
     */
    private long draggingStartTime;
    /**
     * Holds a pixel length (density times SIMIL_SWIPE_MIN_DISTANCE_DP), even though the name ends
     * in Dp.
     */
    private float similSwipeMinDistanceDp;

    private OnStateChangeListener onStateChangeListener = null;

    public DraggablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DraggablePanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setBackgroundColor(0x00000000);
        screenW = getContext().getResources().getDisplayMetrics().widthPixels;
        screenH = getContext().getResources().getDisplayMetrics().heightPixels;
        Resources res = getResources();
        setCollapsedSize(res.getDimensionPixelSize(R.dimen.draggable_panel_collapsed_icon_width),
                res.getDimensionPixelSize(R.dimen.draggable_panel_collapsed_icon_height));
        margin = getContext().getResources().getDimensionPixelSize(R.dimen.margin_large);

        similSwipeMinDistanceDp = getResources().getDisplayMetrics().density * SIMIL_SWIPE_MIN_DISTANCE_DP;
    }

    /**
     * Set collapsed size of panel.
     *
     * @param w width
     * @param h height
     */
    public void setCollapsedSize(int w, int h) {
        Timber.d("setCollapsedSize() %s x %s", w, h);
        collapsedW = w;
        collapsedH = h;
        // Reapplies the current percent so the new minimum size takes effect at once.
        resizePercent(percent);
    }

    /**
     * Set screen size.
     *
     * @param w width
     * @param h height
     */
    public void setScreenSize(float w, float h) {
        Timber.d("setScreenSize() %s x %s", w, h);
        screenW = w;
        screenH = h;
        resizePercent(percent);
    }

    /**
     * Set on state change listener for get callback when state change.
     *
     * @param onStateChangeListener listener to set
     */
    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    /**
     * While collapsed the panel takes every touch away from its children, so the whole box acts as
     * a drag handle; when expanded, children see touches first.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return collapsed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Timber.d("onTouchEvent()");
        // Touches that arrive during a resize animation are consumed and ignored, so a drag cannot
        // fight the running animation.
        if (animating) {
            return true;
        }

        int action = MotionEventCompat.getActionMasked(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                draggingStartTime = System.currentTimeMillis();
                if (!onlyHandleClick) {
                    dragging = true;
                    // Raw screen coordinates are used because the panel resizes during the drag,
                    // which would shift view-local coordinates.
                    draggingStartPoint = new Point(event.getRawX(), event.getRawY());
                    if (onStateChangeListener != null) {
                        onStateChangeListener.onTouch();
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                // A press shorter than 250 ms counts as a tap; this is separate from the 200 ms
                // swipe limit.
                final boolean quickTap = (System.currentTimeMillis() - draggingStartTime) < 250L;
                boolean stopped = false;

                if (dragging && !onlyHandleClick) {
                    stopped = false;
                    // The order matters: a fast swipe wins first, then a quick tap on a collapsed
                    // panel starts playback and expands it, and any other release snaps to
                    // whichever end is nearer.
                    if (similSwipe(event.getRawX(), event.getRawY())) {
                        stopped = true;
                    } else if (collapsed && quickTap) {
                        ((VideoStreamingView) findViewById(R.id.video_streaming_view)).play();
                        expand();
                    } else {
                        startResizeAnimation();
                    }

                    dragging = false;
                    // Each of the three branches above starts an animation, so touches are blocked
                    // until onAnimationEnd clears this flag.
                    animating = true;
                } else if (onlyHandleClick && quickTap) {
                    onStateChangeListener.onOnlyHandledClickClick();
                }

                break;

            case MotionEvent.ACTION_MOVE:
                if (!onlyHandleClick) {
                    if (dragging) {
                        // Only the vertical part of the offset from the press point is used by
                        // calcPercent.
                        Point diff = draggingStartPoint.diff(event.getRawX(), event.getRawY());
                        calcPercent(diff);
                    }

                    // Runs even when no drag is active, so the listener still receives the
                    // unchanged percent.
                    resizePercent(percent);
                }
                break;
        }
        return true;
    }

    /**
     * Indicates draggable panel only handle click event.
     *
     * @param onlyHandleClick <code>true</code> if draggable panel only handle click event
     */
    public void setOnlyHandleClick(boolean onlyHandleClick) {
        this.onlyHandleClick = onlyHandleClick;
    }

    /**
     * Returns true and starts the animation only for a release within 200 ms of the press that
     * travelled at least the minimum pixel distance.
     */
    private boolean similSwipe(float x, float y) {
        if (System.currentTimeMillis() - draggingStartTime > SIMIL_SWIPE_MAX_TIME) {
            return false;
        }

        final double lineSizePx = Math.sqrt(Math.pow(x - draggingStartPoint.x, 2) + Math.pow(y - draggingStartPoint.y, 2));

        if (lineSizePx < similSwipeMinDistanceDp) {
            return false;
        }

        Timber.d("similSwipe()");
        // The angle points from the release position back to the start: a move straight up gives
        // about PI/2 and expands the panel, a move straight down gives about -PI/2 and collapses
        // it; mostly rightward moves (angle above 2.5) also collapse.
        final double angle = Math.atan2(draggingStartPoint.y - y, draggingStartPoint.x - x);
        boolean right = angle > 0 && angle < 2.5; // PI/2 = 1.57

        startResizeAnimation(!right);
        return true;
    }

    /**
     * Get current percent value between collapsed and expanded position.
     *
     * @return percentage
     */
    public float getPercent() {
        return percent;
    }

    /**
     * The drag offset maps to a fraction of the screen height times 1.3, so a full change needs
     * only about 77% of the height. Example: screenH 2000 and diff.y 500 give 0.325. When
     * collapsed, only values from 0 to 1 are stored; when expanded, only non-positive values are
     * stored, as 1 plus the value (so -0.325 becomes 0.675). Out-of-range values leave percent
     * unchanged; the return value is ignored by the caller.
     */
    private boolean calcPercent(Point diff) {
        float percent = 1.3f * diff.y / screenH;
        if (collapsed) { //collapsed
            if (percent >= 0f && percent <= 1f) {
                this.percent = percent;
                return true;
            }
        } else { //expanded
            if (percent <= 0f) {
                this.percent = 1f + percent;
                return true;
            }
        }

        return false;
    }

    /**
     * Snaps to the nearer end: below 0.5 collapses, and 0.5 or more expands.
     */
    private void startResizeAnimation() {
        boolean toCollapsed = percent < 0.5f;
        startResizeAnimation(toCollapsed);
    }

    /**
     * Start animation.
     *
     * @param toCollapsed indicates expand/collapse on finished
     */
    private void startResizeAnimation(final boolean toCollapsed) {
        final float startPercent = percent;
        // Signed distance still to travel. Example: from percent 0.3, collapsing gives -0.3 and a
        // duration of 150 + 45 = 195 ms, while expanding gives 0.7 and 150 + 105 = 255 ms.
        final float animationPercent = toCollapsed ? (0 - percent) : (1 - percent);
        Timber.d("startResizeAnimation() animationPercent = %.2f", animationPercent);

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Moves the panel from the start percent toward the target without writing the
                // percent field; the field is set only when the animation ends.
                resizePercent(startPercent + animationPercent * interpolatedTime);
            }
        };

        a.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Final state is committed here, so collapsed, percent and the listener callback
                // all match the end the animation reached.
                animating = false;
                collapsed = toCollapsed;
                percent = toCollapsed ? 0 : 1;
                if (onStateChangeListener != null) {
                    if (collapsed) {
                        onStateChangeListener.onCollapsed();
                    } else {
                        onStateChangeListener.onExpanded();
                    }
                }
            }
        });

        a.setInterpolator(new AccelerateDecelerateInterpolator());
        long duration = (long) (DraggablePanel.EXPAND_ANIMATION_BASE_DURATION +
                Math.abs(animationPercent * DraggablePanel.EXPAND_ANIMATION_PERCENT_DURATION));
        a.setDuration(duration);

        startAnimation(a);
    }

    /**
     * At percent 0 the size is the collapsed size and both margins equal margin; at percent 1 it
     * fills the screen with zero margins. Width and height never fall below the collapsed size.
     */
    private void resizePercent(float percent) {
        float newW = Math.max(screenW * percent, collapsedW);
        float newH = Math.max(screenH * percent, collapsedH);

        final int margin = (int) ((1f - percent) * this.margin);
        int bottomPos = (int) ((1f - percent) * this.margin);
        LayoutParams params = (LayoutParams) this.getLayoutParams();

        if (ScreenUtil.hasSoftNavigation(getContext())) {
            // With on-screen navigation buttons, the bottom margin at percent 0 becomes exactly 50
            // dp (margin plus 50 dp minus margin), which keeps the collapsed box above those
            // buttons; it still reaches 0 at percent 1.
            bottomPos = (int) (bottomPos + (1f - percent) * (DpConverter.dpToPx(50) - this.margin));
        }

        // Layout params can be null before the view is attached; only the background and listener
        // update then.
        if (params != null) {
            params.width = (int) newW;
            params.height = (int) newH;
            params.bottomMargin = bottomPos;
            params.rightMargin = margin;
            this.setLayoutParams(params);
            Timber.d("resizePercent() new size= %s x %s, margin=%s", newW, newH, margin);
        }

        // Multiplying by 0x01000000 puts the value in the alpha byte of an otherwise black color.
        // Example: percent 0.5 gives 0.0625 times 240, which is 15; percent 1 gives 240; percent 0
        // is fully transparent.
        this.setBackgroundColor((int) (Math.pow(percent, 4) * MAX_BG_ALPHA) * 0x01000000);
        if (onStateChangeListener != null) {
            onStateChangeListener.onPercentageChange(percent);
        }
    }

    /**
     * Check if player is collapsed.
     *
     * @return <code>true</code> if collapsed
     */
    public boolean isCollapsed() {
        return collapsed;
    }

    /**
     * Collapse player.
     */
    public void collapse() {
        startResizeAnimation(true);
    }

    /**
     * Expand player.
     */
    public void expand() {
        startResizeAnimation(false);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        DraggablePanel.SavedState savedState = new DraggablePanel.SavedState(superState);
        savedState.collapsed = collapsed;
        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof DraggablePanel.SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        DraggablePanel.SavedState ss = (DraggablePanel.SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        collapsed = ss.collapsed;
        // A collapsed panel keeps its default percent of 0; an expanded one is resized to full
        // screen at once, without animation.
        if (!collapsed) {
            percent = 1;
            resizePercent(percent);
        }

        Timber.d("onRestoreInstanceState() collapsed = %s", collapsed);
    }

    /**
     * Interface listen state change of DraggablePanel.
     */
    public interface OnStateChangeListener {
        /**
         * Call when percent value between collapsed and expanded position changed.
         *
         * @param percent percentage
         */
        void onPercentageChange(float percent);

        /**
         * Call when the DraggablePanel completely closed.
         */
        void onCollapsed();

        /**
         * Call when the DraggablePanel completely open.
         */
        void onExpanded();

        /**
         * Call when the panel is tapped while it only handles clicks.
         */
        void onOnlyHandledClickClick();

        /**
         * Called on ACTION_DOWN when the panel is not in click-only mode.
         */
        void onTouch();
    }

    /**
     * Stores only the collapsed flag on top of the parent view state.
     */
    static class SavedState extends BaseSavedState {
        boolean collapsed;

        SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
            collapsed = in.readInt() != 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // The boolean is written as an int, 1 or 0, and read back in the same order in the
            // Parcel constructor.
            out.writeInt(collapsed ? 1 : 0);
        }

        /**
         * The Android Parcelable mechanism looks up this field by name through reflection, which
         * is why it is never referenced in this code.
         */
        @SuppressWarnings("UnusedDeclaration")
        public static final Parcelable.Creator<DraggablePanel.SavedState> CREATOR
                = new Parcelable.Creator<DraggablePanel.SavedState>() {
            public DraggablePanel.SavedState createFromParcel(Parcel in) {
                return new DraggablePanel.SavedState(in);
            }

            public DraggablePanel.SavedState[] newArray(int size) {
                return new DraggablePanel.SavedState[size];
            }
        };
    }
}
