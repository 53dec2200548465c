/*
 * Slides a ConstraintLayout child, the comment bar, up into view or down out of it while the user
 * scrolls a sibling NestedScrollView vertically. The decision depends on how much of the view with
 * id socialCard inside that scroll view is visible. layoutDependsOn captures the scroll view, so
 * the coordinator must have called it before any scroll callback runs. show and hide share the
 * showingCommentLayout flag, so each animates only when the state actually changes.
 */
package com.dornevik.eventapp.livetracking.participant.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView

import com.dornevik.eventapp.config.ConfigManager
import com.dornevik.eventapp.R
import com.dornevik.eventapp.livetracking.participant.view.cards.SocialCard
import com.dornevik.eventapp.util.converters.DpConverter

import timber.log.Timber

class CommentScrollBehavior(val context: Context, attrs: AttributeSet?) : CoordinatorLayout.Behavior<ConstraintLayout>(context, attrs) {

    /**
     * lateinit: it is read in onNestedScroll and onStopNestedScroll and throws if layoutDependsOn
     * has not yet seen a NestedScrollView.
     */
    private lateinit var scrollView: NestedScrollView
    /**
     * True between a show and the next hide; this keeps repeated scroll events from restarting the
     * same animation.
     */
    private var showingCommentLayout = false

    override fun layoutDependsOn(parent: CoordinatorLayout, child: ConstraintLayout, dependency: View): Boolean {
        if (dependency is NestedScrollView) {
            scrollView = dependency
            return true
        }
        return false
    }

    override fun onNestedScroll(coordinatorLayout: CoordinatorLayout, child: ConstraintLayout, target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
        val socialCard = scrollView.findViewById<SocialCard>(R.id.socialCard)
        val scrollBounds = Rect()
        scrollView.getHitRect(scrollBounds)
        // getLocalVisibleRect overwrites scrollBounds with the card's visible part in its own
        // coordinates and returns false when no part is visible.
        if (socialCard.getLocalVisibleRect(scrollBounds)) {
            val height = scrollBounds.height()
            // Check if it's not showing fully yet
            if (height < socialCard.height) {
                // Shows the bar only when the hidden part is more than 20 dp. For example, a 300
                // px card with 250 px visible has 50 px hidden, and the bar appears only if
                // pxToDp(50) exceeds 20.
                if (DpConverter.pxToDp(socialCard.height - scrollBounds.height()) > 20) {
                    show(child)
                }
            } else {
                Timber.d("Showing card fully")
            }
        } else {
            Timber.d("Not showing card")
            // The card is scrolled completely out of view, so the bar slides away.
            hide(child)
        }
    }

    override fun onNestedFling(coordinatorLayout: CoordinatorLayout, child: ConstraintLayout, target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        // A fling with positive velocityY moves the content further down and shows the bar whether
        // or not the card is visible.
        if(velocityY > 0) show(child)
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed)
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: ConstraintLayout, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {
        // Only a purely vertical nested scroll is accepted. Returning false means this behavior
        // gets no scroll, fling or stop callbacks for that gesture.
        return axes == ViewGroup.SCROLL_AXIS_VERTICAL
    }

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: ConstraintLayout, target: View, type: Int) {
        // When scrolling ends, any visible part of the card keeps or brings the bar up, and none
        // hides it.
        val socialCard = scrollView.findViewById<SocialCard>(R.id.socialCard)
        val scrollBounds = Rect()
        if(socialCard.getLocalVisibleRect(scrollBounds)){
            show(child)
        }else{
            hide(child)
        }
        super.onStopNestedScroll(coordinatorLayout, child, target, type)
    }

    /**
     * Moves the view down by its own height over 200 ms. Visibility stays VISIBLE, so the view is
     * only translated off screen.
     */
    fun hide(view: View){
        if(showingCommentLayout) {
            showingCommentLayout = false
            view.animate()
                    .translationY(view.height.toFloat())
                    .setDuration(200)
                    .start()
        }
    }

    fun show(view: View){
        // Skipped if the bar is already showing or the event configuration turns off social likes
        // and comments. Otherwise the view jumps one height below its place and animates up to
        // translationY 0.
        if(!showingCommentLayout && ConfigManager.getEventConfigurationModel().configuration.featureSocialLikeComments) {
            showingCommentLayout = true
            view.translationY = view.height.toFloat()
            view.visibility = View.VISIBLE
            view.animate()
                    .translationY(0f)
                    .setDuration(200)
                    .start()
        }
    }
}
