package f

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

/** 0 the camera permission asked (granted: true), 1 a picture picked from the gallery (its Uri), 2 a picture taken to the Uri given (taken: true). */
class PermissionRequestContract(private val id: Int) : ActivityResultContract<Any?, Any?>() {
    override fun createIntent(context: Context, input: Any?): Intent = when (id) {
        0 -> Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
            .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", arrayOf(Manifest.permission.CAMERA))
        1 -> Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        else -> Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, input as Uri)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Any? = when (id) {
        0 -> intent?.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")?.firstOrNull() == PackageManager.PERMISSION_GRANTED
        1 -> if (resultCode == Activity.RESULT_OK) intent?.data else null
        else -> resultCode == Activity.RESULT_OK
    }
}

/** The cropper started with its intent; its result as it comes. */
class CropImageContract : ActivityResultContract<Any?, Any?>() {
    override fun createIntent(context: Context, input: Any?): Intent = input as Intent

    override fun parseResult(resultCode: Int, intent: Intent?): Any? = ActivityResult(resultCode, intent)
}
