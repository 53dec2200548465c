/*
 * MotionLayout whose transition progress follows how far its parent AppBarLayout has collapsed.
 */
package com.dornevik.eventapp.homescreen

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.motion.widget.MotionLayout

import com.google.android.material.appbar.AppBarLayout

class CollapsibleMotionLayoutToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MotionLayout(context, attrs, defStyleAttr), AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // The offset runs from 0 to -totalScrollRange, so progress goes from 0 to 1; for example,
        // -75 of 150 gives 0.5.
        progress = (-verticalOffset / appBarLayout!!.totalScrollRange.toFloat())
    }

    /**
     * Subscribes only when the direct parent is an AppBarLayout.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        (parent as? AppBarLayout)?.addOnOffsetChangedListener(this)
    }

}
