/*
 * Shows a selfie merged with the chosen overlay, lets the user share it, and optionally uploads it
 * when the user finishes. newInstance passes the photo, overlay, index, time and external id
 * through the shared SelfieDataManager rather than the arguments bundle, and onCreateView copies
 * them into fields. onViewCreated wires the share buttons first and then merges the images off the
 * main thread. The merge writes a cache file (savedImageFile) and a MediaStore entry (imageURI),
 * which the share buttons and the upload read later. Facebook share results come back through
 * onActivityResult into the callback manager that onResume creates.
 */
package com.dornevik.eventapp.selfies.fragments

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar

import com.bumptech.glide.Glide
import com.facebook.CallbackManager
import com.dornevik.eventapp.AnalyticsWrapper
import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.R
import com.dornevik.eventapp.api.EventApiClient
import com.dornevik.eventapp.api.callbacks.ApiCallback
import com.dornevik.eventapp.api.models.GenericModel
import com.dornevik.eventapp.api.service.EventMediaService
import com.dornevik.eventapp.fragments.BaseFragment
import com.dornevik.eventapp.selfies.SelfieActivity
import com.dornevik.eventapp.selfies.SelfieDataManager
import com.dornevik.eventapp.selfies.sharing.ShareHelper
import com.dornevik.eventapp.selfies.sharing.SharePackage
import com.dornevik.eventapp.selfies.utils.BitMapUtils
import com.dornevik.eventapp.selfies.utils.FileUtil
import com.dornevik.eventapp.util.PackageUtil

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.text.SimpleDateFormat

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.joda.time.DateTime

import timber.log.Timber

class SelfieShareFragment : BaseFragment() {
    /**
     * Null until the first onResume, which replaces it on every resume; onActivityResult forwards
     * to whichever instance is current.
     */
    private var facebookCallbackManager: CallbackManager? = null
    /**
     * Cache file holding the merged image, set only when an overlay exists. The Facebook share,
     * the generic-share check and the upload all read it, so it stays null if no overlay was
     * selected.
     */
    private var savedImageFile: File? = null
    /**
     * Becomes true only after the server answers with IsOk; it stops later Done presses from
     * uploading a second time.
     */
    private var selfieHasBeenUploaded: Boolean = false
    private var mPicFile: File? = null
    private var mSelectedOverlay: Bitmap? = null
    private var mOverlayIndex: Int = 0
    /**
     * Capture time in epoch milliseconds, formatted only when the selfie is uploaded.
     */
    private var mTime: Long = 0
    /**
     * Every share call receives only whether this is non-null, as a boolean flag.
     */
    private var mExternalId: String? = null
    /**
     * MediaStore URI of the merged image, used by the WhatsApp, Instagram, Twitter and generic
     * share buttons. It stays null until the merge finishes, or for good when no overlay is set or
     * the merged bitmap is null.
     */
    private var imageURI: Uri? = null
    /**
     * Bundle key stored as true on every instance-state save.
     */
    private val INTANCE_STATE_SHOULD_BE_RESTORED = "restoreInstanceState"

    companion object {
        fun newInstance(pictureTaken: File,
                        selectedOverlay: Bitmap,
                        selectedOverlayIndex: Int,
                        time: Long,
                        externalId: String?): SelfieShareFragment {
            // The data lives in the shared SelfieDataManager, so a second newInstance call
            // overwrites the values for any fragment that has not yet read them in onCreateView.
            val fragment = SelfieShareFragment()
            SelfieDataManager.pictureTaken = pictureTaken
            SelfieDataManager.selectedOverlay = selectedOverlay
            SelfieDataManager.selectedOverlayIndex = selectedOverlayIndex
            SelfieDataManager.time = time
            SelfieDataManager.externalID = externalId

            val args = Bundle()
            // The empty bundle still matters, because onCreateView copies the values from
            // SelfieDataManager only when arguments is non-null.
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A retained instance keeps these fields, including the upload flag and the merged file,
        // across configuration changes.
        retainInstance = true
        // Needed so that onOptionsItemSelected receives the toolbar home press.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView: View = inflater.inflate(R.layout.fragment_selfie_share, container, false)
        // The screen tag is the manager's prefix with "share" appended.
        AnalyticsWrapper.reportStartScreen(activity, SelfieDataManager.getAnalyticsTagForScreenStart() + "share")

        if (arguments != null) {
            Timber.d("Restoring from selfiedatamangager because we have arguments.")
            mPicFile = SelfieDataManager.pictureTaken
            mSelectedOverlay = SelfieDataManager.selectedOverlay
            mOverlayIndex = SelfieDataManager.selectedOverlayIndex
            mTime = SelfieDataManager.time
            mExternalId = SelfieDataManager.externalID
        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are attached before the asynchronous merge finishes, so an early tap sees a
        // null savedImageFile or imageURI.
        setupListeners()
        mergeOverlayWithPhoto()
    }

    override fun onResume() {
        super.onResume()
        facebookCallbackManager = CallbackManager.Factory.create()
        (activity as SelfieActivity).toggleFullScreen(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow behaves like the back button.
            android.R.id.home -> {
                activity?.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getToolbar(): Toolbar? {
        // Returns null before the view is created or after it has been destroyed.
        return if (view != null) {
            view?.findViewById(R.id.shared_toolbar)
        } else null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(INTANCE_STATE_SHOULD_BE_RESTORED, true)
    }

    override fun getActionBarTitle(): String {
        return getString(R.string.selfie_share_title)
    }

    private fun setupListeners() {

        //Check if share buttons are there (can be small layout or big layout)
        requireView().findViewById<ImageView>(R.id.whatsappShareButton)?.visibility =
                if (PackageUtil.appInstalled(requireContext(), SharePackage.whatsapp.toString())) View.VISIBLE else View.GONE
        requireView().findViewById<ImageView>(R.id.instagramShareButton)?.visibility =
                if (PackageUtil.appInstalled(requireContext(), SharePackage.instagram.toString())) View.VISIBLE else View.GONE
        requireView().findViewById<ImageView>(R.id.twitterShareButton)?.visibility =
                if (PackageUtil.appInstalled(requireContext(), SharePackage.twitter.toString())) View.VISIBLE else View.GONE

        // Facebook sharing decodes the cache file into a bitmap at tap time, while the other
        // targets share imageURI.
        requireView().findViewById<ImageView>(R.id.facebookShareButton)?.setOnClickListener {
            AnalyticsWrapper.sendEvent(SelfieDataManager.getAnalyticsTagForButtonpress() + "share_facebook")
            ShareHelper.tryShareOnFacebook(this, facebookCallbackManager, FileUtil.fileToBitmap(savedImageFile), mExternalId != null)
        }
        requireView().findViewById<ImageView>(R.id.whatsappShareButton)?.setOnClickListener {
            AnalyticsWrapper.sendEvent(SelfieDataManager.getAnalyticsTagForButtonpress() + "share_whatsapp")
            ShareHelper.genericShareImageIntent(context, imageURI, SharePackage.whatsapp, mExternalId != null)
        }
        requireView().findViewById<ImageView>(R.id.instagramShareButton)?.setOnClickListener {
            AnalyticsWrapper.sendEvent(SelfieDataManager.getAnalyticsTagForButtonpress() + "share_instagram")
            ShareHelper.genericShareImageIntent(context, imageURI, SharePackage.instagram, mExternalId != null)
        }
        requireView().findViewById<ImageView>(R.id.twitterShareButton)?.setOnClickListener {
            AnalyticsWrapper.sendEvent(SelfieDataManager.getAnalyticsTagForButtonpress() + "share_twitter")
            ShareHelper.genericShareImageIntent(context, imageURI, SharePackage.twitter, mExternalId != null)
        }
        requireView().findViewById<ImageView>(R.id.genericShareButton)?.setOnClickListener {
            AnalyticsWrapper.sendEvent(SelfieDataManager.getAnalyticsTagForButtonpress() + "share_other")
            // This checks savedImageFile, but the call passes imageURI, which is set in the same
            // background step.
            if (null != savedImageFile) {
                ShareHelper.genericShareImageIntent(context, imageURI, SharePackage.none, mExternalId != null)
            }
        }
        requireView().findViewById<Button>(R.id.doneButton)?.setOnClickListener {
            AnalyticsWrapper.sendEvent(SelfieDataManager.getAnalyticsTagForButtonpress() + "done")
            // The switch may be missing from a layout; in that case nothing is uploaded.
            val switch: SwitchCompat? = requireView().findViewById(R.id.allowPhotoUsageSwitch)

            //Save selfie to server if switch is checked
            if (null != switch && switch.isChecked) {
                // The upload is only enqueued, and the activity finishes right away, so the
                // callback can only log and set the flag.
                uploadPictureToServer()
            }
            // Cleared in the shared manager so that the next selfie session does not inherit this
            // external id.
            SelfieDataManager.externalID = null
            activity?.finish()
        }
    }

    /**
     * Merge the overlay image with the user's photo
     */
    private fun mergeOverlayWithPhoto() {
        // No overlay selected, nothing to merge
        if (null == mSelectedOverlay) {
            // Without an overlay, no file or URI is produced, so only the Facebook and generic
            // buttons stay tappable and both get null data.
            return
        }

        // Show progressbar while we merge the overlay
        val progressBar: ProgressBar = requireView().findViewById<ProgressBar>(R.id.progressBar)!!
        // The `!!` throws if the inflated layout has no progressBar.
        progressBar.visibility = View.VISIBLE

        // Create the cache file the merged image is saved to
        savedImageFile = FileUtil.generateCacheFile()

        // Merge the images using RxJava
        Single.just(savedImageFile)

                // Perform in computation scheduler, so we can decrease pressure on the android event loop
                .subscribeOn(Schedulers.computation())

                // Merge both bitmaps using the BitMapUtils class
                .map {
                    // Create bitmap from file
                    val bm = BitMapUtils.decodeSampledBitmapFromFile(mPicFile,
                            mSelectedOverlay!!.width,
                            mSelectedOverlay!!.height)

                    // Merge the canvases of both
                    val mergedBitmap = BitMapUtils.mergeBitmaps(
                            bm,
                            mSelectedOverlay,
                            SelfieDataManager.personalizedOverlay)

                    // Save new merged file
                    FileUtil.saveBitmapToFile(savedImageFile, mergedBitmap)
                    // If mergeBitmaps returns null, the cache file save still runs but imageURI
                    // stays null. The MediaStore name is "s_" followed by the current DateTime
                    // string.
                    mergedBitmap?.let {
                        // This is assigned on a computation thread and read by click handlers on
                        // the main thread.
                        imageURI = FileUtil.saveBitmapToPublicMediaStore(
                                requireContext(),
                                it,
                                Bitmap.CompressFormat.JPEG,
                                "image/jpg",
                                "s_" + DateTime.now())
                    }
                }
                // Return the result to the UI thread
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Hide progressbar
                    requireView().findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE

                    // Update UI
                    if (activity != null) {
                        // The preview loads from the cache file, not from imageURI. The activity
                        // check skips Glide once the fragment is detached.
                        Glide.with(requireContext())
                                .load(savedImageFile)
                                .into(requireView().findViewById(R.id.pictureImageView))
                    }
                }, {
                    // Oops, error
                    Timber.e(it)
                })
    }

    /**
     * Upload picture to server
     */
    private fun uploadPictureToServer() {
        // The guard only blocks a repeat after a success, so a pending or failed upload can be
        // started again by pressing Done.
        if (selfieHasBeenUploaded) {
            Timber.d("Already uploaded selfie to server, not doing it again.")
            return
        }

        if (null != savedImageFile) {
            // The request body streams the cache file with the image/jpg media type.
            val body = RequestBody.create(MediaType.parse("image/jpg"), savedImageFile!!)
            // The form field "picture" carries the file under its cache file name.
            val file = MultipartBody.Part.createFormData("picture", savedImageFile!!.name, body)
            // SimpleDateFormat uses the device's default time zone and locale, so the same mTime
            // can produce different strings on different devices.
            val timeBody = MultipartBody.Part.createFormData("captureTime", SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(mTime))
            val eventService: EventMediaService = EventApiClient.getEventMediaService()

            // The `!!` throws if the app has no event id; the event id is part of the request.
            eventService.uploadSelfie(EventApp.getApp().eventId!!, timeBody, file).enqueue(object : ApiCallback<GenericModel>() {
                override fun onSuccess(body: GenericModel) {
                    // A response that reaches onSuccess can still report IsOk false, in which case
                    // the flag stays false and the server Message is logged.
                    if (body.IsOk) {
                        Timber.d("Successfully uploaded selfie image to the server")
                        selfieHasBeenUploaded = true
                    } else {
                        Timber.e("Could not upload selfie to server! " + body.Message)
                    }
                }

                override fun onFailure(error: Throwable) {
                    Timber.e(error)
                    // The flag is kept false so that a later Done press retries the upload.
                    selfieHasBeenUploaded = false
                }
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Intercept the onActivityResult to the internal Facebook callback manager
        if (facebookCallbackManager != null) {
            // Every result is forwarded so the Facebook SDK can pick out the request codes it
            // started; other codes do nothing here.
            facebookCallbackManager!!.onActivityResult(requestCode, resultCode, data)
        }
    }
}
