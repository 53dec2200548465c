/*
 * Inflates its layout when constructed and lets callers show or hide its progress bar. Every
 * constructor runs init, either directly or through another constructor.
 */
package com.dornevik.eventapp.livetracking.participant.view.cards

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar

import com.dornevik.eventapp.R

class UnconnectBibCard : FrameLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    private fun init() {
        View.inflate(context, R.layout.timing_card_unconnectbib, this)
    }

    fun showProgress(show: Boolean) {
        // Hiding uses GONE, so the hidden bar takes no layout space.
        findViewById<ProgressBar>(R.id.unconnectBibProgress).visibility = if (show) View.VISIBLE else View.GONE
    }

}
