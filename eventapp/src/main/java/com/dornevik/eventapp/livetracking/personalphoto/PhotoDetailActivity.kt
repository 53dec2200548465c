/*
 * Shows a participant's photos in a swipeable pager with tabs, shares the current photo, toggles
 * fullscreen on tap and offers an in-app purchase banner when the photos are locked. onCreate
 * reads the navigation args and builds the pager at once if they carry photos; otherwise it builds
 * the pager when PersonalPhotoApiService returns a response. The adapter, the tab views and the
 * title all come from photoModel, and purchaseCompleted refetches it and rebinds the adapter and
 * banner. Sharing needs storage permission first, and a grant reported to
 * onRequestPermissionsResult retries the share.
 */
package com.dornevik.eventapp.livetracking.personalphoto

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.WindowManager

import androidx.navigation.Navigation
import androidx.viewpager.widget.ViewPager

import com.dornevik.eventapp.AnalyticsWrapper
import com.dornevik.eventapp.R
import com.dornevik.eventapp.activities.BaseActivity
import com.dornevik.eventapp.activities.MainActivity
import com.dornevik.eventapp.api.models.Registration
import com.dornevik.eventapp.livetracking.models.photovideo.ParticipantPhotoResponse
import com.dornevik.eventapp.livetracking.models.photovideo.PhotoVideoAvailability
import com.dornevik.eventapp.livetracking.personalphoto.inapp.view.InAppPurchaseDialog
import com.dornevik.eventapp.livetracking.personalphoto.inapp.viewmodel.InAppPurchaseViewModel
import com.dornevik.eventapp.util.PermissionsManager

import java.util.Currency

import kotlin.math.floor

import android.widget.TextView
import com.google.android.material.tabs.TabLayout

import timber.log.Timber

class PhotoDetailActivity : BaseActivity(), ViewPager.OnPageChangeListener, BigPhotoViewPagerAdapter.BigPhotoListener {

    private var registration: Registration? = null
    private var photoModel: ParticipantPhotoResponse? = null
    private var adapter: BigPhotoViewPagerAdapter? = null
    /**
     * Blocks a second share while one is running; only the two share listener callbacks set it
     * back to false.
     */
    private var currentlyCreatingShareableImage: Boolean = false
    /**
     * System UI flags saved by hideSystemUI and restored by showSystemUI; 0 until the first hide.
     */
    private var defaultUiVisibility = 0
    /**
     * Fullscreen state; onClick always switches to the opposite of this value.
     */
    private var systemUiHidden = false

    /**
     * -1 skips the initial page jump in configureViewPager, but getArgs sets 0 when the intent has
     * no extras.
     */
    private var clickedIndex = -1
    private var comingFromNotification = false
    /**
     * Each access runs findViewById again, so no view reference is cached across calls.
     */
    private val photoViewPager: ViewPager? get() = findViewById(R.id.photoViewPager)
    private val photoTabLayout: TabLayout? get() = findViewById(R.id.photoTabLayout)
    private val photoInAppView: View get() = findViewById(R.id.photoInAppView)
    private val photoOldPriceText: TextView get() = findViewById(R.id.photoOldPriceText)
    private val photoDiscountedPriceText: TextView get() = findViewById(R.id.photoDiscountedPriceText)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_detail)
        getArgs()

        AnalyticsWrapper.reportStartScreen(this, "PhotoVideo - photo detail")

        // Only a non-null, non-empty photo list skips the fetch; a null model, null list or empty
        // list all go to the service.
        if (photoModel != null && photoModel!!.photos != null && photoModel!!.photos!!.isNotEmpty()) {
            configureViewPager(photoModel!!)
        } else {
            // The pager is built inside the callback from whatever response arrives.
            PersonalPhotoApiService.getInstance().start(registration, object : PersonalPhotoApiService.photoVideoCheckerInterface {
                override fun photosUpdated(response: ParticipantPhotoResponse?) {
                    photoModel = response;
                    configureViewPager(photoModel!!)
                }
            })
        }
        // This listener only reports analytics; the activity itself, added in configureViewPager,
        // updates the title.
        photoViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageSelected(position: Int) {
                AnalyticsWrapper.sendEvent("photo_video_detail_photo_selected", Bundle().apply { putInt("photo", position) })
            }
        })

        window.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.app_black)))

        // Runs with photoModel as it is now; while the fetch above is pending it is null, so the
        // comparison in setInAppView fails and the banner is hidden.
        setInAppView()
    }

    private fun getArgs() {
        // Each field parses the bundle again; with no extras, registration and photoModel stay
        // null, the index becomes 0 and the notification flag becomes false.
        registration = intent.extras?.let { PhotoDetailActivityArgs.fromBundle(it).registration }
        photoModel = intent.extras?.let { PhotoDetailActivityArgs.fromBundle(it).photoResponse }
        clickedIndex = intent.extras?.let { PhotoDetailActivityArgs.fromBundle(it).index } ?: 0
        comingFromNotification = intent.extras?.let { PhotoDetailActivityArgs.fromBundle(it).comingFromNotification } ?: false
    }

    private fun configureViewPager(photoModel: ParticipantPhotoResponse) {
        adapter = BigPhotoViewPagerAdapter(this, photoModel)
        // Keeps up to six pages on each side of the current one alive, so nearby photos are not
        // rebuilt while swiping.
        photoViewPager?.offscreenPageLimit = 6
        photoViewPager?.addOnPageChangeListener(this)
        photoViewPager?.adapter = adapter
        // setupWithViewPager recreates the tabs from the adapter, which replaces any custom views,
        // so setTabLayoutCustomViews must run after every call.
        photoTabLayout?.setupWithViewPager(photoViewPager)

        setTabLayoutCustomViews()

        // Opens on the requested page; startActivity passes 1 when its index is null.
        if (clickedIndex != -1) {
            photoViewPager?.setCurrentItem(clickedIndex)
        }
    }

    private fun setTabLayoutCustomViews() {
        // Replaces each tab's default view with the adapter's view for that position; the adapter
        // must already be set.
        for (i in 0 until photoTabLayout!!.tabCount) {
            photoTabLayout!!.getTabAt(i)?.customView = adapter!!.getTabView(i)
        }
    }

    private fun setInAppView() {
        // The banner is shown only for Locked; any other status, or a null model, hides it.
        if (photoModel?.availabilityStatus == PhotoVideoAvailability.Locked) {
            InAppPurchaseViewModel.setInitListener(object : InAppPurchaseViewModel.InAppInitListener {
                // Called by InAppPurchaseViewModel with the pack price; if both values are null
                // there is nothing to show, so the banner is hidden.
                override fun getPhotoPackPrice(currencyString: String?, priceValue: Double?) {

                    if (currencyString == null && priceValue == null) {
                        photoInAppView.visibility = View.GONE
                        return
                    }

                    // The struck-through old price is the price plus its whole part, with the
                    // whole part raised to 1 when it is 0. For example, 5.5 gives floor 5.0 and an
                    // old price of 10.5, and 0.5 gives floor 0.0, raised to 1.0, for 1.5.
                    var originalValue: Double? = priceValue?.let { floor(it) }
                    if (originalValue == 0.0) {
                        originalValue = 1.0
                    }
                    // Expects an ISO 4217 code; the symbol returned depends on the default locale.
                    val currency: Currency = Currency.getInstance(currencyString)
                    photoOldPriceText.text = String.format("%s%s", currency.symbol, (priceValue?.plus(originalValue!!)))
                    photoDiscountedPriceText.text = String.format("%s%s", currency.symbol, priceValue)
                }
            })

            // The listener is registered first so it is in place when init reports the price.
            InAppPurchaseViewModel.init(this)

            photoInAppView.visibility = View.VISIBLE
            photoInAppView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The dialog gets the service's registration, not this activity's registration
                    // field.
                    InAppPurchaseDialog(this@PhotoDetailActivity, PersonalPhotoApiService.getInstance().getRegistration(), photoModel).show()
                }
            })

            // OR-ing adds the strike-through and keeps the flags already set on the text.
            photoOldPriceText.paintFlags = (photoOldPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG)

        } else {
            photoInAppView.visibility = View.GONE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.shared_share_menu, menu)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The listener is attached again each time the menu is prepared; returning false leaves
        // the click unconsumed, so normal menu item handling still runs.
        menu.findItem(R.id.action_share).setOnMenuItemClickListener {
            AnalyticsWrapper.sendEvent("photo_video_share_photo")
            AnalyticsWrapper.sendEvent("personalphoto_share_other")
            // Resets PermissionsManager's asking state before each share attempt.
            PermissionsManager.resetAskingForPermissions()
            tryShareImage()
            return@setOnMenuItemClickListener false
        }
        return super.onPrepareOptionsMenu(menu)
    }

    private fun tryShareImage() {
        //first check if we have permissions
        if (!PermissionsManager.hasStoragePermissions(this)) {
            PermissionsManager.requestStoragePermissions(this)
        } else {
            // Only one shareable image is created at a time; taps during creation are ignored.
            if(!currentlyCreatingShareableImage) {
                currentlyCreatingShareableImage = true

                val progressDialog = ProgressDialog.show(this, getString(R.string.loading), getString(R.string.photo_video_creating_sharable_image), true)
                // Cancelling hides the dialog only; the flag stays set until the listener calls
                // back.
                progressDialog?.setCancelable(true)

                // Shares the URL of the page currently shown in the pager.
                ShareImageHelper.shareItem(this, adapter!!.getUrl(photoViewPager!!.currentItem), object : ShareImageHelper.ShareImageListener {
                    override fun onProgressComplete() {
                        currentlyCreatingShareableImage = false
                        progressDialog?.dismiss()
                    }

                    override fun onError(e: Throwable) {
                        currentlyCreatingShareableImage = false
                        progressDialog?.dismiss()
                    }
                })
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        title = adapter?.getPageTitle(position)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permissions and results are paired by index; only a granted WRITE_EXTERNAL_STORAGE
        // retries the share.
        for ((permissionCount, permission) in permissions.withIndex()) {
            val grantResult = grantResults[permissionCount]
            if (permission == Manifest.permission.WRITE_EXTERNAL_STORAGE && grantResult == PackageManager.PERMISSION_GRANTED) {
                tryShareImage()
            }
        }
    }

    /**
     * Called by the adapter when a big photo is tapped.
     */
    override fun onClick(position: Int) {
        toggleFullscreen(!systemUiHidden)
    }

    private fun toggleFullscreen(fullscreen: Boolean) {
        Timber.d(String.format("toggleFullscreen (%s)", fullscreen))
        if (fullscreen) {
            // On API 16 and above, system UI flags hide the bars; older versions fall back to the
            // window's FLAG_FULLSCREEN.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                hideSystemUI()
            } else {
                this.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
            photoTabLayout?.visibility = View.GONE
            supportActionBar?.hide()
            systemUiHidden = true
            AnalyticsWrapper.sendEvent("photo_video_detail_fullscreen_enter")
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                showSystemUI()
            } else {
                this.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
            photoTabLayout?.visibility = View.VISIBLE
            supportActionBar?.show()
            systemUiHidden = false
            AnalyticsWrapper.sendEvent("photo_video_detail_fullscreen_exit")
        }
    }

    private fun hideSystemUI() {
        // Saves the current flags so showSystemUI restores exactly the state before fullscreen.
        defaultUiVisibility = this.window.decorView.systemUiVisibility
        // IMMERSIVE keeps the bars hidden while the user interacts, and the LAYOUT flags let the
        // content draw under the bars.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
    }

    private fun showSystemUI() {
        this.window.decorView.systemUiVisibility = defaultUiVisibility
    }

    /**
     * Stopping and then starting the service forces a fresh fetch, using the service's
     * registration, so the unlocked state is loaded.
     */
    fun purchaseCompleted() {
        PersonalPhotoApiService.getInstance().stop()
        PersonalPhotoApiService.getInstance().start(PersonalPhotoApiService.getInstance().getRegistration(), object : PersonalPhotoApiService.photoVideoCheckerInterface {
                    override fun photosUpdated(response: ParticipantPhotoResponse?) {
                        photoModel = response;
                        setInAppView()
                        // Reuses the adapter when there is one and rebuilds the tabs for the new
                        // data; otherwise it creates an adapter only if the response is non-null.
                        if(adapter != null) {
                            adapter!!.setData(photoModel)
                            photoTabLayout?.setupWithViewPager(photoViewPager)
                        } else {
                            photoModel?.let { adapter = BigPhotoViewPagerAdapter(this@PhotoDetailActivity, it) }
                            photoViewPager?.adapter = adapter
                        }
                        // Tabs rebuilt by setupWithViewPager lose their custom views, so the views
                        // are applied again here.
                        setTabLayoutCustomViews()
                }
            })

    }

    override fun onBackPressed() {
        // When opened from a notification, back opens the participant detail screen instead of
        // returning, which needs a non-null registration.
        if(comingFromNotification) {
            MainActivity.startParticipantDetailFragment(this, registration!!)
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every activity result so the in-app purchase flow can finish.
        InAppPurchaseViewModel.handleActivityResult(requestCode, resultCode, data)
    }

    companion object {

        /**
         * Does nothing when activity is null, and a null index becomes 1. From a notification it
         * uses the global action; otherwise it uses the action defined from the participant detail
         * fragment, which must be the current destination.
         */
        fun startActivity(activity: Activity?, registration: Registration, index: Int?, photoModel: ParticipantPhotoResponse?, comingFromNotification: Boolean) {
            val args =
                PhotoDetailActivityArgs.Builder(registration).setIndex(index ?: 1).setPhotoResponse(photoModel).setComingFromNotification(comingFromNotification).build()
            if (activity != null) {
                if(comingFromNotification) {
                    Navigation.findNavController(activity, R.id.nav_host).navigate(R.id.action_global_photoDetailActivity, args.toBundle())
                } else {
                    Navigation.findNavController(activity, R.id.nav_host).navigate(R.id.action_participantDetailFragment_to_photoDetailActivity, args.toBundle())
                }
            }
        }

    }
}
