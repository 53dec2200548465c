/* Stand-in for Google Maps' MapsInitializer (play-services-maps needs Google Play services, which Robolectric lacks):
 * the stand-in maps need no set-up. */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    /** Returns 0, Play services' SUCCESS. */
    public static synchronized int initialize(Context context) {
        return 0;
    }
}
