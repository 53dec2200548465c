/* Stand-in for play-services-location's GeofencingClient, whose Google Play services client can't run under
 * Robolectric (no Play services). It keeps the geofences it is given, as Play services does for the device, and
 * follows the positions the system LocationManager reports (under Robolectric its shadow: simulateLocation). When a
 * position lies in the circle of a geofence that the previous position was outside of, it sends the geofence's
 * PendingIntent an entry, with the extras that the served GeofencingEvent.fromIntent reads. It reads each circle from
 * the geofence's parcel, the form in which an app hands its geofences to Play services. Compiled with the app, this
 * class comes before the served AAR's on the classpath; the served LocationServices creates it. */
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class GeofencingClient {

    private static final String EXTRA_TRANSITION = "com.google.android.location.intent.extra.transition";
    private static final String EXTRA_GEOFENCE_LIST = "com.google.android.location.intent.extra.geofence_list";
    private static final String EXTRA_TRIGGERING_LOCATION = "com.google.android.location.intent.extra.triggering_location";

    /** The geofences of the device by request id; a geofence added again replaces the earlier one */
    private static final Map<String, Area> areas = new LinkedHashMap<>();

    private final Context context;

    public GeofencingClient(Context context) {
        this.context = context.getApplicationContext();
    }

    @SuppressLint("MissingPermission")
    public Task<Void> addGeofences(GeofencingRequest geofencingRequest, PendingIntent pendingIntent) {
        synchronized (areas) {
            for (Geofence geofence : geofencingRequest.getGeofences()) {
                areas.put(geofence.getRequestId(), new Area(geofence, pendingIntent));
            }
        }
        context.getSystemService(LocationManager.class)
                .requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this::onLocation, Looper.getMainLooper());
        return Tasks.forResult(null);
    }

    private void onLocation(Location location) {
        Map<PendingIntent, ArrayList<byte[]>> entered = new LinkedHashMap<>();
        synchronized (areas) {
            for (Area area : areas.values()) {
                boolean inside = location.distanceTo(area.center) <= area.radius;
                if (inside && !area.inside) {
                    entered.computeIfAbsent(area.pendingIntent, p -> new ArrayList<>()).add(area.geofence);
                }
                area.inside = inside;
            }
        }
        for (Map.Entry<PendingIntent, ArrayList<byte[]>> entry : entered.entrySet()) {
            Intent event = new Intent()
                    .putExtra(EXTRA_TRANSITION, Geofence.GEOFENCE_TRANSITION_ENTER)
                    .putExtra(EXTRA_GEOFENCE_LIST, entry.getValue())
                    .putExtra(EXTRA_TRIGGERING_LOCATION, location);
            try {
                entry.getKey().send(context, 0, event);
            } catch (PendingIntent.CanceledException e) {
                // the app has cancelled its PendingIntent: no one to tell
            }
        }
    }

    /** A geofence: its parcel and its circle (fields 4, 5 and 6 of the parcel: latitude, longitude, radius in m) */
    private static final class Area {
        final byte[] geofence;
        final Location center = new Location("");
        final PendingIntent pendingIntent;
        float radius;
        boolean inside;

        Area(Geofence geofence, PendingIntent pendingIntent) {
            this.pendingIntent = pendingIntent;
            Parcel parcel = Parcel.obtain();
            try {
                ((Parcelable) geofence).writeToParcel(parcel, 0);
                this.geofence = parcel.marshall();
                parcel.setDataPosition(0);
                int end = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 4: center.setLatitude(SafeParcelReader.readDouble(parcel, header)); break;
                        case 5: center.setLongitude(SafeParcelReader.readDouble(parcel, header)); break;
                        case 6: radius = SafeParcelReader.readFloat(parcel, header); break;
                        default: SafeParcelReader.skipUnknownField(parcel, header);
                    }
                }
            } finally {
                parcel.recycle();
            }
        }
    }
}
