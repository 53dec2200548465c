package com.dornevik.eventapp.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;

import com.dornevik.eventapp.util.converters.DpConverter;

public class AnimationHelper {

    /** Fades the view in (VISIBLE) or out (GONE / INVISIBLE) */
    public static void fadeView(final View view, final int visibility, int duration) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        if (visibility == View.VISIBLE) {
            if (view.getVisibility() != View.VISIBLE) {
                view.setAlpha(0f);
                view.setVisibility(View.VISIBLE);
            }
            view.animate().alpha(1f).setDuration(duration).setListener(null);
        } else {
            view.animate().alpha(0f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(visibility);
                    view.setAlpha(1f);
                }
            });
        }
    }

    /** Animates the height of the view between two heights in dp, then sets the given visibility */
    public static void animateHeightChange(final View view, int fromDp, int toDp, int duration, final int visibilityAtEnd) {
        animateHeight(view, DpConverter.dpToPx(fromDp), DpConverter.dpToPx(toDp), duration, visibilityAtEnd, false);
    }

    /** Shows (slides open) or hides (slides closed) the view */
    public static void animateSlideDown(View view, boolean show) {
        if (show) {
            expandWrapContent(view, 300);
        } else {
            collapseWrapContent(view, 300);
        }
    }

    /** Grows the view from 0 to its wrap_content height */
    public static void expandWrapContent(final View view, int duration) {
        View parent = (View) view.getParent();
        int parentWidth = parent != null ? parent.getWidth() : 0;
        int widthSpec = parentWidth > 0 ? View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int targetHeight = view.getMeasuredHeight();
        int startHeight = view.getVisibility() == View.VISIBLE ? view.getHeight() : 0;
        view.getLayoutParams().height = startHeight;
        view.setVisibility(View.VISIBLE);
        animateHeight(view, startHeight, targetHeight, duration, View.VISIBLE, true);
    }

    /** Shrinks the view to height 0 and hides it */
    public static void collapseWrapContent(final View view, int duration) {
        animateHeight(view, view.getHeight(), 0, duration, View.GONE, true);
    }

    /** Reveals the view with a circle growing from its center */
    public static void cirularReviewFromCoordinates(View view, Animator.AnimatorListener listener) {
        view.setVisibility(View.VISIBLE);
        int cx = view.getWidth() / 2;
        int cy = view.getHeight() / 2;
        // a view that is not attached yet can't be revealed: it just shows (the listener still runs)
        Animator animator = view.isAttachedToWindow()
                ? ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, (float) Math.hypot(cx, cy))
                : ValueAnimator.ofFloat(0f, 1f).setDuration(0);
        animator.addListener(listener);
        animator.start();
    }

    /** Fills the view with the color in a circle growing from (x, y) and shows the sibling with checkmarkId */
    public static void animateRevealColorFromCoordinates(View view, int x, int y, int checkmarkId, int color) {
        view.setBackgroundColor(color);
        if (view.isAttachedToWindow()) {
            float radius = (float) Math.hypot(Math.max(x, view.getWidth() - x), Math.max(y, view.getHeight() - y));
            ViewAnimationUtils.createCircularReveal(view, x, y, 0, radius).start();
        }
        View parent = (View) view.getParent();
        View checkmark = parent != null ? parent.findViewById(checkmarkId) : null;
        if (checkmark != null) {
            checkmark.setVisibility(View.VISIBLE);
        }
    }

    private static void animateHeight(final View view, int from, final int to, int duration, final int visibilityAtEnd, final boolean wrapAtEnd) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            view.getLayoutParams().height = (int) animation.getAnimatedValue();
            view.requestLayout();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(visibilityAtEnd);
                if (wrapAtEnd && visibilityAtEnd == View.VISIBLE) {
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    view.requestLayout();
                }
            }
        });
        animator.start();
    }
}
