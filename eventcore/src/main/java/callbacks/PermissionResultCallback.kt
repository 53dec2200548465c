package callbacks

import androidx.activity.result.ActivityResultCallback
import nu.veldezo.event_core.feature.qr.ScanQrFragment
import qrscan.ScanQrCallback

/** 11: the camera allowed: the scanner reads codes; refused: the QR screen closes. */
class PermissionResultCallback(private val id: Int, private val fragment: ScanQrFragment) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(granted: Boolean) {
        if (granted) fragment.getBinding().scanner.setCallback(ScanQrCallback(1, fragment))
        else androidx.navigation.fragment.NavHostFragment.findNavController(fragment).popBackStack()
    }
}
