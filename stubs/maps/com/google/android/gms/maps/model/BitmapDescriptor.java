/* Stand-in for Google Maps' BitmapDescriptor (play-services-maps needs Google Play services, which Robolectric lacks):
 * a marker image, holding what it was made from (a drawable resource or a bitmap). */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final int resourceId;
    /** transient: Gson reflects over the app's models that hold markers, and a Bitmap's fields can't be opened to it */
    private final transient Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** The drawable resource it was made from, 0 for a bitmap. */
    public int getResourceId() {
        return resourceId;
    }

    /** The bitmap it was made from, null for a resource. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
