/*
 * Uses a single FrameLayout built in code as the fragment container and opens SelfieCameraFragment
 * in it once camera permission is held. When the permission is missing it asks first and closes if
 * the permission is refused. The externalId extra given to start is passed on to the camera
 * fragment and is null for a plain selfie. toggleFullScreen hides or shows the status bar and the
 * action bar together.
 */
package com.dornevik.eventapp.selfies

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.dornevik.eventapp.R
import com.dornevik.eventapp.activities.BaseActivity
import com.dornevik.eventapp.selfies.fragments.SelfieCameraFragment
import com.dornevik.eventapp.util.PermissionsManager

/**
 * Hosts the selfie flow in R.id.selfieFragmentContainer: camera -> confirm -> share.
 * Started from the selfie tile, or with the externalId of a participant for a personalized selfie.
 */
class SelfieActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.selfieFragmentContainer })

        // Only on a fresh start: after recreation the restored fragment stays, so the flow does
        // not jump back to the camera.
        if (savedInstanceState == null) {
            if (hasCameraPermission()) {
                showCamera()
            } else {
                PermissionsManager.requestCameraPermissions(this)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results of other permission requests are ignored. A refusal finishes the activity,
        // because the flow starts at the camera.
        if (requestCode == PermissionsManager.PERMISSIONS_REQUEST_CODE) {
            if (hasCameraPermission()) showCamera() else finish()
        }
    }

    /**
     * Full screen both sets the window flag and hides the action bar; the other branch undoes
     * both.
     */
    fun toggleFullScreen(fullScreen: Boolean) {
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            supportActionBar?.hide()
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            supportActionBar?.show()
        }
    }

    private fun hasCameraPermission(): Boolean =
            ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    private fun showCamera() {
        replaceFragment(R.id.selfieFragmentContainer, SelfieCameraFragment.newInstance(0, intent.getStringExtra(EXTRA_EXTERNAL_ID)), false)
    }

    companion object {
        private const val EXTRA_EXTERNAL_ID = "externalId"

        /**
         * A null context does nothing; a null externalId is stored as a null extra and read back
         * as null in showCamera.
         */
        fun start(context: Context?, externalId: String?) {
            context?.startActivity(Intent(context, SelfieActivity::class.java).putExtra(EXTRA_EXTERNAL_ID, externalId))
        }
    }
}
