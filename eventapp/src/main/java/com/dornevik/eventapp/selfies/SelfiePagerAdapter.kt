/*
 * Supplies a ViewPager with one page per overlay: each page is a FrameLayout around a full-size
 * ImageView that Glide fills from the overlay's link url. The page view itself is the key object
 * returned by instantiateItem, so isViewFromObject compares by identity and destroyItem removes
 * that same view from the container.
 */
package com.dornevik.eventapp.selfies

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.dornevik.eventapp.R
import com.dornevik.eventapp.api.models.selfie.EventMediaSummary

/** One full-size selfie overlay per page; each page is tagged with its position and holds the overlay in R.id.image_view. */
class SelfiePagerAdapter(private val overlays: List<EventMediaSummary>) : PagerAdapter() {

    override fun getCount(): Int = overlays.size

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val image = ImageView(container.context)
        image.id = R.id.image_view
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        image.contentDescription = overlays[position].title

        val page = FrameLayout(container.context)
        page.tag = position
        page.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        container.addView(page)

        // The page is added to the container first, then Glide loads linkUrl (not previewUrl) into
        // its image.
        Glide.with(container.context).load(overlays[position].linkUrl).into(image)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
