/*
 * Builds bitmaps for map markers: a small icon with text centred on it, and a marker for each
 * participant. A participant marker first tries the registration's profile picture through Glide,
 * circle-cropped and sized to participantIconSize dp. The request is waited on in an IO coroutine.
 * If there is no picture or the load fails, it falls back to inflating a marker layout that shows
 * the initials. That layout is measured, laid out and drawn onto a bitmap, with its background
 * tinted in the registration's style colour. Results come back through MarkerCreationCallback: on
 * the main dispatcher for the picture path, and synchronously on the caller's thread for the
 * initials path.
 */
package com.dornevik.eventapp.maphelpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dornevik.eventapp.R
import com.dornevik.eventapp.api.models.Registration
import com.dornevik.eventapp.util.converters.DpConverter.dpToPx

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import timber.log.Timber

import java.util.concurrent.ExecutionException

/**
 * Stateless holder; every function works only on its arguments and the shared participantIconSize
 * constant.
 */
object MarkerUtil {
    /**
     * Creates and returns a small marker bitmap with the given text drawn in its centre.
     */
    @JvmStatic
    fun createDistanceBitmap(
            context: Context,
            drawable: Drawable,
            text: String,
            color: Int
    ): Bitmap {
        val resources = context.resources
        val scale = resources.displayMetrics.density
        var bitmap = drawableToBitmap(drawable)
        // The icon is always forced to a 20dp square whatever the drawable's size, and filtering
        // is off when scaling.
        bitmap = Bitmap.createScaledBitmap(bitmap, dpToPx(20), dpToPx(20), false)

        val paintText = Paint()
        paintText.isAntiAlias = true
        paintText.style = Paint.Style.FILL
        // -0x1 is 0xFFFFFFFF, opaque white.
        paintText.color = -0x1
        // Text size is 12dp in pixels plus 0.5; for example, a density of 2 gives 24.5px.
        paintText.textSize = (12 * scale + 0.5f)
        paintText.typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)

        val bounds = Rect()
        paintText.getTextBounds(text, 0, text.length, bounds)

        val canvas = Canvas(bitmap)

        // Half the measured text width is subtracted from the horizontal centre; for example, a
        // 40px bitmap and 20px of text give x = 10. The baseline sits half the text-bound height
        // below the vertical centre, so the glyphs straddle the middle.
        canvas.drawText(
                text,
                (bitmap.width / 2 - paintText.measureText(text) / 2),
                (bitmap.height / 2 + bounds.height() / 2f),
                paintText
        )

        return bitmap
    }

    /**
     * Convert Drawable to Bitmap.
     */
    fun drawableToBitmap(drawable: Drawable): Bitmap {
        // A BitmapDrawable hands back its own bitmap rather than a new one.
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }
        val bitmap= Bitmap.createBitmap(drawable.intrinsicWidth,drawable.intrinsicHeight,Bitmap.Config.ARGB_8888)
        val canvas= Canvas(bitmap)
        drawable.setBounds(0,0,canvas.width,canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    fun generateParticipantBitmapMarker(
            context: Context,
            registration: Registration,
            callback: MarkerCreationCallback
    ) {
        // Public calls always start with the profile-picture attempt.
        generateParticipantBitmapMarker(context, registration, callback, true)
    }

    private fun generateParticipantBitmapMarker(
            context: Context,
            registration: Registration,
            callback: MarkerCreationCallback,
            useProfilePic: Boolean
    ) {
        // The retry passes false here, so a failed picture load falls through to initials just
        // once instead of looping.
        if (useProfilePic && registration.profilePic != null) {
            val displayLoaded = Glide.with(context)
                    .asBitmap()
                    .apply(RequestOptions().override(dpToPx(participantIconSize), dpToPx(participantIconSize)))
                    .apply(RequestOptions.circleCropTransform())
                    .load(registration.profilePic)
                    .submit()
            // get() blocks until Glide finishes, so the wait runs on the IO dispatcher rather than
            // the caller's thread.
            GlobalScope.launch(Dispatchers.IO) {
                var bitmap: Bitmap? = null

                try {
                    bitmap = displayLoaded.get()
                } catch (e: ExecutionException) {
                    Timber.e(e)
                } catch (e: InterruptedException) {
                    Timber.e(e)
                }

                // This runs as a child coroutine on Main. A null bitmap, left by either caught
                // exception, triggers the initials fallback there.
                launch(Dispatchers.Main) {
                    bitmap?.let {
                        callback.onComplete(it)
                    } ?: generateParticipantBitmapMarker(context, registration, callback, false)
                }
            }
        } else {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val displayView = inflater.inflate(R.layout.live_tracking_map_marker, null)

            val markerInitials = displayView.findViewById<TextView>(R.id.markerInitials)
            markerInitials.visibility = View.VISIBLE

            // Update participant initials.
            markerInitials.text = registration.initials

            // Generate bitmap.
            displayView.measure(
                    View.MeasureSpec.makeMeasureSpec(
                            dpToPx(participantIconSize),
                            View.MeasureSpec.EXACTLY
                    ),
                    View.MeasureSpec.makeMeasureSpec(
                            dpToPx(participantIconSize),
                            View.MeasureSpec.EXACTLY
                    )
            )
            Timber.d("MeasuredWidth: %s, MeasuredHeight: %s", displayView.measuredWidth, displayView.measuredHeight)

            // Layout must follow measure so the children have positions before draw.
            displayView.layout(
                    0,
                    0,
                    displayView.measuredWidth,
                    displayView.measuredHeight
            )
            val markerBitmap = Bitmap.createBitmap(
                    displayView.measuredWidth,
                    displayView.measuredHeight,
                    Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(markerBitmap)
            canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN)

            // Set background display drawable colour.
            if (displayView.background != null) {
                // The background is recoloured with styleColor and drawn first, then the whole
                // view is drawn over it.
                val displayBackground = displayView.background as GradientDrawable
                displayBackground.setColor(registration.styleColor)
                displayBackground.draw(canvas)
            }

            displayView.draw(canvas)

            // In this branch the callback fires before the function returns.
            callback.onComplete(markerBitmap)
        }
    }

    /**
     * Receives the finished marker bitmap from either generation path.
     */
    interface MarkerCreationCallback {
        fun onComplete(bitmap: Bitmap)
    }
}
