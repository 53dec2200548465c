/*
 * Data-binding adapters that set view visibility from booleans and load images with Glide.
 * "visible" hides a view with GONE, while the "android:visibility" adapter uses INVISIBLE.
 * "glideSrc" is overloaded, and data binding picks the Int resource or String URL version by the
 * type of the bound expression.
 */
package com.dornevik.eventapp.util.databinding

import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dornevik.eventapp.util.glide.CircleTransform
import kotlin.jvm.JvmStatic

class BindingAdapters {
    companion object Factory {
        @BindingAdapter("visible")
        @JvmStatic
        fun setIsVisible(view: View, visible: Boolean) {
            view.visibility = if (visible) View.VISIBLE else View.GONE
        }

        @BindingAdapter("android:visibility")
        @JvmStatic
        fun setVisibility(view: View?, visible: Boolean) {
            // INVISIBLE keeps the view's layout space, unlike GONE, and a null view is ignored.
            view?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        }

        @BindingAdapter("glideSrc")
        @JvmStatic
        fun centerCrop(view: ImageView, resInt: Int) {
            Glide.with(view.context)
                    .load(resInt)
                    .into(view)
        }

        @BindingAdapter("glideSrc")
        @JvmStatic
        fun centerCrop(view: ImageView, url: String?) {
            // A null or empty URL skips the load, so the view keeps whatever image it already
            // shows.
            if (!url.isNullOrEmpty()) {
                Glide.with(view.context)
                        .load(url)
                        .into(view)
            }
        }

        @BindingAdapter("glideSrcCircle")
        @JvmStatic
        fun loadCircleImage(view: ImageView, url: String?) {
            if (!url.isNullOrEmpty()) {
                Glide.with(view.context)
                        .load(url)
                        .apply(RequestOptions.bitmapTransform(CircleTransform()))
                        .into(view)
            }
        }
    }
}
