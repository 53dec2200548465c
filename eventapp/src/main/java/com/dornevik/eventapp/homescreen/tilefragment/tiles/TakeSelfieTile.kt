/*
 * A tile that opens SelfieActivity for a result when tapped and, on load, shows a title, an
 * optional background image and an overlay. The click listener is set once at construction. onLoad
 * only changes text, images and visibility inside the inflated layout, in steps where later ones
 * can hide what earlier ones showed.
 */
package com.dornevik.eventapp.homescreen.tilefragment.tiles

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.dornevik.eventapp.R
import com.dornevik.eventapp.activities.BaseActivity
import com.dornevik.eventapp.config.models.EventTileSummary
import com.dornevik.eventapp.customizations.boston.Boston
import com.dornevik.eventapp.customizations.boston.BostonHomeScreenChanges
import com.dornevik.eventapp.selfies.SelfieActivity
import com.dornevik.eventapp.util.StringUtil

/**
 * The result of the selfie launch comes back to the activity under this request code.
 */
private const val REQUEST_CAMERA = 144

class TakeSelfieTile : BaseTile, LoadTile {
    constructor(context: Context) : super(context) {
        setup()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setup()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        setup()
    }

    private fun setup() {
        inflateView(R.layout.tile_selfie)
        // The whole tile is clickable; the cast requires the tile's context to be a BaseActivity,
        // which then receives the result.
        setOnClickListener {
            (context as BaseActivity).startActivityForResult(Intent(context, SelfieActivity::class.java), REQUEST_CAMERA)
        }
    }

    override fun onLoad(tileSummary: EventTileSummary) {
        val imageUrl = tileSummary.imageUrl
        val tileNameRaw = tileSummary.title
        // A null or empty title falls back to the selfie_title_label string.
        findViewById<TextView>(R.id.tileSelfieTitle)?.text = if (StringUtil.isNotNullOrEmpty(tileNameRaw)) tileNameRaw else context.getString(R.string.selfie_title_label)

        if (StringUtil.isNotNullOrEmpty(imageUrl)) {
            findViewById<View>(R.id.tileSelfieBgOverlay)?.visibility = View.VISIBLE
            Glide.with(context).load(imageUrl).into(findViewById<ImageView>(R.id.tileSelfieBg))
        }

        // Only an explicit false hides the title and overlay, and a null value leaves them as set
        // above. Because this runs after the image step, it also hides an overlay shown for an
        // image.
        if(tileSummary.showTitle == false) {
            findViewById<View>(R.id.tileSelfieBgOverlay).visibility = View.GONE
            findViewById<TextView>(R.id.tileSelfieTitle).visibility = View.GONE
        }

        // This check runs last, so its overlay hiding overrides both earlier steps; the title view
        // is passed to changeTextViews.
        if (Boston.isBoston) {
            val hb = BostonHomeScreenChanges()
            hb.changeTextViews(findViewById<TextView>(R.id.tileSelfieTitle))
            findViewById<View>(R.id.tileSelfieBgOverlay).visibility = View.GONE
        }
    }
}
