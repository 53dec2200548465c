/*
 * Turns the shown result page into a shareable picture when the fragment result arrives. The
 * fragment's current view is drawn into a bitmap and written as a JPEG into the shared images
 * collection. Its content URI then goes to the view model's mutableShareRequest.
 */
package ej

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.provider.MediaStore
import androidx.fragment.app.FragmentResultListener
import nu.veldezo.event_core.feature.share_result.ScreenSlideShareResultEventFragment
import kotlin.math.max

/** The event page asked to share (19): its frame with the result drawn into a JPEG in the device's pictures, to share. */
class MenuItemListener(private val id: Int, private val fragment: ScreenSlideShareResultEventFragment) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // With no view, nothing is drawn or saved.
        val view = fragment.view ?: return
        // max(…, 1) stops a view not yet laid out (width or height 0) from making createBitmap
        // throw, since it needs both sizes above zero.
        val bitmap = Bitmap.createBitmap(max(view.width, 1), max(view.height, 1), Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        val resolver = fragment.requireContext().contentResolver
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "result_${System.currentTimeMillis()}.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        }
        // If the media store refuses the insert, nothing is shared.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return
        // Quality is 90 of 100; use closes the stream even if compress throws.
        resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        fragment.getViewModel().mutableShareRequest.value = uri
    }
}
