/*
 * Confirmation screen for a taken selfie: it shows the photo, lets the user choose an overlay in a
 * pager kept in step with an image slider, and passes the chosen overlay bitmap to the share
 * screen. Inputs travel through SelfieDataManager rather than the Bundle: newInstance writes them
 * and onCreateView reads them back. onViewCreated wires the buttons and the pager listener, then
 * requests the overlay list and the personalized overlay. externalId decides whether data overlays
 * or plain overlays are listed and whether a personalized layer is fetched.
 */
package com.dornevik.eventapp.selfies.fragments

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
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
import com.dornevik.eventapp.selfies.utils.BitMapUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import retrofit2.Call
import timber.log.Timber

class SelfieConfirmFragment : BaseFragment(), MmtImageSlider.OnSelectOverlayImageListener {
    override fun getActionBarTitle(): String = ""

    override fun getToolbar(): Toolbar? = null

    private var mFile: File? = null
    /**
     * A value of -1 means no overlay is preselected, so the pager is left on its first page.
     */
    private var mIndexSelectedOverlay: Int = 0
    private var mAdapter: SelfiePagerAdapter? = null
    private var mTime: Long = 0
    private var externalId: String? = null

    /**
     * Kept so onDestroyView can cancel the request if it is still pending.
     */
    private var loadOverlayCall: Call<EventMediaModel>? = null
    private var loadPersonalizedSelfieOverlayCall: Observable<ParticipantSelfieOverlayResponse>? = null

    override
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // newInstance always attaches an empty Bundle as a marker. A fragment created any other
        // way keeps the defaults: no file, index 0 and time 0.
        if (arguments != null) {
            mFile = SelfieDataManager.pictureTaken
            mIndexSelectedOverlay = SelfieDataManager.selectedOverlayIndex
            mTime = SelfieDataManager.time
            externalId = SelfieDataManager.externalID
        }

        return inflater.inflate(R.layout.fragment_selfie_confirm, container, false)
    }

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(R.id.confirmImageView)!!.setOnClickListener { onConfirmButtonClick() }
        requireView().findViewById<ImageView>(R.id.backButton)!!.setOnClickListener { onBackButtonClick() }

        setupViewPager()
        loadSelfieOverlays()

        requireView().findViewById<ImageView>(R.id.confirmImageView)?.setImageResource(R.drawable.confirm)
        requireView().findViewById<ImageView>(R.id.pictureTaken)?.visibility = View.VISIBLE

        // Without a picture file, both the photo load and the screen report are skipped, but the
        // overlays have already been requested.
        if (mFile == null) {
            return
        }

        Glide.with(requireContext()).load(mFile).into(requireView().findViewById(R.id.pictureTaken)) //user image

        // With externalID null this reports "Selfie - confirm".
        AnalyticsWrapper.reportStartScreen(activity, SelfieDataManager.getAnalyticsTagForScreenStart() + "confirm")
    }

    override
    fun onDestroyView() {
        super.onDestroyView()
        loadOverlayCall?.cancel()
    }

    override
    fun onResume() {
        super.onResume()
        val act = activity as SelfieActivity?
        act?.toggleFullScreen(true)
    }

    private fun onConfirmButtonClick() {
        if (context != null) {
            AnalyticsWrapper.sendEvent(SelfieDataManager.getAnalyticsTagForButtonpress() + "camera_confirm")
        }

        // The overlay to export is the pager's page view whose tag equals the slider's selected
        // index.
        val viewPager: ViewPager? = requireView().findViewById(R.id.overlayViewPager)
        var overlay: View? = null
        if (viewPager != null) {
            val mmtImageSlider: MmtImageSlider? = requireView().findViewById(R.id.selfieImageSlider)
            overlay = viewPager.findViewWithTag(mmtImageSlider?.selectedOverlayIndex)
        }
        // If no page matches, for example because the overlay request failed and the pager has no
        // adapter, a no-internet toast is shown and the flow stays on this screen.
        if (overlay != null) {
            val img: ImageView = overlay.findViewById<ImageView>(R.id.image_view)!!
            // The drawable currently shown on the page is converted, so the bitmap that is shared
            // is the overlay as rendered; mTime is passed on unchanged.
            showShareFragment(BitMapUtils.drawableToBitmap(img.drawable), mTime)
        } else {
            Toast.makeText(activity, getString(R.string.selfie_no_internet), Toast.LENGTH_SHORT).show()
        }
    }

    private fun onBackButtonClick() {
        activity?.onBackPressed()
    }

    override
    /**
     * Called by the slider. It animates the pager to the same index, and the pager's
     * onPageSelected then reports that index back to the slider.
     */
    fun onSelectImageListener(index: Int) {
        // view pager
        requireView().findViewById<ViewPager>(R.id.overlayViewPager)?.setCurrentItem(index, true)
    }

    /**
     * Raises the pager and back button above their siblings so both stay on top of the photo and
     * can receive touches.
     */
    private fun setupViewPager() {
        requireView().findViewById<ViewPager>(R.id.overlayViewPager)?.bringToFront()
        requireView().findViewById<ImageView>(R.id.backButton)?.bringToFront()

        requireView().findViewById<ViewPager>(R.id.overlayViewPager)?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Each swipe pushes the new page index into the slider so the two stay in step.
            override fun onPageSelected(i: Int) {
                requireView().findViewById<MmtImageSlider>(R.id.selfieImageSlider)?.onOverlaySelected(i)
            }

            override fun onPageScrolled(i: Int, v: Float, i1: Int) {

            }

            override fun onPageScrollStateChanged(i: Int) {

            }

        })
    }


    private fun showShareFragment(bitmap: Bitmap?, time: Long) {
        // The index sent on is read from the slider at click time, not from mIndexSelectedOverlay.
        activityListener.replaceFragment(R.id.selfieFragmentContainer,
                SelfieShareFragment.newInstance(mFile!!, bitmap!!, requireView().findViewById<MmtImageSlider>(R.id.selfieImageSlider)!!.selectedOverlayIndex, time, externalId),
                true
        )
    }

    companion object {

        /**
         * The file, index and time are persisted through Prefs and externalId is kept in memory,
         * all before any view exists. The empty Bundle signals onCreateView to read them back.
         */
        fun newInstance(bit: File, selectedOverlayIndex: Int, time: Long, externalId: String?): SelfieConfirmFragment {
            val fragment = SelfieConfirmFragment()

            SelfieDataManager.pictureTaken = bit
            SelfieDataManager.selectedOverlayIndex = selectedOverlayIndex
            SelfieDataManager.time = time
            SelfieDataManager.externalID = externalId

            fragment.arguments = Bundle()

            return fragment
        }
    }

    private fun loadSelfieOverlays() {
        val eventMediaService = EventApiClient.getEventMediaService()

        // The request targets the app's current event id and completes asynchronously through the
        // ApiCallback.
        loadOverlayCall = eventMediaService.getSelfieOverlaysForEvent(EventApp.getApp().eventId!!)
        loadOverlayCall!!.enqueue(object : ApiCallback<EventMediaModel>() {
            override
            fun onSuccess(eventMediaItem: EventMediaModel) {
                if (eventMediaItem.items != null) {
                    // The pager adapter and the slider get the same filtered list, so their
                    // indices refer to the same overlay. Without an externalId only items with
                    // isDataOverlay false are listed; with one, only items with it true.
                    if (externalId == null) {
                        mAdapter = SelfiePagerAdapter(eventMediaItem.items!!.filter { it.isDataOverlay == false })
                        requireView().findViewById<MmtImageSlider>(R.id.selfieImageSlider)?.setupImageSlider(
                            this@SelfieConfirmFragment,
                            eventMediaItem.items!!.filter { it.isDataOverlay == false },
                            mIndexSelectedOverlay
                        )
                    } else {
                        mAdapter = SelfiePagerAdapter(eventMediaItem.items!!.filter { it.isDataOverlay == true })
                        requireView().findViewById<MmtImageSlider>(R.id.selfieImageSlider)?.setupImageSlider(
                            this@SelfieConfirmFragment,
                            eventMediaItem.items!!.filter { it.isDataOverlay == true },
                            mIndexSelectedOverlay
                        )
                    }
                    // The adapter is attached only after the slider is set up, then the
                    // preselection is applied. For example, index 2 moves the pager to page 2, and
                    // onPageSelected echoes 2 to the slider.
                    requireView().findViewById<ViewPager>(R.id.overlayViewPager)?.adapter = mAdapter
                    if (mIndexSelectedOverlay != -1) {
                        onSelectImageListener(mIndexSelectedOverlay)
                    }
                }
            }

            override fun onFailure(error: Throwable) {
                // Failure is only logged: the pager stays empty, so a confirm tap shows the toast.
                Timber.e(error)
            }
        })

        // Started right after the overlay request is enqueued, independent of whether that request
        // succeeds.
        tryLoadPersonalizedOverlay()
    }

    private fun tryLoadPersonalizedOverlay()    {
        // If a personalized overlay is already loaded, show it again from its stored URL
        if (SelfieDataManager.personalizedOverlay != null)      {
            Timber.d("Loading lazy personalizedOverlay!")
            // The cached bitmap itself is not used; Glide fetches the image again from
            // personalizedOverlayUrl into the data-overlay view, centred inside it.
            Glide.with(requireContext())
                .load(SelfieDataManager.personalizedOverlayUrl)
                .apply(RequestOptions().centerInside())
                .into(requireView().findViewById(R.id.confirmDataOverlayImageView))
        } else if (externalId != null) {
            // When no overlay is cached but an externalId exists, the lookup runs on the IO
            // scheduler and its result is observed on the main thread, where Glide and the view
            // lookups run.
            val liveService = EventApiClient.getLiveService()
            loadPersonalizedSelfieOverlayCall = liveService.getPersonalizedSelfieOverlays(EventApp.getApp().eventId!!, externalId)
            loadPersonalizedSelfieOverlayCall!!
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { res ->
                        if (res.linkUrl != null) {
                            Glide.with(requireContext())
                                .load(res.linkUrl)
                                .apply(RequestOptions().centerInside())
                                .into(requireView().findViewById(R.id.confirmDataOverlayImageView))
                        }
                    },
                    { e ->
                        Timber.e(e)
                    }
                )
        }
    }
}
