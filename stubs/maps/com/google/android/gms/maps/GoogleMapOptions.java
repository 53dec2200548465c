/* Stand-in for Google Maps' GoogleMapOptions (play-services-maps needs Google Play services, which Robolectric lacks):
 * the options a SupportMapFragment is made with; a lite-mode map is a map like the others here. */
package com.google.android.gms.maps;

public final class GoogleMapOptions {
    private Boolean liteMode;

    public GoogleMapOptions liteMode(boolean enabled) {
        liteMode = enabled;
        return this;
    }

    public Boolean getLiteMode() {
        return liteMode;
    }
}
