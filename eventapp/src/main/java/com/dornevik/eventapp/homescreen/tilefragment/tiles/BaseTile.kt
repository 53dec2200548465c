/*
 * Base card for home screen tiles. Subclasses call inflateView from their constructors to place
 * their layout inside the card. The card's elevation, corner radius and compat padding are then
 * set from the design mode that TileUtil reports.
 */
package com.dornevik.eventapp.homescreen.tilefragment.tiles

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.cardview.widget.CardView

import com.dornevik.eventapp.config.models.AppTilesDesignMode
import com.dornevik.eventapp.homescreen.tilefragment.TileUtil
import com.dornevik.eventapp.util.converters.DpConverter

open class BaseTile @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    internal fun inflateView(id: Int) {
        // Passing this as the root attaches the inflated layout as the card's child.
        View.inflate(context, id, this)
        setCardMargin()
    }

    private fun setCardMargin() {
        val mode: AppTilesDesignMode = TileUtil.getDesignMode()
        when (mode) {
            // Gapless mode draws no shadow and no rounded corners, and reserves no compat padding
            // for them.
            AppTilesDesignMode.Gapless -> {
                maxCardElevation = 0.0f
                cardElevation = 0.0f
                radius = 0.0f
                useCompatPadding = false
            }
            AppTilesDesignMode.Thin -> {
                // The other three modes use the mode's tileMargin as both elevation and maximum
                // elevation, and useCompatPadding makes the card reserve space for that shadow.
                // Only the corner radius differs between them: none here, 6 dp for Medium and 12
                // dp for Large, each converted to pixels.
                maxCardElevation = mode.tileMargin.toFloat()
                cardElevation = mode.tileMargin.toFloat()
                radius = 0.0f
                useCompatPadding = true
            }
            AppTilesDesignMode.Medium -> {
                maxCardElevation = mode.tileMargin.toFloat()
                cardElevation = mode.tileMargin.toFloat()
                radius = DpConverter.dpToPx(6).toFloat()
                useCompatPadding = true
            }
            AppTilesDesignMode.Large -> {
                maxCardElevation = mode.tileMargin.toFloat()
                cardElevation = mode.tileMargin.toFloat()
                radius = DpConverter.dpToPx(12).toFloat()
                useCompatPadding = true
            }
        }
    }
}
