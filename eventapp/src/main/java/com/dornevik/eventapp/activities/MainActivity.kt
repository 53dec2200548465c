/*
 * Hosts the event app's main navigation screen and, on creation, may send the user elsewhere
 * before any content is used. In a multi-event app with no event picked it opens the series
 * picker; otherwise it may start age verification, then view-type selection, and each of these
 * finishes this activity. An external ID extra, set by the companion launcher, makes it follow
 * that participant. It also listens to the shared LiveVideoApiChecker, which runs between onResume
 * and onStop and reports video data that is routed into a lazily attached VideoStreamingFragment.
 */
package com.dornevik.eventapp.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import com.dornevik.eventapp.R
import com.dornevik.eventapp.api.models.Registration
import com.dornevik.eventapp.config.ConfigManager
import com.dornevik.eventapp.config.ageverification.AGE_VERIFICATION_APPROVED
import com.dornevik.eventapp.config.ageverification.AgeVerificationActivity
import com.dornevik.eventapp.config.appviewselector.AppViewTypeSettings
import com.dornevik.eventapp.config.appviewselector.view.AppViewSelectionActivity
import com.dornevik.eventapp.config.models.AppViewSelectionMode
import com.dornevik.eventapp.config.models.EventConfigurationModel
import com.dornevik.eventapp.livetracking.models.GetPositionResponse
import com.dornevik.eventapp.livevideo.LiveVideoApiChecker
import com.dornevik.eventapp.livevideo.VideoStreamingFragment
import com.dornevik.eventapp.series.SeriesAppActivity
import com.dornevik.eventapp.series.SeriesAppSettingsHelper
import com.dornevik.eventapp.settings.Prefs
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

class MainActivity : BaseActivity(), VideoStreamingFragment.VideoStreamingFragmentListener, LiveVideoApiChecker.LiveVideoApiCheckerInterface {

    companion object {

        /**
         * Open activity MainActivity and select the participant tracker for the given racer.
         *
         * @param sourceActivity Activity to start MainActivity with.
         * @param registration Registration to show participant detail screen for.
         */
        fun startParticipantDetailFragment(sourceActivity: Activity, registration: Registration) {
            // The participant is passed only as its external ID string, and onCreate reads it back
            // under the same key.
            val intent = Intent(sourceActivity, MainActivity::class.java)
            intent.putExtra(externalID, registration.externalId)
            // NEW_TASK with CLEAR_TASK removes the existing task's activities, so this
            // MainActivity starts as the only screen and works even from a non-activity task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            sourceActivity.startActivity(intent)
        }

        /**
         * Key so we can return after login
         */
        @JvmField
        var RETURN_AFTER_LOGIN_TO_KEY = "loginkey"

        /**
         * Extra key to open in the browser
         */
        @JvmField
        var EXTRA_OPEN_BROWSER = "openBrowser"

    }

    private var videoStreamingFragment: VideoStreamingFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)

        // An event ID of 0 means no event is chosen yet. Returning here skips the age, role and
        // participant steps, since the series picker must come first.
        if (ConfigManager.getParentModel().configuration.isMultiEventApp && SeriesAppSettingsHelper.getCurrentEventId(this) == 0) {
            findNavController(R.id.nav_host).navigate(R.id.action_homeFragment_to_seriesAppActivity)
            return
        }

        tryStartAgeVerification()
        // If age verification was started, this activity is already finishing, so this stops the
        // role screen from being launched as well.
        if (isFinishing) {
            return
        }
        tryStartRoleSelectionActivity()

        val externalId = intent.getStringExtra(externalID)
        // check if an external ID was filled in as extra.
        if (externalId != null) {
            this.followParticipantFromExternalId(externalId, true)
        }

        // Only the listener is set here. Polling starts in onResume and stops in onStop.
        LiveVideoApiChecker.getInstance().setListener(this)
    }

    override fun onResume() {
        super.onResume()
        LiveVideoApiChecker.getInstance().start()
    }

    override fun onStop() {
        super.onStop()
        LiveVideoApiChecker.getInstance().stop()
    }

    /**
     * Starts AppViewSelectionActivity.kt if the feature is active and if the user hasn't selected a view type before
     * this function closes the current activity if the flow is started.
     */
    private fun tryStartRoleSelectionActivity() {
        // A null mode counts the same as Disabled. The screen is shown only once, until
        // AppViewTypeSettings records that the tile view type was asked.
        if (ConfigManager.getEventConfigurationModel().configuration.featureAppViewSelectionMode != null &&
                ConfigManager.getEventConfigurationModel().configuration.featureAppViewSelectionMode != AppViewSelectionMode.Disabled &&
                !AppViewTypeSettings.hasAskedForTileViewType) {

            startActivity(Intent(this, AppViewSelectionActivity::class.java))
            finish()
        }
    }

    /**
     * Start AgeVerificationActivity if the event requires a minimum age and this hasn't been verified yet.
     * this function closes the current activity if the flow is started.
     */
    private fun tryStartAgeVerification() {
        // Any non-null minimum age turns the check on. The approval flag defaults to false, so a
        // fresh install always sees the verification screen.
        if (ConfigManager.getEventConfigurationModel().configuration.ageMinimumRequired != null &&
                !Prefs.getBoolean(AGE_VERIFICATION_APPROVED, false)) {

            startActivity(Intent(this, AgeVerificationActivity::class.java))
            finish()
        }
    }

    /**
     * Called as an EventBus subscriber with each EventConfigurationModel received. Single-event
     * configs and empty sub-event lists are ignored.
     */
    @Subscribe
    fun checkIfSubEventIsGone(model: EventConfigurationModel) {
        if (!model.configuration.isMultiEventApp || (model.subEvents == null || model.subEvents.isEmpty())) {
            return
        }

        // The current event counts as gone unless some sub-event has a matching ID. For example,
        // with a current ID of 7 and sub-events 3 and 5, no ID matches, so the ID is reset to 0
        // and the series picker is opened.
        var gone = true
        for (subEvent in model.subEvents) {
            if (subEvent.configuration.id == SeriesAppSettingsHelper.getCurrentEventId(this)) {
                Timber.e("Our subevent is gone!!")
                gone = false
            }
        }

        if (gone) {
            SeriesAppSettingsHelper.setCurrentMultiEventId(this, 0)
            val seriesAppActivityIntent = Intent(this, SeriesAppActivity::class.java)
            startActivity(seriesAppActivityIntent)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        return findNavController(R.id.nav_host).navigateUp()
    }

    override fun onBackPressed() {
        val currentDestination: NavDestination? = findNavController(R.id.nav_host).currentDestination
        // In a multi-event app, Back on the home screen opens the series picker instead of leaving
        // the app.
        if (currentDestination != null && currentDestination.id == R.id.homeFragment && ConfigManager.getParentModel().configuration.isMultiEventApp) {
            findNavController(R.id.nav_host).navigate(R.id.action_homeFragment_to_seriesAppActivity)
        } else {
            super.onBackPressed()
        }
    }

    override fun toggleFullscreen(fullscreen: Boolean) {
        Timber.d("toggleFullscreen(%s)", fullscreen)
        val decorView = window.decorView
        if (fullscreen) {
            // Hides the status and navigation bars while laying out behind them. IMMERSIVE keeps
            // the bars hidden until the user swipes them back in.
            @SuppressLint("InlinedApi") decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE
        } else {
            @SuppressLint("InlinedApi") decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }

    /**
     * On the first response there is no fragment yet, so setupLiveVideoFragment creates one and
     * feeds it the checker's stored response instead of this argument.
     */
    override fun haveVideo(response: GetPositionResponse) {
        videoStreamingFragment?.setupVideo(response)
                ?: setupLiveVideoFragment()
    }

    private fun setupLiveVideoFragment() {
        if (!ConfigManager.getEventConfigurationModel().configuration.featureLiveVideoEnabled) {
            return
        }
        if (ConfigManager.isLiveTrackingCurrentlyAvailable()) {
            // Reusing the fragment found by its tag, for example after the activity is recreated,
            // stops a second copy being added to the container.
            videoStreamingFragment = supportFragmentManager.findFragmentByTag(VideoStreamingFragment::class.java.simpleName) as VideoStreamingFragment?
                    ?: VideoStreamingFragment()
            if (!videoStreamingFragment!!.isAdded) {
                supportFragmentManager.beginTransaction().add(R.id.live_video_fragment_container, videoStreamingFragment!!, VideoStreamingFragment::class.java.simpleName)
                        .commit()
            }

            // The checker's last response is given to the fragment at once, so a newly attached
            // fragment does not wait for the next poll.
            LiveVideoApiChecker.getInstance().response?.let {
                videoStreamingFragment?.setupVideo(it)
            }
        }
    }
}
