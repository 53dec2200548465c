/*
 * Lets the user set a profile photo in the bib-claim wizard, from the gallery, the camera, or a
 * stored Facebook profile picture URL. Gallery and camera images first go through a square crop
 * activity. Each final image then has its URI saved in BibClaimSettings, is shown as a circular
 * preview, and is uploaded as a multipart request. When a permission request is granted, the
 * launcher that asked for it runs again. The camera flow relies on createImageFile storing the
 * target URI in currentPhotoPath before the camera starts, because onActivityResult later reads
 * it.
 */
package com.dornevik.eventapp.livetracking.bibclaim.fragments

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dornevik.eventapp.AnalyticsWrapper
import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.R
import com.dornevik.eventapp.api.EventApiClient
import com.dornevik.eventapp.livetracking.bibclaim.BibClaimSettings
import com.dornevik.eventapp.livetracking.bibclaim.base.BibClaimBaseFragment
import com.dornevik.eventapp.settings.Prefs
import com.dornevik.eventapp.util.cropper.CropImage

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import timber.log.Timber

class BibClaimPhotoFragment : BibClaimBaseFragment() {

    /**
     * These codes route callbacks in onRequestPermissionsResult and onActivityResult. The crop
     * activity's result arrives under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE instead.
     */
    private val REQUEST_STORAGE_PERMISSIONS = 9
    private val REQUEST_CAMERA_PERMISSIONS = 10
    private val TAKE_PHOTO_FOR_AVATAR = 11
    private val PICK_PHOTO_FOR_AVATAR = 12

    /**
     * Written by createImageFile(false) and read when TAKE_PHOTO_FOR_AVATAR returns, since the
     * camera writes to this file and returns no image data.
     */
    private var currentPhotoPath: Uri? = null
    private var croppedPhotoPath: Uri? = null

    /**
     * Kept so onStop can cancel an upload that is still running.
     */
    private var uploadPhotoDisposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.race_onboarding_photo, null)
        setStep(4)
        setToolbar(view.findViewById<Toolbar>(R.id.race_onboarding_toolbar))
        AnalyticsWrapper.reportStartScreen(activity, "Bib claim - profile photo")
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A photo already saved in this wizard wins; the Facebook picture is used only when none
        // is saved.
        if (BibClaimSettings.getPhotoUri() != null) {
            Glide.with(requireContext())
                    .load(BibClaimSettings.getPhotoUri())
                    .apply(RequestOptions.circleCropTransform())
                    .into(requireView().findViewById<ImageView>(R.id.bibClaimPhotoPreview))
        } else if (Prefs.getString("facebookProfilePic", null) != null) {
            handleFacebookProfilePic()
        }

        requireView().findViewById<LinearLayout>(R.id.bibClaimPickPhoto)
                .setOnClickListener {
                    AnalyticsWrapper.sendEvent("add_photo")
                    pickPhoto()
                }
        requireView().findViewById<LinearLayout>(R.id.bibClaimMakePhoto).setOnClickListener {
            AnalyticsWrapper.sendEvent("take_photo")
            dispatchTakePictureIntent()
        }
        requireView().findViewById<Button>(R.id.bibClaimPhotoDoneButton)
                .setOnClickListener() {
                    tryGoToNextScreen()
                }
    }

    /**
     * Downloads the Facebook picture as a bitmap and writes it into a new temp file as JPEG at
     * quality 100. It then hands the file straight to handleCroppedPhoto, skipping the crop step,
     * so the picture is saved, previewed and uploaded.
     */
    private fun handleFacebookProfilePic() {
        Glide.with(requireContext())
                .asBitmap()
                .load(Uri.parse(Prefs.getString("facebookProfilePic", null)))
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        var photoFile: File? = null
                        try {
                            // This call also overwrites currentPhotoPath. If it throws, photoFile
                            // stays null, the !! below throws, and the catch under it logs the
                            // error.
                            photoFile = createImageFile(false)
                        } catch (ex: IOException) {
                            Timber.e(ex)
                        }

                        try {
                            val out = FileOutputStream(photoFile!!)
                            resource.compress(Bitmap.CompressFormat.JPEG, 100, out)
                            out.close()

                            handleCroppedPhoto(Uri.fromFile(photoFile))
                        } catch (e: Exception) {
                            Timber.e(e)
                        }
                    }
                })
    }

    override fun onStop() {
        super.onStop()
        uploadPhotoDisposable?.dispose()
    }

    /**
     * Only READ_EXTERNAL_STORAGE is checked, but both storage permissions are requested; a grant
     * leads back here through onRequestPermissionsResult.
     */
    fun pickPhoto() {
        val checkWriteExternalPermissions = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
        if (checkWriteExternalPermissions == PackageManager.PERMISSION_DENIED) {
            requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_STORAGE_PERMISSIONS)
        } else {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "image/*"
            startActivityForResult(intent, PICK_PHOTO_FOR_AVATAR)
        }
    }

    private fun dispatchTakePictureIntent() {
        // Only the CAMERA permission decides whether to ask. The storage permissions are requested
        // together with it but do not affect the retry.
        val cameraPermisions = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
        if (cameraPermisions == PackageManager.PERMISSION_DENIED) {
            requestPermissions(arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_CAMERA_PERMISSIONS)
        } else {
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(requireActivity().packageManager) != null) {
                // Create the File where the photo should go
                var photoFile: File? = null
                try {
                    photoFile = createImageFile(false)
                } catch (ex: IOException) {
                    Timber.e(ex)
                }

                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // The authority must match the FileProvider declared in the manifest.
                    // EXTRA_OUTPUT makes the camera write the full image to this file.
                    val photoURI = FileProvider.getUriForFile(requireContext(), EventApp.getApp().applicationContext.getPackageName() + ".selfies.sharing.SelfieFileProvider", photoFile)
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)

                    startActivityForResult(takePictureIntent, TAKE_PHOTO_FOR_AVATAR)
                }
            }
        }
    }

    /**
     * Crops to a fixed 1:1 ratio. Passing the fragment routes the crop result to this fragment's
     * onActivityResult.
     */
    private fun handleSelectedOrTakenImage(uri: Uri?) {
        CropImage.activity(uri)
                .setAspectRatio(1, 1)
                .start(requireContext(), this)
    }

    /**
     * A null URI does nothing. Otherwise the URI is stored, shown cropped to a circle with a
     * cross-fade, and uploaded.
     */
    private fun handleCroppedPhoto(uri: Uri?) {
        uri?.let {
            BibClaimSettings.savePhotoUri(uri)
            Glide.with(requireContext())
                .load(uri)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.circleCropTransform())
                .into(requireView().findViewById<ImageView>(R.id.bibClaimPhotoPreview))
            uploadProfilePhoto(uri)
        }
    }

    private fun uploadProfilePhoto(uri: Uri) {
        requireView().findViewById<LinearLayout>(R.id.bibClaimLoadingContainer).visibility = View.VISIBLE
        // uri.path is read as a local filesystem path, so the URI must refer to a plain file, as
        // Uri.fromFile URIs do.
        val file = File(uri.path!!)

        val requestBody = RequestBody.create(MediaType.parse("image/jpg"), file)
        // Sent as a form part named "picture", using the file's own name as the filename.
        val body = MultipartBody.Part.createFormData("picture", file.name, requestBody)

        // Both IDs are force-unwrapped, so a missing event or external ID throws here before any
        // request is made. The upload runs on the io scheduler, and its result is handled on the
        // main thread.
        uploadPhotoDisposable = EventApiClient.getLiveService().uploadProfilePicture(
                EventApp.getApp().eventId!!,
                bibClaimListener.getExternalId()!!,
                body
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Success and failure both just hide the loading overlay, and the outcome is
                    // not shown to the user.
                    requireView().findViewById<LinearLayout>(R.id.bibClaimLoadingContainer).visibility = View.GONE
                }, {
                    requireView().findViewById<LinearLayout>(R.id.bibClaimLoadingContainer).visibility = View.GONE
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick is ignored, and so is a missing result intent.
        if (requestCode == PICK_PHOTO_FOR_AVATAR && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return
            }
            handleSelectedOrTakenImage(data.data)
        } else if (requestCode == TAKE_PHOTO_FOR_AVATAR && resultCode == Activity.RESULT_OK) {
            // The camera result carries no image data, so the file URI saved before launch is
            // cropped instead.
            handleSelectedOrTakenImage(currentPhotoPath)
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The crop result is parsed before the result code is checked. Errors are logged, and
            // a cancelled crop is ignored.
            val result = CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK) {
                handleCroppedPhoto(result.uri)
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Timber.e(result.error)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CAMERA_PERMISSIONS) {
            // Looks up the grant at CAMERA's index in the permissions array. For example,
            // permissions [CAMERA, READ, WRITE] with grants [GRANTED, DENIED, DENIED] relaunch the
            // camera. If the array is empty, indexOf gives -1, getOrNull returns null, and nothing
            // happens.
            if (grantResults.getOrNull(permissions.indexOf(Manifest.permission.CAMERA)) == PackageManager.PERMISSION_GRANTED) {
                dispatchTakePictureIntent()
            }
        } else if (requestCode == REQUEST_STORAGE_PERMISSIONS) {
            // Any granted entry reruns pickPhoto, which checks READ again. If only WRITE was
            // granted, pickPhoto simply asks again.
            if (grantResults.contains(PackageManager.PERMISSION_GRANTED)) {
                pickPhoto()
            }
        }
    }

    /**
     * The name prefix is JPEG_ plus a yyyyMMdd_HHmmss timestamp and an underscore, with "cropped"
     * appended when isCropped. createTempFile adds random characters, so two calls in the same
     * second still get different files. A null directory makes createTempFile fall back to the
     * system temp directory.
     */
    @Throws(IOException::class)
    private fun createImageFile(isCropped: Boolean): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val storageDir = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)

        return File.createTempFile(
                "JPEG_${timeStamp}_${if (isCropped) "cropped" else ""}",
                /* prefix */
                ".jpg",
                /* suffix */
                storageDir
                /* directory */
        ).apply {
            // Records the new file's URI in the field matching the flag, so callers and
            // onActivityResult can find it later.
            if (isCropped) {
                croppedPhotoPath = Uri.fromFile(this)
            } else {
                currentPhotoPath = Uri.fromFile(this)
            }
        }
    }

    /**
     * The Done button ends the wizard at once, whether or not an upload is still running.
     */
    override fun tryGoToNextScreen() {
        bibClaimListener.finishWizard()
    }
}
