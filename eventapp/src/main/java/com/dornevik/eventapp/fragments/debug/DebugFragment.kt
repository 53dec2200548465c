/*
 * Debug screen that toggles debug flags, opens other screens and activities, forces geofence
 * registration, sends a test text to WhatsApp and switches the servers used by the API clients.
 * onViewCreated wires every widget by looking it up in the fragment's view, then fills the two
 * server spinners and the WhatsApp status label. Each checkbox gets its stored DebugSettings value
 * before its listener is attached, and each listener writes the new value straight back to
 * DebugSettings. Choosing a spinner entry saves the server, calls init on RetrofitApiClient and
 * EventApiClient, and shows the chosen URL in a snackbar.
 */
package com.dornevik.eventapp.fragments.debug

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.Navigation
import com.google.android.material.snackbar.Snackbar
import com.dornevik.eventapp.BaseApplication
import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.R
import com.dornevik.eventapp.api.EventApiClient
import com.dornevik.eventapp.api.RetrofitApiClient
import com.dornevik.eventapp.config.ConfigManager
import com.dornevik.eventapp.fragments.BaseFragment
import com.dornevik.eventapp.geofence.GeoFenceManager
import com.dornevik.eventapp.onboarding.OnboardingActivity
import com.dornevik.eventapp.settings.debug.DebugSettings
import com.dornevik.eventapp.settings.debug.LiveApiBaseUrl
import com.dornevik.eventapp.settings.debug.LooptijdenApiBaseUrl
import com.dornevik.eventapp.util.PackageUtil
import com.dornevik.eventapp.workout.WorkoutActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DebugFragment : BaseFragment() {

    /**
     * This screen returns null for both the toolbar and the action bar title.
     */
    override fun getToolbar(): Toolbar? = null

    override fun getActionBarTitle(): String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.debug_fragment, container, false)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // The stored value is applied before the listener is attached in the next statement, so
        // restoring it does not write it back to DebugSettings.
        requireView().findViewById<CheckBox>(R.id.debugLiveRanking).isChecked =
            DebugSettings.getForceLiveRanking(context)
        requireView().findViewById<CheckBox>(R.id.debugLiveRanking)
            .setOnCheckedChangeListener { _, isChecked ->
                DebugSettings.setForceLiveRanking(
                    context,
                    isChecked
                )
            }

        requireView().findViewById<CheckBox>(R.id.debugSocial).isChecked =
            DebugSettings.getForceSocial(context)
        requireView().findViewById<CheckBox>(R.id.debugSocial)
            .setOnCheckedChangeListener { _, isChecked ->
                DebugSettings.setForceSocial(context, isChecked)
            }

        requireView().findViewById<Button>(R.id.debug_leaderboard)
            .setOnClickListener { onLeaderboardClick() }

        requireView().findViewById<Button>(R.id.debugLiveTracking)
            .setOnClickListener { onLiveTrackingClick() }

        requireView().findViewById<Button>(R.id.debugWorkoutActivity)
            .setOnClickListener { startWorkoutActivity() }

        requireView().findViewById<Button>(R.id.debugForceGeofenceRegistration)
            .setOnClickListener { forceGeofenceRegistration() }

        requireView().findViewById<Button>(R.id.debugSendWhatsappMessage)
            .setOnClickListener { sendWhatsappMessage() }

        requireView().findViewById<Button>(R.id.forceOnboarding).setOnClickListener { goToLogin() }

        setupSpinners()
        setWhatsappText()

    }

    private fun goToLogin() {
        startActivity(Intent(context, OnboardingActivity::class.java))
    }

    private fun forceGeofenceRegistration() {
        // GlobalScope ties the work to the process rather than to this fragment, so registration
        // keeps running after the screen closes; it uses the application context and the current
        // ConfigManager event configuration.
        GlobalScope.launch {
            GeoFenceManager.setupGeoFences(
                EventApp.getApp().applicationContext,
                ConfigManager.eventConfigurationModel
            )
        }


    }

    /**
     * Both action IDs are named for a move from the home fragment; Navigation resolves them
     * against the current destination of the activity's nav_host controller.
     */
    fun onLeaderboardClick() {
        val navController = Navigation.findNavController(requireActivity(), R.id.nav_host)
        navController.navigate(R.id.action_homeFragment_to_leaderboardFragment)
    }

    fun onLiveTrackingClick() {
        val navController = Navigation.findNavController(requireActivity(), R.id.nav_host)
        navController.navigate(R.id.action_homeFragment_to_liveTrackingOverviewFragment)
    }

    fun startWorkoutActivity() {
        startActivity(Intent(context, WorkoutActivity::class.java))
    }

    private fun setupSpinners() {
        // Each array index is the number passed to fromInt when an entry is chosen and the number
        // read back through value for setSelection, so the labels must keep the same order as
        // those numbers; for example, position 1 is "Staging".
        val serverNames = arrayOf("Production", "Staging")
        val liveserverNames = arrayOf("Production", "Staging", "Old url")
        val looptijdenAdapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            serverNames
        )

        requireView().findViewById<Spinner>(R.id.looptijden_server_spinner).adapter =
            looptijdenAdapter
        // Spinner normally reports its initial selection to the listener after layout, so opening
        // this screen can save the stored server again, re-init the clients and show the snackbar.
        requireView().findViewById<Spinner>(R.id.looptijden_server_spinner).setSelection(
            DebugSettings.getServer(context).value
        )
        requireView().findViewById<Spinner>(R.id.looptijden_server_spinner)
            .apply {
                onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        adapterView: AdapterView<*>,
                        view: View?,
                        i: Int,
                        l: Long
                    ) {
                        // The choice is saved first, then both clients are initialized again from
                        // the application object, so the re-init runs only after the new server is
                        // stored.
                        DebugSettings.setServer(LooptijdenApiBaseUrl.fromInt(i))
                        RetrofitApiClient.init(EventApp.getApp() as BaseApplication)
                        EventApiClient.init(EventApp.getApp())
                        // The snackbar is anchored to the container view in this fragment's layout
                        // and shows for 5000 milliseconds; the URL text comes from the same
                        // fromInt(i) value that was just saved, and context!! throws if the
                        // fragment has no context.
                        Snackbar.make(
                            this@DebugFragment.requireView()
                                .findViewById(R.id.container),
                            "Url set to " + LooptijdenApiBaseUrl.fromInt(i)
                                .getUrl(this@DebugFragment.context!!),
                            5000
                        ).show()
                    }

                    override fun onNothingSelected(adapterView: AdapterView<*>) {}
                }
            }


        val liveApiAdapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            liveserverNames
        )

        requireView().findViewById<Spinner>(R.id.live_api_server_spinner).adapter =
            liveApiAdapter
        // Unlike getServer, getLiveServer is called without a context.
        requireView().findViewById<Spinner>(R.id.live_api_server_spinner).setSelection(
            DebugSettings.getLiveServer().value
        )
        requireView().findViewById<Spinner>(R.id.live_api_server_spinner)
            .apply {
                onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        adapterView: AdapterView<*>,
                        view: View?,
                        i: Int,
                        l: Long
                    ) {
                        // Same save-then-re-init order as the other spinner, using LiveApiBaseUrl,
                        // which has three positions.
                        DebugSettings.setLiveServer(LiveApiBaseUrl.fromInt(i))
                        RetrofitApiClient.init(EventApp.getApp() as BaseApplication)
                        EventApiClient.init(EventApp.getApp())
                        Snackbar.make(
                            this@DebugFragment.requireView()
                                .findViewById(R.id.container),
                            "Url set to " + LiveApiBaseUrl.fromInt(i)
                                .getUrl(this@DebugFragment.context!!),
                            5000
                        ).show()
                    }

                    override fun onNothingSelected(adapterView: AdapterView<*>) {}
                }
            }
    }

    private fun setWhatsappText() {

        // The label is set once, when the view is created; it does not change if WhatsApp is
        // installed or removed while this screen is open.
        if (!PackageUtil.appInstalled(requireContext(), "com.whatsapp")) {
            requireView().findViewById<TextView>(R.id.debugSendWhatsappMessageText).text =
                "whatsapp not installed!"
        } else {
            requireView().findViewById<TextView>(R.id.debugSendWhatsappMessageText).text =
                "whatsapp is installed!"
        }
    }

    private fun sendWhatsappMessage() {
        // setPackage limits this plain-text ACTION_SEND to WhatsApp, so startActivity throws
        // ActivityNotFoundException when no WhatsApp activity can take it; the label from
        // setWhatsappText shows beforehand whether that package is installed.
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.")
        sendIntent.type = "text/plain"
        sendIntent.setPackage("com.whatsapp")
        startActivity(sendIntent)
    }
}
