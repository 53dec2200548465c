/*
 * Restyles the navigation drawer for Boston configurations with a bold Montserrat font on the menu
 * titles, an accent-coloured background, and accent-coloured footer text and icon. Every method
 * checks Boston.isBoston first and leaves the views untouched otherwise, so callers can invoke
 * them for any configuration.
 */
package com.dornevik.eventapp.customizations.boston

import android.content.Context
import android.graphics.PorterDuff
import android.text.Spannable
import android.text.SpannableString
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.navigation.NavigationView
import com.dornevik.eventapp.R
import com.dornevik.eventapp.ui.customfont.CustomTypefaceSpan

class BostonMenuChanges {
    fun trySetCustomMenuFont(context: Context, menu: Menu) {
        // Visits only the top-level items of the menu; items inside submenus are not restyled.
        if (Boston.isBoston) {
            (0 until menu.size())
                .map { menu.getItem(it) }
                .forEach { setFontToMenuItem(context, it) }
        }
    }

    private fun setFontToMenuItem(context: Context, mi: MenuItem) {
        if (Boston.isBoston) {
            val font = ResourcesCompat.getFont(context, R.font.montserrat_bold)
            val mNewTitle = SpannableString(mi.title)
            // The span covers the whole title, from 0 to its length, so every character gets the
            // font.
            mNewTitle.setSpan(CustomTypefaceSpan("", font), 0, mNewTitle.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            // The title is replaced with the styled copy; the item keeps its original text.
            mi.setTitle(mNewTitle)
        }
    }

    fun setBackground(context: Context, navigationView: NavigationView) {
        if (Boston.isBoston) {
            navigationView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent))
        }
    }

    fun setFooterColors(context: Context, textView: TextView, imageView: ImageView) {
        if (Boston.isBoston) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
            // MULTIPLY blends the accent colour with the icon's own pixels instead of painting the
            // icon flat.
            imageView.setColorFilter(ContextCompat.getColor(context, R.color.colorAccent), PorterDuff.Mode.MULTIPLY)
        }
    }
}
