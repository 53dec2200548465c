/*
 * A full-screen selfie camera that lets the user take a photo or pick one from the gallery, with a
 * swipeable overlay drawn on top, and then hands the file to SelfieConfirmFragment. newInstance
 * stores its inputs in the shared SelfieDataManager, and onCreateView reads them back into fields.
 * onViewCreated wires the buttons, links the overlay ViewPager to the MmtImageSlider both ways,
 * starts the overlay downloads and builds the Fotoapparat camera, which onStart and onStop then
 * start and stop. Both capture paths end in showConfirmFragment with the file, the slider's
 * selected overlay index, a timestamp and externalID.
 */
package com.dornevik.eventapp.selfies.fragments

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dornevik.eventapp.AnalyticsWrapper
import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.R
import com.dornevik.eventapp.api.EventApiClient
import com.dornevik.eventapp.api.callbacks.ApiCallback
import com.dornevik.eventapp.api.models.selfie.EventMediaModel
import com.dornevik.eventapp.api.models.selfie.ParticipantSelfieOverlayResponse
import com.dornevik.eventapp.fragments.BaseFragment
import com.dornevik.eventapp.selfies.MmtImageSlider
import com.dornevik.eventapp.selfies.SelfieActivity
import com.dornevik.eventapp.selfies.SelfieDataManager
import com.dornevik.eventapp.selfies.SelfiePagerAdapter
import com.dornevik.eventapp.selfies.utils.FileUtil
import io.fotoapparat.Fotoapparat
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.log.logcat
import io.fotoapparat.log.loggers
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.result.PendingResult
import io.fotoapparat.result.PhotoResult
import io.fotoapparat.selector.*
import io.fotoapparat.view.CameraRenderer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import retrofit2.Call
import timber.log.Timber

/**
 * Acts as the slider's selection listener, so tapping a thumbnail moves the overlay pager to that
 * page.
 */
class SelfieCameraFragment : BaseFragment(), MmtImageSlider.OnSelectOverlayImageListener {

    /**
     * Holds the filtered overlay list; it is built in the overlay callback, so the pager has no
     * adapter until that request succeeds.
     */
    private var mAdapter: SelfiePagerAdapter? = null

    private var mSurfaceHolder: SurfaceHolder? = null

    protected var mCameraID: Int = 0

    private var mFile: File? = null
    /**
     * Overlay index to preselect once the overlays arrive; -1 means none.
     */
    private var mIndexSelectedOverlay: Int = 0
    /**
     * Timestamp passed to the confirm screen, taken from the captured or picked file's
     * last-modified time.
     */
    private var mTime: Long = 0

    /**
     * When set, only data overlays are shown and a personalized overlay is fetched as well; when
     * null, only non-data overlays are shown.
     */
    private var externalID: String? = null

    /**
     * Kept so onDestroyView can cancel the request before its callback touches views that are
     * gone.
     */
    private var loadOverlayCall: Call<EventMediaModel>? = null
    private var loadPersonalizedSelfieOverlayCall: Observable<ParticipantSelfieOverlayResponse>? = null

    override fun getActionBarTitle(): String = ""

    override fun getToolbar(): Toolbar? = null

    /**
     * These getters look the view up on every access; the requireView ones throw if there is no
     * view, while the view?. ones below return null after onDestroyView.
     */
    private val switchCameraImageView get() = requireView().findViewById<ImageView>(R.id.switchCameraImageView)!!
    private val takePictureImageView get() = requireView().findViewById<ImageView>(R.id.takePictureImageView)!!
    private val findPictureImageView get() = requireView().findViewById<ImageView>(R.id.findPictureImageView)!!
    private val backButton get() = requireView().findViewById<ImageView>(R.id.backButton)!!
    private val overlayViewPager get() = view?.findViewById<ViewPager>(R.id.overlayViewPager)
    private val selfieImageSlider get() = view?.findViewById<MmtImageSlider>(R.id.selfieImageSlider)
    private val cameraPreviewFotoApparat get() = view?.findViewById<View>(R.id.cameraPreviewFotoApparat)
    private val dataOverlayImageView get() = requireView().findViewById<ImageView>(R.id.dataOverlayImageView)!!

    //fotoapparat
    private var fotoapparat: Fotoapparat? = null
    /**
     * 1 is the front lens and 0 the back, matching the front() lens in setupFotoApparat.
     */
    private var activeCamera: Int = 1 // front by default

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The arguments Bundle is always empty; it only marks that newInstance ran, and the real
        // values come from SelfieDataManager. Without it the fields keep their defaults (index 0,
        // time 0, externalID null).
        if (arguments != null) {

            mFile = SelfieDataManager.pictureTaken
            mIndexSelectedOverlay = SelfieDataManager.selectedOverlayIndex
            mTime = SelfieDataManager.time
            externalID = SelfieDataManager.externalID
        }

        return inflater.inflate(R.layout.fragment_selfie_camera, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        switchCameraImageView?.setOnClickListener {
            onSwitchCameraButtonClick()
        }

        takePictureImageView.setOnClickListener {
            onTakePicButtonClick()
        }
        findPictureImageView.setOnClickListener {
            onFindPicButtonClick()
        }

        backButton.setOnClickListener {
            onBackButtonClick()
        }

        // The page listener is added before the overlays load, so the slider stays in sync once
        // the adapter is set.
        setupViewPager()
        loadSelfieOverlays()

        // This builds the camera here, so it already exists when onStart, which comes after
        // onViewCreated, calls start().
        changeMode()
    }

    override fun onStart() {
        super.onStart()
        fotoapparat?.start()
    }

    override fun onStop() {
        // Stopping before super.onStop releases the camera whenever the screen is no longer
        // visible.
        fotoapparat?.stop()
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loadOverlayCall?.cancel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the gallery request started by onFindPicButtonClick is handled; cancelled picks are
        // ignored.
        if (requestCode == REQUEST_PHOTOS && resultCode == Activity.RESULT_OK) {
            // Get the Uri of the selected file
            val uri = data!!.data
            // If the URI cannot be resolved to a file path, nothing happens and the camera screen
            // stays open.
            val path = FileUtil.getRealPathFromURI(context, uri)
            if (path != null) {
                val file = File(path)
                mTime = file.lastModified()
                showConfirmFragment(file)
            }

        }
    }

    override fun onResume() {
        super.onResume()
        (activity as SelfieActivity?)?.toggleFullScreen(true)
    }

    override fun onSelectImageListener(index: Int) {
        // The true argument animates the scroll; onPageSelected below then tells the slider, which
        // keeps both widgets on the same index.
        overlayViewPager?.setCurrentItem(index, true)
    }

    //region IMPLEMENTATION
    private fun setupFotoApparat() {
        // The preview view in the layout must be a CameraRenderer, or this cast throws. The
        // initial front lens matches activeCamera's default of 1.
        fotoapparat = Fotoapparat(context = context!!,
                view = cameraPreviewFotoApparat as CameraRenderer,
                lensPosition = front(),
                scaleType = ScaleType.CenterCrop,
                logger = loggers(logcat()),
                cameraErrorCallback = SelfieCameraFragmentSetupFotoApparatClosure,
                cameraConfiguration = getCameraConfiguration())

        // Hide camera flip if no front camera
        switchCameraImageView.visibility = if (fotoapparat?.isAvailable(front()) == true) View.VISIBLE else View.INVISIBLE
    }

    /**
     * firstAvailable tries each option in order and takes the first one the device supports. For
     * example, for resolution it takes the highest 4:3 size and only falls back to the highest
     * 16:9 size when no 4:3 size exists. Focus falls back from continuous picture through auto and
     * infinity to fixed, and JPEG quality is fixed at 90.
     */
    private fun getCameraConfiguration(): CameraConfiguration {
        return CameraConfiguration(
                previewResolution = firstAvailable(standardRatio(highestResolution()), wideRatio(highestResolution())),
                pictureResolution = firstAvailable(standardRatio(highestResolution()), wideRatio(highestResolution())),
                previewFpsRange = highestFps(),


                focusMode = firstAvailable(continuousFocusPicture(), autoFocus(),
                        infinity(), fixed()),
                flashMode = firstAvailable(autoFlash(), autoRedEye(), off(), torch()),

                antiBandingMode = firstAvailable(auto(), hz50(), hz60(), none()),

                jpegQuality = manualJpegQuality(90),
                sensorSensitivity = lowestSensorSensitivity())


    }

    private fun onSwitchCameraButtonClick() {

        AnalyticsWrapper.sendEvent(SelfieDataManager.getAnalyticsTagForButtonpress() + "switch_camera")

        // 1 = front camera, 0 = back camera
        activeCamera = if (activeCamera == 1) 0 else 1
        // The configuration is rebuilt so its resolutions are chosen from what the newly selected
        // lens supports.
        fotoapparat?.switchTo(
                lensPosition = if (activeCamera == 1) front() else back(),
                cameraConfiguration = getCameraConfiguration()
        )
    }

    private fun onTakePicButtonClick() {
        // The analytics event is only sent while attached, but the picture is taken either way.
        if (context != null) {
            AnalyticsWrapper.sendEvent(SelfieDataManager.getAnalyticsTagForButtonpress() + "camera_take_picture")
        }
        takePicture()
    }
    //endregion

    //region OTHER
    fun onFindPicButtonClick() {
        AnalyticsWrapper.sendEvent(SelfieDataManager.getAnalyticsTagForButtonpress() + "open_photo_from_gallery")
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        // The chosen image comes back through onActivityResult under REQUEST_PHOTOS.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_PHOTOS)
    }

    fun onBackButtonClick() {
        goBack()
    }


    private fun setupViewPager() {
        // Raising the pager and back button above the camera preview keeps them drawn on top and
        // lets them receive touches.
        overlayViewPager?.bringToFront()
        backButton?.bringToFront()
        overlayViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                selfieImageSlider?.onOverlaySelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    private fun goBack() {
        activity?.finish()
    }

    private fun showConfirmFragment(file: File) {
        // The index comes from the slider rather than mIndexSelectedOverlay, so the overlay the
        // user last swiped to is the one sent on, and the layout must contain the slider.
        activityListener.replaceFragment(R.id.selfieFragmentContainer, SelfieConfirmFragment.newInstance(file, selfieImageSlider!!.selectedOverlayIndex, mTime, externalID), true)
    }

    private fun changeMode() {
        setupFotoApparat()

        takePictureImageView?.setImageResource(R.drawable.shot)
        switchCameraImageView?.visibility = View.VISIBLE
        findPictureImageView?.visibility = View.VISIBLE
        cameraPreviewFotoApparat?.visibility = View.VISIBLE

        // The global layout listener only removes itself on the first layout pass; the SDK check
        // picks the removal method available at that API level.
        val vto = cameraPreviewFotoApparat?.getViewTreeObserver()
        vto?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    cameraPreviewFotoApparat!!.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                } else {
                    cameraPreviewFotoApparat!!.getViewTreeObserver().removeGlobalOnLayoutListener(this)
                }
            }
        })

        AnalyticsWrapper.reportStartScreen(activity, SelfieDataManager.getAnalyticsTagForScreenStart() + "camera")
    }

    protected fun takePicture() {
        // If fotoapparat is null, the safe calls skip the capture and the click does nothing.
        val file = FileUtil.generateCacheFile()
        val photoResult: PhotoResult? = fotoapparat?.takePicture()
        val pendingResult: PendingResult<Unit>? = photoResult?.saveToFile(file)
        // The callback runs only after the photo is written to the cache file, so lastModified
        // reflects the save time.
        pendingResult?.whenAvailable {
            mTime = file.lastModified()
            showConfirmFragment(file)
        }

    }

    private fun loadSelfieOverlays() {

        // Requires EventApp to have an eventId; otherwise the !! throws before any request is
        // made.
        loadOverlayCall = EventApiClient.getEventMediaService().getSelfieOverlaysForEvent(EventApp.getApp().eventId!!)
        loadOverlayCall!!.enqueue(object : ApiCallback<EventMediaModel>() {
            override fun onSuccess(eventMediaItem: EventMediaModel) {

                if (eventMediaItem.items != null) {

                    if (externalID == null) {

                        // The adapter and the slider get the same filtered list in the same order,
                        // so page index and thumbnail index refer to the same overlay.
                        mAdapter = SelfiePagerAdapter(eventMediaItem.items!!.filterNot { it.isDataOverlay })
                        selfieImageSlider?.setupImageSlider(this@SelfieCameraFragment, eventMediaItem.items!!.filterNot { it.isDataOverlay }, mIndexSelectedOverlay)
                    } else {
                        mAdapter = SelfiePagerAdapter(eventMediaItem.items!!.filter { it.isDataOverlay })
                        selfieImageSlider?.setupImageSlider(this@SelfieCameraFragment, eventMediaItem.items!!.filter { it.isDataOverlay }, mIndexSelectedOverlay)
                    }

                    overlayViewPager?.adapter = mAdapter

                    // -1 means no overlay selected
                    if (mIndexSelectedOverlay != -1) {
                        onSelectImageListener(mIndexSelectedOverlay)
                    }
                }
            }

            override fun onFailure(error: Throwable) {
                Timber.e(error)
            }
        })

        if (externalID != null) {
            // This runs in parallel with the overlay list request: it is fetched on the io
            // scheduler, and its result is handled on the main thread.
            loadPersonalizedSelfieOverlayCall = EventApiClient.getLiveService().getPersonalizedSelfieOverlays(EventApp.getApp().eventId, externalID)
            loadPersonalizedSelfieOverlayCall!!.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<ParticipantSelfieOverlayResponse> { personalizedSelfieOverlayResponse ->
                        if (personalizedSelfieOverlayResponse.linkUrl != null) {
                            val url = personalizedSelfieOverlayResponse.linkUrl!!
                            // The URL is kept in SelfieDataManager for later screens, then loaded
                            // twice: once into the on-screen data overlay image and once as a
                            // bitmap for the closure target.
                            SelfieDataManager.personalizedOverlayUrl = url
                            Glide.with(context!!)
                                    .load(url).apply(RequestOptions().centerInside())
                                    .into(dataOverlayImageView)

                            Glide.with(context!!)
                                    .asBitmap()
                                    .load(url).into(SelfieCameraFragmentLoadSelfieOverlaysClosure2x1())

                        }
                    }, SelfieCameraFragmentLoadSelfieOverlaysClosure3)
        }
    }
    //endregion

    companion object {

        /**
         * Request code that links the gallery chooser to its result in onActivityResult.
         */
        private val REQUEST_PHOTOS = 1212

        fun newInstance(selectedOverlayIndex: Int, externalId: String?): SelfieCameraFragment {
            // Used for a fresh camera screen: there is no prior picture and the time is 0.
            return newInstance(null, selectedOverlayIndex, 0, externalId)

        }

        /**
         * Because the values go into the shared SelfieDataManager rather than the Bundle, a later
         * newInstance call overwrites them before this fragment's onCreateView reads them.
         */
        fun newInstance(bit: File?, selectedOverlayIndex: Int, time: Long, externalId: String?): SelfieCameraFragment {
            val fragment = SelfieCameraFragment()
            SelfieDataManager.pictureTaken = bit
            SelfieDataManager.selectedOverlayIndex = selectedOverlayIndex
            SelfieDataManager.time = time
            SelfieDataManager.externalID = externalId

            fragment.arguments = Bundle()
            return fragment
        }
    }
}
