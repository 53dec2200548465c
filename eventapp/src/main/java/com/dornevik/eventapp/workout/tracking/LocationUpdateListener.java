/*
 * Location callbacks plus an extra hook for fixes counted as signal.
 */
package com.dornevik.eventapp.workout.tracking;

import android.location.Location;
import android.location.LocationListener;

public interface LocationUpdateListener extends LocationListener{
    public void onSignalReceived(Location location);
}
