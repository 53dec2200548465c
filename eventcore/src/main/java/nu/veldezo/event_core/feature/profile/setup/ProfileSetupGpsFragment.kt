/*
 * Runs a profile set-up step that asks for fine location permission and tracks whether device
 * location is on. Each resume reads the system location switch into isGpsEnabledInput and the
 * permission into gpsEnabledInput, and the permission result writes into gpsEnabledInput as well.
 * A denial opens the app's settings page. The view model's canContinue then sets the action
 * button's enabled state and, once true, tells the set-up view model to advance with gps_enabled
 * set to true.
 */
package nu.veldezo.event_core.feature.profile.setup

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View

import by.kirich1409.viewbindingdelegate.viewBinding
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.fragment.app.viewModels
import navigation.NavGraphEntryProducer

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R

import dagger.hilt.android.AndroidEntryPoint

import androidx.activity.result.contract.ActivityResultContracts.RequestPermission

import nu.veldezo.event_core.databinding.FragmentProfileSetupGpsBinding

import theme.AppColors

@AndroidEntryPoint
class ProfileSetupGpsFragment : Hilt_ProfileSetupGpsFragment() {

    private val binding: FragmentProfileSetupGpsBinding by viewBinding(FragmentProfileSetupGpsBinding::bind)

    private val gpsViewModel: ProfileSetupGpsViewModel by viewModels()

    /**
     * Gets the set-up view model through NavGraphEntryProducer with R.id.profileSetup and this
     * fragment's default factory.
     */
    private val setupViewModel: ProfileSetupViewModel by viewModels(NavGraphEntryProducer(this, R.id.profileSetup, 3), factoryProducer = { defaultViewModelProviderFactory })

    /**
     * Registered as a property initializer, since Activity Result launchers must be registered
     * before the fragment is created; a false result both stores the denial and sends the user to
     * settings.
     */
    private val permissionLauncher = registerForActivityResult(RequestPermission()) { isGranted ->
        gpsViewModel.gpsEnabledInput.value = isGranted
        if (!isGranted) {
            startActivity(settingsLauncher)
        }
    }

    // Opens this app's system settings page
    private val settingsLauncher by lazy {
        // Built on first use because requireContext() throws until the fragment is attached.
        Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", requireContext().packageName, null)
        )
    }

    /**
     * Runs again after the user comes back from the settings page, so a permission granted or
     * location switched on there is picked up here.
     */
    override fun onResume() {
        super.onResume()

        // Update GPS enabled state
        val locationManager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val isLocationEnabled = LocationManagerCompat.isLocationEnabled(locationManager)
        // Assigning only on change avoids pushing an identical value on every resume.
        if (gpsViewModel.isGpsEnabledInput.value != isLocationEnabled) {
            gpsViewModel.isGpsEnabledInput.value = isLocationEnabled
        }

        // Update permission state
        val isPermissionGranted = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        // Overrides any earlier launcher result, e.g. a denial followed by a grant in settings
        // ends with true here.
        if (gpsViewModel.gpsEnabledInput.value != isPermissionGranted) {
            gpsViewModel.gpsEnabledInput.value = isPermissionGranted
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The canContinue observer uses viewLifecycleOwner, so it stops with the view and cannot
        // touch a destroyed binding.
        binding.actionButton.apply {
            setTextColor(AppColors.primaryColor())

            setOnClickListener {
                // Each click asks again; when the system no longer shows the dialog the callback
                // receives false and the settings page opens.
                permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            }
        }

        // Observe when we can continue
        gpsViewModel.canContinue.observe(viewLifecycleOwner) { canContinue ->
            binding.actionButton.isEnabled = !canContinue
            // Location allowed: the set-up goes on with GPS tracking on
            if (canContinue) setupViewModel.next("gps_enabled", true)
        }
    }

    companion object
}
