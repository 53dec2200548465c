/* Stand-in for Google Maps' VisibleRegion (play-services-maps needs Google Play services, which Robolectric lacks): the
 * part of the world the map's view shows, as the Projection computes it. */
package com.google.android.gms.maps.model;

public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
