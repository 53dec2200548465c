/*
 * Runs the bib claim flow. It reads the registration, starting step and single-step flag from the
 * navigation arguments and loads the event's top photo as a background. It then asks the track-me
 * service whether a bib can be connected for the current event before it shows the fragment for
 * that step. While the request runs, a progress bar is visible. A failure or a not-OK answer adds
 * a full-screen error whose button finishes the activity. The BibClaimListener methods expose the
 * stored registration and the fetched CanConnectBibModel. Location permission results with request
 * code 202 are forwarded to the GPS step fragment.
 */
package com.dornevik.eventapp.livetracking.bibclaim

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.navigation.Navigation

import com.bumptech.glide.Glide
import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.R
import com.dornevik.eventapp.activities.BaseActivity
import com.dornevik.eventapp.activities.MainActivity
import com.dornevik.eventapp.api.EventApiClient
import com.dornevik.eventapp.api.callbacks.ApiCallback
import com.dornevik.eventapp.api.models.CanConnectBibModel
import com.dornevik.eventapp.api.models.Registration
import com.dornevik.eventapp.config.ConfigManager
import com.dornevik.eventapp.fragments.BaseFragment
import com.dornevik.eventapp.livetracking.bibclaim.fragments.BibClaimGpsFragment
import com.dornevik.eventapp.livetracking.util.LiveTrackingSearchUtil

import retrofit2.Call

import timber.log.Timber

/**
 * Activity for the "Bib Claim" funnel.
 */
class BibClaimActivity : BaseActivity(), BibClaimListener {

    /**
     * Stays null when no extras arrive; getExternalId and finishWizard dereference it with !!, so
     * calling them before a registration is set throws.
     */
    private var registration: Registration? = null
    /**
     * Null until canConnectBib succeeds, in which case getSocialSharesEnabled returns false.
     */
    private var canConnectBibModel: CanConnectBibModel? = null
    private var singleStep: Boolean = false
    private var step: BibClaimStep = BibClaimStep.bibNumber

    companion object {
        /**
         * Does nothing when activity is null; otherwise it navigates through the nav host's global
         * action, so the arguments arrive as intent extras that getArgs parses.
         */
        fun startActivity(activity: BaseActivity?, step: BibClaimStep, registration: Registration, singleStep: Boolean) {
            val arguments = BibClaimActivityArgs.Builder()
                    .setRegistration(registration)
                    .setBibClaimStep(step)
                    .setSingleStep(singleStep)
                    .build()
                    .toBundle()

            if (activity != null) {
                Navigation.findNavController(activity, R.id.nav_host)
                        .navigate(R.id.action_global_bibClaimActivity, arguments)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.race_onboarding_activity)
        setTranslucentStatusFlag(true)

        // Must run before setupFragments, whose success callback builds the fragment from step.
        getArgs()

        Glide.with(this)
            .load(ConfigManager.eventConfigurationModel.configuration.topPhotoUrl)
            .into(findViewById<ImageView>(R.id.bibClaimBackgroundImage))

        setupFragments()
    }

    private fun getArgs() {
        // Without extras the defaults are a null registration, singleStep false and the bibNumber
        // step; a null step inside the extras also falls back to bibNumber.
        registration = if (intent.extras != null) BibClaimActivityArgs.fromBundle(intent.extras!!).registration else null
        singleStep = if (intent.extras != null) BibClaimActivityArgs.fromBundle(intent.extras!!).singleStep else false
        step = if (intent.extras != null) BibClaimActivityArgs.fromBundle(intent.extras!!).bibClaimStep
            ?: BibClaimStep.bibNumber else BibClaimStep.bibNumber
    }

    override fun onPause() {
        super.onPause()

        // The fade is applied only when the activity is leaving for good, not when another screen
        // merely covers it.
        if (isFinishing) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    /**
     * Kept so that onStop can cancel an in-flight request; both callbacks clear it once they
     * finish.
     */
    private var canConnectBibCall: Call<CanConnectBibModel>? = null

    private fun setupFragments() {
        @Suppress("DEPRECATION")
        val eventId: Int? = EventApp.getApp().eventId?.toInt()
        showLoading(true)
        val trackMe = EventApiClient.getTrackMeService()

        // Throws if the app holds no event id.
        canConnectBibCall = trackMe.canConnectBib(EventApp.getApp().eventId!!)
        canConnectBibCall!!.enqueue(object : ApiCallback<CanConnectBibModel>(){
            override fun onFailure(t: Throwable) {
                showLoading(false)
                showFullScreenError(getString(R.string.race_onboarding_no_data_available_yet))
                canConnectBibCall = null
            }

            override fun onSuccess(model: CanConnectBibModel) {
                canConnectBibModel = model
                // A null isOk counts as not OK and leads to the error screen.
                if (canConnectBibModel?.isOk == true) {
                    showLoading(false)
                    replaceFragment(R.id.race_onboarding_container, step.getFragment(), false)
                } else {
                    showFullScreenError(getString(R.string.race_onboarding_no_data_available_yet))
                }
                canConnectBibCall = null
            }
        })
    }

    private fun showFullScreenError(errorText: String) {
        // attachToRoot is true, so the error layout is added into the container, and its text_view
        // and button are then looked up from the whole activity.
        LayoutInflater.from(this).inflate(R.layout.fragment_bib_claim_not_available, findViewById<ViewGroup>(R.id.race_onboarding_container), true)

        (findViewById<View>(R.id.text_view) as TextView).text = errorText
        findViewById<View>(R.id.button).setOnClickListener { finish() }

        showLoading(false)
    }

    override fun onStop() {
        super.onStop()
        // Cancels any pending canConnectBib request when the activity stops.
        canConnectBibCall?.cancel()
    }

    private fun showLoading(showLoading: Boolean) {
        findViewById<ProgressBar>(R.id.bibClaimProgressBar)?.visibility = if (showLoading) View.VISIBLE else View.GONE
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            202 -> {
                var locationPermissionFineAccepted = false
                var locationPermissionCoarseAccepted = false

                Timber.d("Returned to activity, onRequestPermissionResult.")

                // Results are matched to permissions by index. For example, [FINE, COARSE] with
                // [GRANTED, DENIED] sets fine true and coarse false.
                permissions.forEachIndexed { index, permission ->
                    if (permission == ACCESS_FINE_LOCATION && grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                        locationPermissionFineAccepted = true
                    }

                    if (permission == ACCESS_COARSE_LOCATION && grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                        locationPermissionCoarseAccepted = true
                    }
                }

                // Only the GPS step fragment receives the result; any other fragment in the
                // container ignores it.
                val fragment = supportFragmentManager.findFragmentById(R.id.race_onboarding_container) as BaseFragment?

                if (fragment is BibClaimGpsFragment) {
                    // Reports success only when both fine and coarse location were granted in this
                    // result.
                    fragment.permissionsCallback(locationPermissionFineAccepted && locationPermissionCoarseAccepted)
                }
            }
        }
    }

    override fun setRegistration(newRegistration: Registration) {
        registration = newRegistration

        // Saves the external id first, then starts a participant search with the query "id:"
        // followed by that id.
        BibClaimSettings.saveExternalIdFromBibClaim(this, newRegistration)

        LiveTrackingSearchUtil.findParticipants("id:${registration!!.externalId}", true)
    }

    override fun singleStep(): Boolean {
        return singleStep
    }

    override fun getRegistration(): Registration? {
        return registration
    }

    override fun getExternalId(): String {
        return registration!!.externalId!!
    }

    override fun getSocialSharesEnabled(): Boolean {
        // Both Facebook and Twitter sharing must be enabled; if either flag is off or the model is
        // missing, the result is false.
        return canConnectBibModel?.facebookShareEnabled == true && canConnectBibModel?.twitterShareEnabled == true
    }

    override fun getPrivacyEnabled(): Boolean {
        return true
    }

    override fun finishWizard() {
        // Requires a registration, otherwise the !! throws.
        MainActivity.startParticipantDetailFragment(this, registration!!)
    }
}
