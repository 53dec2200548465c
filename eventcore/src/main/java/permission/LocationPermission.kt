package permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object LocationPermission {
    /** Whether the app may read the phone's location: precisely with [fine], else precisely or roughly. */
    fun isGranted(context: Context, fine: Boolean = false): Boolean {
        val granted = { permission: String -> ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED }
        return granted(Manifest.permission.ACCESS_FINE_LOCATION) || (!fine && granted(Manifest.permission.ACCESS_COARSE_LOCATION))
    }
}
