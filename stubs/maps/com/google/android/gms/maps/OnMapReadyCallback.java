/* Stand-in for Google Maps' OnMapReadyCallback (play-services-maps needs Google Play services, which Robolectric
 * lacks): what MapView/SupportMapFragment.getMapAsync hand the map to. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
