/*
 * Implements an animator listener that makes the given view visible and logs as soon as an
 * animation starts; the end, cancel and repeat callbacks do nothing, so visibility is never reset
 * afterwards.
 */
package com.dornevik.eventapp.livetracking.participant.view

import android.animation.Animator
import android.view.View

import timber.log.Timber

class BindingAdaptersFactorySetVisibilityInlinedApplyLambda2 internal constructor(private val view: View) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        Timber.d("Starting animation")
        // Setting visibility at start lets a fade or slide-in animation be seen from its first
        // frame.
        view.visibility = View.VISIBLE
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
