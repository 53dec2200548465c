/*
 * Forwards fragment lifecycle events to the MapView with id liveTrackingMapView in the fragment's
 * layout, so subclasses whose layout holds that view get the map driven without extra code. Each
 * callback looks the view up again and uses safe calls, so a layout without the map is skipped.
 * The map is created in onViewCreated, then started, resumed, paused, stopped and destroyed as the
 * fragment moves through those states.
 */
package com.dornevik.eventapp.livetracking.map

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.MapView
import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.R

open class MapViewBaseFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment view does not exist yet at this point
        view?.findViewById<MapView>(R.id.liveTrackingMapView)?.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The map is created here because the view now exists, and the saved state restores its
        // camera and settings.
        val mapView = requireView().findViewById<MapView?>(R.id.liveTrackingMapView)
        mapView?.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // requireView throws if the fragment has no view, so subclasses must inflate a layout.
        requireView().findViewById<MapView?>(R.id.liveTrackingMapView)?.onStart()
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<MapView?>(R.id.liveTrackingMapView)?.onResume()
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<MapView?>(R.id.liveTrackingMapView)?.onPause()
    }

    override fun onStop() {
        super.onStop()
        requireView().findViewById<MapView?>(R.id.liveTrackingMapView)?.onStop()
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView so the map can still be found in the view.
        view?.findViewById<MapView?>(R.id.liveTrackingMapView)?.onDestroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        view?.findViewById<MapView?>(R.id.liveTrackingMapView)?.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes map state into the bundle that later reaches onViewCreated.
        view?.findViewById<MapView?>(R.id.liveTrackingMapView)?.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        view?.findViewById<MapView?>(R.id.liveTrackingMapView)?.onLowMemory()
        EventApp.getApp().restart()
    }
}
