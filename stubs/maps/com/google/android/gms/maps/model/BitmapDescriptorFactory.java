/* Stand-in for Google Maps' BitmapDescriptorFactory (play-services-maps needs Google Play services, which Robolectric
 * lacks; the real one is uninitialised without them): makes marker images that hold their source. */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, null);
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(0, image);
    }
}
