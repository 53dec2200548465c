/*
 * Encodes each non-null string it is invoked with as a 256 by 256 QR matrix, copies every module
 * into an RGB_565 bitmap, and shows that bitmap with the string as its content description.
 */
package repositories

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import nu.veldezo.event_core.feature.profile.qr.ProfileQrBottomSheetFragment

/** 21: the user's QR code (the text others scan): drawn as a QR image; the progress goes. */
class ProfileQrHandler(private val id: Int, private val fragment: ProfileQrBottomSheetFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // A null value returns before anything is drawn, so the progress bar stays visible.
        val text = value as String? ?: return
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 256, 256)
        val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.RGB_565)
        for (x in 0 until matrix.width) {
            for (y in 0 until matrix.height) {
                // Set modules are painted black, all others white.
                bitmap.setPixel(x, y, if (matrix.get(x, y)) Color.BLACK else Color.WHITE)
            }
        }
        val binding = fragment.getBinding()
        binding.qrImage.setImageBitmap(bitmap)
        binding.qrImage.contentDescription = text
        binding.progressBar.visibility = View.GONE
    }
}
