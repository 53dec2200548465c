/*
 * Two fragment helpers. One wraps the fragment's arguments in an ItemSelectedListener; the other
 * reports whether the CAMERA permission is already granted.
 */
package helpers

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import lazy.ItemSelectedListener

object FragmentHelpers {
    /** The screen's arguments, read on first use. */
    @JvmStatic
    fun createDelegate(fragment: Fragment) = ItemSelectedListener { fragment.arguments }

    /**
     * Only reads the current grant and asks for nothing. requireContext throws once the fragment
     * is detached.
     */
    @JvmStatic
    fun hasCameraPermission(fragment: Fragment): Boolean =
        ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
}
