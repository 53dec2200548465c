/*
 * Handles a click on the map's custom-location button for the given fragment. With GPS permission
 * it shows the user's location and sets the button icon to the fixed-GPS drawable. Without
 * permission it sets the icon to location-disabled and starts a permission request, and a granted
 * result later repeats the show-location and icon step.
 */
package com.dornevik.eventapp.livetracking.map

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.dornevik.eventapp.R
import com.dornevik.eventapp.util.PermissionsManager

internal class LiveTrackingMapFragmentOnViewCreatedClosure(private val fragment: LiveTrackingMapFragment) :
    View.OnClickListener {

    override fun onClick(view: View) {

        if (PermissionsManager.hasGPSPermissions(fragment.requireContext())) {
            fragment.displayLocation()
            fragment.requireView().findViewById<ImageView>(R.id.liveTrackingMapCustomLocation)
                ?.setImageDrawable(
                    ContextCompat.getDrawable(
                        fragment.requireContext(),
                        R.drawable.ic_gps_fixed_white_24dp
                    )
                )
        } else {
            fragment.requireView().findViewById<ImageView>(R.id.liveTrackingMapCustomLocation)
                ?.setImageDrawable(
                    ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_location_disabled_white_24px)
                )

            // The listener acts only on a granted result; a denial leaves the location-disabled
            // icon in place.
            PermissionsManager.requestGPSPermissions(fragment.requireActivity(),
                object : PermissionsManager.PermissionListener {
                    override fun PermissionResult(granted: Boolean) {
                        if (granted) {
                            fragment.displayLocation()
                            fragment.requireView().findViewById<ImageView>(R.id.liveTrackingMapCustomLocation)
                                ?.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        fragment.requireContext(),
                                        R.drawable.ic_gps_fixed_white_24dp
                                    )
                                )
                        }
                    }
                })

            // Called as soon as requestGPSPermissions returns, whatever the user later answers;
            // map!! throws if the fragment has no map yet.
            fragment.tryEnableLocation(true, fragment.map!!)
        }
    }
}
