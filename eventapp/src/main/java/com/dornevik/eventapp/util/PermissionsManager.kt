/*
 * Checks and requests location, camera and storage runtime permissions through one shared object.
 * Each request method asks the system at most once, until resetAskingForPermissions clears its
 * flag. All three requests use the same request code. The activity must forward its permission
 * results to onRequestPermissionsResult, which reports to the listener stored by the latest GPS
 * request. The has* methods read the current grant state directly.
 */
package com.dornevik.eventapp.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionsManager {

    private val gpsTrackingPermissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    /**
     * Includes the storage permissions, matching hasCameraPermissions, which also requires
     * storage.
     */
    private val cameraPermissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    private val storagePermissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * Each flag is set before the owner null check, so a call with a null owner still uses up the
     * one attempt.
     */
    private var mHasAskedForGpsPermissions: Boolean = false

    private var mHasAskedForCameraPermissions: Boolean = false

    private var mHasAskedForStoragePermissions: Boolean = false

    /**
     * Only requestGPSPermissions sets this, so camera or storage results go to whatever listener
     * the last GPS request left.
     */
    private var currentListener: PermissionListener? = null

    /**
     * Shared by every request, so the result handler cannot tell which group was asked.
     */
    const val PERMISSIONS_REQUEST_CODE = 202


    fun hasGPSPermissions(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    }

    /**
     * A null context throws at the !! operator.
     */
    fun hasCameraPermissions(context: Context?): Boolean {
        return ContextCompat.checkSelfPermission(context!!, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                hasStoragePermissions(context)

    }

    fun hasStoragePermissions(context: Context?): Boolean {
        return ContextCompat.checkSelfPermission(context!!, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    fun requestGPSPermissions(owner: Activity?, listener: PermissionListener?) {
        // The listener is replaced on every call, even when no dialog is shown, so a repeated call
        // gets no callback until some request completes.
        currentListener = listener
        if (!mHasAskedForGpsPermissions) {
            mHasAskedForGpsPermissions = true
            if (owner != null) {
                ActivityCompat.requestPermissions(owner, gpsTrackingPermissions, PERMISSIONS_REQUEST_CODE)
            }
        }
    }

    fun requestCameraPermissions(owner: Activity?) {
        if (!mHasAskedForCameraPermissions) {
            mHasAskedForCameraPermissions = true
            if (owner != null) {
                ActivityCompat.requestPermissions(owner, cameraPermissions, PERMISSIONS_REQUEST_CODE)
            }
        }
    }

    fun requestStoragePermissions(owner: Activity?) {
        if (!mHasAskedForStoragePermissions) {
            mHasAskedForStoragePermissions = true
            if (owner != null) {
                ActivityCompat.requestPermissions(owner, storagePermissions, PERMISSIONS_REQUEST_CODE)
            }
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            // Only the first entry decides the result. For example, a camera result of [GRANTED,
            // DENIED, DENIED] reports true. An empty array, as from a cancelled dialog, reports
            // false.
            currentListener?.PermissionResult(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        }
    }

    /**
     * After this call, the next request of each kind shows the system dialog again.
     */
    fun resetAskingForPermissions() {
        mHasAskedForGpsPermissions = false
        mHasAskedForCameraPermissions = false
        mHasAskedForStoragePermissions = false
    }

    interface PermissionListener {
        fun PermissionResult(granted: Boolean)
    }
}
