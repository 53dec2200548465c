package util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import kotlin.math.min

/** The size of a selfie: a square of this many pixels, and its frame drawn over it at that size. */
const val SELFIE_SIZE = 1024

/** A frame's picture as a bitmap that can be drawn over a photo. */
fun toOverlayBitmap(bitmap: Bitmap): Bitmap =
    if (bitmap.config == Bitmap.Config.ARGB_8888) bitmap else bitmap.copy(Bitmap.Config.ARGB_8888, false)

/** A participant's data overlay ([view]) laid out over a selfie and drawn into a bitmap. */
fun toDynamicOverlayBitmap(view: View): Bitmap {
    val spec = View.MeasureSpec.makeMeasureSpec(SELFIE_SIZE, View.MeasureSpec.EXACTLY)
    view.measure(spec, spec)
    view.layout(0, 0, SELFIE_SIZE, SELFIE_SIZE)
    return Bitmap.createBitmap(SELFIE_SIZE, SELFIE_SIZE, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
}

/** The selfie: the middle square of [photo] with [frame] (if any) drawn over it. */
fun framed(photo: Bitmap, frame: Bitmap?): Bitmap {
    val side = min(photo.width, photo.height)
    val source = Rect((photo.width - side) / 2, (photo.height - side) / 2, (photo.width + side) / 2, (photo.height + side) / 2)
    val target = Rect(0, 0, SELFIE_SIZE, SELFIE_SIZE)
    val selfie = Bitmap.createBitmap(SELFIE_SIZE, SELFIE_SIZE, Bitmap.Config.ARGB_8888)
    Canvas(selfie).apply {
        drawBitmap(photo, source, target, null)
        frame?.let { drawBitmap(it, null, target, null) }
    }
    return selfie
}
