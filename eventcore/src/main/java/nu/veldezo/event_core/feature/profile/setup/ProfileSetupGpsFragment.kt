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

import androidx.camera.extensions.internal.sessionprocessor.d_2
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R

import dagger.hilt.android.AndroidEntryPoint

import f.c_2

import nu.veldezo.event_core.databinding.FragmentProfileSetupGpsBinding

import theme.AppColors

@AndroidEntryPoint
class ProfileSetupGpsFragment : Hilt_ProfileSetupGpsFragment() {

    private val binding: FragmentProfileSetupGpsBinding by d_2.D(this, FragmentProfileSetupGpsBinding::bind)

    private val gpsViewModel: ProfileSetupGpsViewModel by viewModels()

    private val setupViewModel: ProfileSetupViewModel by hiltNavGraphViewModels(R.id.profileSetup)

    private val permissionLauncher = registerForActivityResult(c_2()) { isGranted ->
        gpsViewModel.gpsEnabledInput.value = isGranted
        if (!isGranted) {
            startActivity(settingsLauncher)
        }
    }

    // Opens this app's system settings page
    private val settingsLauncher by lazy {
        Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", requireContext().packageName, null)
        )
    }

    override fun onResume() {
        super.onResume()

        // Update GPS enabled state
        val locationManager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val isLocationEnabled = LocationManagerCompat.isLocationEnabled(locationManager)
        if (gpsViewModel.isGpsEnabledInput.value != isLocationEnabled) {
            gpsViewModel.isGpsEnabledInput.value = isLocationEnabled
        }

        // Update permission state
        val isPermissionGranted = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        if (gpsViewModel.gpsEnabledInput.value != isPermissionGranted) {
            gpsViewModel.gpsEnabledInput.value = isPermissionGranted
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.actionButton.apply {
            setTextColor(AppColors.primaryColor())

            setOnClickListener {
                permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            }
        }

        // Observe when we can continue
        gpsViewModel.canContinue.observe(viewLifecycleOwner) { canContinue ->
            binding.actionButton.isEnabled = !canContinue
        }
    }

    companion object
}
