/*
 * Applies Boston-only home screen tweaks: square tiles, larger all-caps text, and a taller app bar
 * and logo. Each method does nothing unless Boston.isBoston is true, so callers can call them for
 * every configuration.
 */
package com.dornevik.eventapp.customizations.boston

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.appbar.AppBarLayout
import com.dornevik.eventapp.util.converters.DpConverter

class BostonHomeScreenChanges {
    fun hasSquareTiles(): Boolean {
        return Boston.isBoston
    }

    fun changeTextViews(view: TextView) {
        if (Boston.isBoston) {
            view.textSize = 20f
            view.isAllCaps = true
        }
    }

    fun changeAppBar(appbar: AppBarLayout?, eventHomeEventLogoImageView: ImageView) {
        if (Boston.isBoston) {
            // Sizes are given in dp and converted to pixels. A null app bar or missing layout
            // params skips that resize without error.
            appbar?.layoutParams?.height = DpConverter.dpToPx(230)
            eventHomeEventLogoImageView.layoutParams?.height = DpConverter.dpToPx(80)
        }
    }
}
