/*
 * Turns photo files and drawables into bitmaps and layers a photo with its overlays into one
 * image. A file is decoded at a reduced power-of-two sample size and then turned upright. A
 * drawable is either reused or drawn onto a new bitmap. Merging draws onto one ARGB_8888 canvas
 * sized by the overlay, using rectangles from centerCrop and centerInside. The object keeps no
 * state between calls.
 */
package com.dornevik.eventapp.selfies.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import java.io.File
import java.io.IOException
import timber.log.Timber

object BitMapUtils {

    /**
     * Draws the photo (cropped to fill) under the selected overlay, at the overlay's size, and the personalized
     * (data) overlay centred on top of both.
     */
    fun mergeBitmaps(photo: Bitmap?, overlay: Bitmap?, personalizedOverlay: Bitmap?): Bitmap? {
        if (photo == null) return null
        // Without an overlay the result takes the photo's own size, so the crop covers the whole
        // photo.
        val width = overlay?.width ?: photo.width
        val height = overlay?.height ?: photo.height

        val merged = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(merged)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)
        val target = Rect(0, 0, width, height)

        // Draw order sets the layering: photo at the bottom, then the overlay stretched to the
        // full target, then the personalized overlay on top.
        canvas.drawBitmap(photo, centerCrop(photo.width, photo.height, width, height), target, paint)
        overlay?.let { canvas.drawBitmap(it, null, target, paint) }
        // The personalized overlay keeps its aspect ratio and is letterboxed inside the output,
        // unlike the stretched overlay.
        personalizedOverlay?.let { canvas.drawBitmap(it, null, centerInside(it.width, it.height, width, height), paint) }
        return merged
    }

    fun drawableToBitmap(drawable: Drawable?): Bitmap? {
        if (drawable == null) return null
        // A drawable that already wraps a bitmap returns that bitmap as it is, without redrawing
        // it.
        if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap

        // Drawables without an intrinsic size, such as plain colours, report -1. coerceAtLeast(1)
        // turns that into a 1×1 bitmap, because createBitmap throws on a zero or negative size.
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth.coerceAtLeast(1), drawable.intrinsicHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /** Decodes the image file at about the requested size (never smaller), turned upright by its EXIF orientation. */
    fun decodeSampledBitmapFromFile(file: File?, reqWidth: Int, reqHeight: Int): Bitmap? {
        if (file == null || !file.exists()) return null

        val options = BitmapFactory.Options()
        // This first pass reads only the image size and decodes no pixels.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file.path, options)

        options.inSampleSize = 1
        // Doubles the sample size while both halved sides stay at or above the request. For a
        // 4000×3000 file and a 1000×1000 request: 2 passes (2000, 1500), 4 fails (1000, 750), so
        // the image is decoded at about 2000×1500.
        while (options.outWidth / (options.inSampleSize * 2) >= reqWidth && options.outHeight / (options.inSampleSize * 2) >= reqHeight) {
            options.inSampleSize *= 2
        }
        options.inJustDecodeBounds = false
        val bitmap = BitmapFactory.decodeFile(file.path, options) ?: return null

        // A failed EXIF read is logged and treated as upright; other orientation values, mirrored
        // ones included, leave the bitmap as decoded.
        val degrees = try {
            when (ExifInterface(file.path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                else -> 0f
            }
        } catch (e: IOException) {
            Timber.e(e)
            0f
        }
        if (degrees == 0f) return bitmap
        // A 90 or 270 degree turn swaps the sides, so 2000×1500 becomes 1500×2000.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { postRotate(degrees) }, true)
    }

    private fun centerCrop(sourceWidth: Int, sourceHeight: Int, width: Int, height: Int): Rect {
        // Takes the larger scale, so the crop fills the target on both sides. For a 2000×1500
        // photo in a 1080×1920 overlay the scale is 1.28, and the crop is 843×1500 at left 578,
        // giving Rect(578, 0, 1421, 1500).
        val scale = maxOf(width.toFloat() / sourceWidth, height.toFloat() / sourceHeight)
        val cropWidth = (width / scale).toInt().coerceAtMost(sourceWidth)
        val cropHeight = (height / scale).toInt().coerceAtMost(sourceHeight)
        val left = (sourceWidth - cropWidth) / 2
        val top = (sourceHeight - cropHeight) / 2
        return Rect(left, top, left + cropWidth, top + cropHeight)
    }

    private fun centerInside(sourceWidth: Int, sourceHeight: Int, width: Int, height: Int): RectF {
        // Takes the smaller scale, so the whole source fits. For a 500×250 image in 1080×1920 the
        // scale is 2.16, and the image is drawn at 1080×540 from top 690, giving RectF(0, 690,
        // 1080, 1230).
        val scale = minOf(width.toFloat() / sourceWidth, height.toFloat() / sourceHeight)
        val left = (width - sourceWidth * scale) / 2
        val top = (height - sourceHeight * scale) / 2
        return RectF(left, top, left + sourceWidth * scale, top + sourceHeight * scale)
    }
}
