/*
 * Wraps a Google MapView in a FrameLayout to show a workout on the map: the route recorded so far,
 * pins for interval buckets, an optional route taken from the run data's inschrijving, and a ghost
 * marker driven by GhostRunCalculator. The host forwards lifecycle calls (create, resume, pause,
 * destroy and so on) and calls init once, which registers for location updates and fetches the map
 * asynchronously. Until that map arrives, most drawing methods return early because mMap is null.
 * Each location update extends the route from the previous data point, and a full redraw rebuilds
 * everything from DataPointSafe. The RunData flag shouldRefreshInschrijving is shared state that
 * makes tryShowGeplandeRoute draw its route once per full redraw.
 */
package com.dornevik.eventapp.ui.maps;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.dornevik.eventapp.BaseApplication;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.settings.BaseAppSettings;
import com.dornevik.eventapp.settings.UnitSettings;
import com.dornevik.eventapp.util.MarkerUtil;
import com.dornevik.eventapp.workout.tracking.DataPoint;
import com.dornevik.eventapp.workout.tracking.DataPointSafe;
import com.dornevik.eventapp.workout.tracking.GhostRunCalculator;
import com.dornevik.eventapp.workout.tracking.IntervalBucket;
import com.dornevik.eventapp.workout.tracking.LocationUpdateListener;
import com.dornevik.eventapp.workout.tracking.RunData;
import com.dornevik.eventapp.workout.tracking.RunDataFormatter;
import com.dornevik.eventapp.workout.tracking.gis.PolylineUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Once init registers it with the app's location manager, onLocationChanged receives updates; the
 * status, provider and signal callbacks do nothing here.
 */
public class ActivityMapView extends FrameLayout implements LocationUpdateListener {

    private MapView mMapView;
    private BaseApplication mApp;

    /**
     * The speed-colour band spans the average speed plus or minus average / SPEED_BAND_FACTOR, so
     * half the average on each side.
     */
    protected static final double SPEED_BAND_FACTOR = 2;

    private GoogleMap mMap;
    /**
     * Last point already drawn, used as the start of the next segment; refreshMapAndShowRoute
     * clears these and addRouteOverlay sets them to the final stored point.
     */
    protected Location fromLocation = null;
    protected DataPoint fromDataPoint = null;
    /**
     * Used only when route display is not 1: one polyline that grows by one vertex per update; it
     * is nulled on each full redraw because mMap.clear() removes it.
     */
    private Polyline _routePolyline;
    private GhostRunCalculator ghostRunner;

    /**
     * Average speed captured at the last full redraw so segment colours stay stable between
     * redraws; -1 means none captured yet, so the live RunData average is used instead.
     */
    private double speedOverlayAvg = -1;
    /**
     * Interval pins currently on the map, removed and replaced on every full redraw.
     */
    private List<Marker> mMarkerList = new ArrayList<>();


    /**
     * The MapView is built in code and fills this frame; the map itself is fetched later in init.
     */
    public ActivityMapView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (mMapView == null) {
            mMapView = new MapView(getContext());
        }

        mMapView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mMapView);
    }

    /**
     * The host must forward these lifecycle calls for the MapView to work, since MapView has no
     * lifecycle of its own.
     */
    public void saveInstanceState(Bundle onSaveInstanceState) {
        if (mMapView != null) {
            mMapView.onSaveInstanceState(onSaveInstanceState);
        }
    }

    public void create(Bundle savedInstanceState) {
        if (mMapView != null) {
            mMapView.onCreate(savedInstanceState);
        }
    }

    /**
     * Also unregisters from the location manager so updates stop reaching a destroyed view.
     */
    public void destroy() {
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (mApp != null && mApp.getLocationManager() != null) {
            mApp.getLocationManager().removeListener(this);
        }
    }

    public void lowMemory() {
        if (mMapView != null) {
            mMapView.onLowMemory();
        }
    }

    public void pause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    public void resume() {
        if (mMapView != null) {
            mMapView.onResume();
        }

        // Full redraw of the route, pins and inschrijving route; it does nothing if the map is not
        // ready yet.
        clearAndRemoveAllSessionData();

        if (mMap != null) {
            try {
                mMap.setMyLocationEnabled(true);
            } catch (SecurityException e) {
                Timber.e(e);
            }
        }

        if (ghostRunner != null) {
            ghostRunner.prepareGhostRun();
        }

        // mApp is read without a null check, so init must run before resume; after a completed
        // redraw this flag is already false again.
        if (mApp.getRunData().shouldRefreshInschrijving) tryShowGeplandeRoute();
    }

    /**
     * latLng is an optional start position; when it is null the camera opens on a fixed default
     * point at a wider zoom.
     */
    public void init(final BaseApplication app, final LatLng latLng) {

        mApp = app;
        if(app.getLocationManager() != null){
            app.getLocationManager().addListener(ActivityMapView.this);
        }
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {

                // Map-dependent objects are created only here, so every method that checks mMap
                // waits for this callback.
                if (googleMap == null) return;
                mMap = googleMap;
                styleMap();

                try {
                    mMap.setMyLocationEnabled(true);
                } catch (SecurityException e) {
                    Timber.e(e);
                }

                CameraUpdate cameraUpdate;

                if(latLng != null) {
                    LatLng startPosition = latLng;
                    cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(startPosition).zoom(6f).build());
                } else {
                    cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(new LatLng(51.877256, 5.1677)).zoom(9f).build());
                }

                mMap.animateCamera(cameraUpdate, 750, null);

                // Only the first location fix recentres the camera at zoom 14; the listener
                // removes itself so later fixes do not move the camera.
                mMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
                    @Override
                    public void onMyLocationChange(Location location) {
                        CameraUpdate myLocation = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(
                            new LatLng(location.getLatitude(), location.getLongitude())).zoom(14f).build());

                        mMap.moveCamera(myLocation);

                        mMap.setOnMyLocationChangeListener(null);
                    }
                });

                // The ghost calculator needs the map, so it is built here, just before the first
                // full redraw draws the route and any inschrijving track.
                ghostRunner = new GhostRunCalculator(app, mMap, R.drawable.marker_ghost);
                refreshMapAndShowRoute();
            }
        });
    }

    /**
     * A missing style resource or a style that fails to parse is only logged, and the map keeps
     * its default look.
     */
    private void styleMap() {
        try {
            boolean success = mMap.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.mapstyle_silver_empty));
            if (!success) {
                Timber.e("Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Timber.e(e);
        }
    }

    public void updateDisplay() {
        if (ghostRunner != null) {
            ghostRunner.updatePosition();
        }
    }

    /**
     * Redraws the inschrijving route and resets the ghost only when RunData has flagged a refresh.
     */
    public void prepareTraining() {

        if (mApp.getRunData().shouldRefreshInschrijving) {
            if (ghostRunner != null) {
                ghostRunner.prepareGhostRun();
            }
            tryShowGeplandeRoute();
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onLocationChanged(Location location) {

        if (mMap == null) return;
        // The segment end point comes from the shared data point store, not from the Location
        // argument, which only positions the camera.
        DataPoint newDataPoint = DataPointSafe.getLatestDataPoint();

        // No segment is drawn for the first update after a redraw that found no stored points,
        // since fromDataPoint is still null.
        if (fromDataPoint != null && newDataPoint != null) {
            addRouteLineSegment(fromDataPoint, newDataPoint);
        }

        CameraUpdate myLocation = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(
            new LatLng(location.getLatitude(), location.getLongitude())).zoom(17f).build());

        mMap.moveCamera(myLocation);

        fromLocation = location;
        fromDataPoint = newDataPoint;

        // Only route display 1 triggers periodic full redraws, so that segment colours are
        // recomputed against a fresh average speed.
        if (shouldRefreshRoute()) {
            refreshMapAndShowRoute();
        }
    }

    /**
     * With route display 1 each segment becomes its own polyline so it can have its own colour;
     * otherwise a single polyline is created once and extended.
     */
    private void addRouteLineSegment(DataPoint fromDataPoint, DataPoint newDataPoint) {

        boolean color = BaseAppSettings.get().getRouteDisplay() == 1;

        if (color) {
            mMap.addPolyline(getSpeedOverlay(fromDataPoint, newDataPoint));
        } else {
            if (_routePolyline == null) {
                _routePolyline = mMap.addPolyline(getSpeedOverlay(fromDataPoint, newDataPoint));
            } else {
                // The list from getPoints is changed and written back with setPoints so the map
                // shows the new vertex.
                List<LatLng> points = _routePolyline.getPoints();
                points.add(new LatLng(newDataPoint.latitude, newDataPoint.longitude));
                _routePolyline.setPoints(points);
            }
        }
    }

    /**
     * For speed colouring, the average is the snapshot from the last redraw, or the live average
     * when no positive snapshot exists. Example: an average of 3.0 gives a band from 1.5 to 4.5,
     * and the end point's speed is placed in that band.
     */
    private PolylineOptions getSpeedOverlay(DataPoint oldLocation, DataPoint newLocation) {

        boolean color = BaseAppSettings.get().getRouteDisplay() == 1;
        if (!color) {
            return createLineOptions(oldLocation, newLocation, getContext().getResources().getColor(R.color.colorPrimaryDark));
        } else {
            RunData data = mApp.getRunData();
            double avgSpeed = speedOverlayAvg <= 0 ? data.getAverageSpeed() : speedOverlayAvg;
            double _maxAverageSpeedBandSpeed = avgSpeed + avgSpeed / SPEED_BAND_FACTOR;
            double _minAverageSpeedBandSpeed = avgSpeed - avgSpeed / SPEED_BAND_FACTOR;

            SpeedColorizator.colorFromSpeed(oldLocation.speed, _maxAverageSpeedBandSpeed, _minAverageSpeedBandSpeed, avgSpeed);
            int colorNew = SpeedColorizator.colorFromSpeed(newLocation.speed, _maxAverageSpeedBandSpeed, _minAverageSpeedBandSpeed, avgSpeed);

            return createLineOptions(oldLocation, newLocation, colorNew);
        }
    }

    private PolylineOptions createLineOptions(DataPoint oldLocation, DataPoint newLocation, int color) {
        return new PolylineOptions().add(new LatLng(oldLocation.latitude, oldLocation.longitude),
            new LatLng(newLocation.latitude, newLocation.longitude)).width(11).color(color);
    }
    private PolylineOptions createLineOptions(List<LatLng> latlngList, int color) {
        return new PolylineOptions().addAll(latlngList).width(11).color(color);
    }

    /**
     * Rebuilds the map from the stored data: clears every overlay, resets the drawing state,
     * redraws pins for buckets that are tussentijd or voltooid, then the route and the
     * inschrijving route.
     */
    public void refreshMapAndShowRoute() {
        if (mMap == null) return;
        Timber.d("Refresh route completely.");

        fromLocation = null;
        fromDataPoint = null;
        clearAllOverlays();
        _routePolyline = null;
        // mMap.clear() also removed the inschrijving route, so the flag is set here to make
        // tryShowGeplandeRoute draw it again.
        mApp.getRunData().shouldRefreshInschrijving = true;

        for (Marker marker : mMarkerList) {
            marker.remove();
        }
        mMarkerList = new ArrayList<>();

        for (IntervalBucket bucket : DataPointSafe.getCopyOfIntervals()) {
            if(bucket.isTussentijd || bucket.voltooid){
                createMapPin(bucket);
            }
        }
        addRouteOverlay();
        tryShowGeplandeRoute();
    }

    /**
     * Redraws the whole stored route and records the average speed used to colour segments until
     * the next redraw.
     */
    private void addRouteOverlay() {

        RunData runData = mApp.getRunData();
        speedOverlayAvg = runData.getAverageSpeed();

        boolean overlayMode = BaseAppSettings.get().getRouteDisplay() == 1;
        List<DataPoint> _route = DataPointSafe.getCopyOfDataPoints();
        List<LatLng> latLngList = new ArrayList<>();

        // With zero or one stored point nothing is drawn and fromDataPoint stays null.
        if (_route.size() > 1) {
            // In coloured mode the first point is removed and used as the start of the first
            // segment. In single-colour mode the loop also visits that first point, so it lands in
            // the vertex list.
            DataPoint oldDataPoint = overlayMode ? _route.remove(0) : _route.get(0);
            for (DataPoint newDataPoint : _route) {

                if (overlayMode) {
                    addRouteLineSegment(oldDataPoint, newDataPoint);
                } else {
                    latLngList.add(new LatLng(newDataPoint.latitude, newDataPoint.longitude));
                }
                oldDataPoint = newDataPoint;
            }
            // Later live updates continue the route from the last stored point.
            fromLocation = oldDataPoint.toLocation();
            fromDataPoint = oldDataPoint;

            if (!overlayMode) {
                mMap.addPolyline(createLineOptions(latLngList, getContext().getResources().getColor(R.color.colorPrimaryDark)));
            }
        }
    }

    /**
     * Interval type 0 shows a time figure: (startTime + timeInBucket) / 60, shown with the minutes
     * unit. Otherwise the covered distance is rounded down to a whole multiple of the interval
     * value. Example: interval 500 and distance 1730 give floor(3.46) = 3, so 1500, formatted with
     * one decimal.
     */
    public String getIntervalValueForDisplay(IntervalBucket bucket) {
        String intervalValue;

        if (mApp.getRunData().getIntervalCalculator()
            .getIntervalType() == 0) {
            intervalValue = "" + (bucket.startTime + bucket.timeInBucket) / 60;
        } else {

            DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
            DecimalFormat format;
            if (mApp.getRunData().getIntervalCalculator()
                .getIntervalValue() == 500) {
                format = new DecimalFormat("#.#", decimalFormatSymbols);
            } else {
                format = new DecimalFormat("#", decimalFormatSymbols);
            }

            intervalValue = RunDataFormatter.getFormattedDistanceInKmOrMile((int) Math.floor(
                (bucket.startDistance + bucket.distanceInBucket) / mApp.getRunData()
                    .getIntervalCalculator()
                    .getIntervalValue()) * mApp.getRunData()
                .getIntervalCalculator()
                .getIntervalValue(), false, format);
        }
        return intervalValue;
    }

    /**
     * The unit matches getIntervalValueForDisplay: minutes for interval type 0, otherwise
     * kilometres or miles depending on the unit setting.
     */
    public String getIntervalUnitForDisplay() {
        String intervalUnit;

        if (mApp.getRunData().getIntervalCalculator()
            .getIntervalType() == 0) {
            intervalUnit = mApp.getString(R.string.minutes_short);
        } else {
            intervalUnit = UnitSettings.speedUnitIsMetric() ? mApp.getString(R.string.kilometers_short) : mApp.getString(R.string.miles_short);
        }

        return intervalUnit;
    }

    private void clearAllOverlays() {
        if (mMap == null) {
            return;
        }

        mMap.clear();
    }

    /**
     * Full redraws become sparser as the route grows. Example: 40 points redraws (under 50,
     * multiple of 5), 60 redraws (under 100, multiple of 10), 65 does not (65 % 30 = 5), 120
     * redraws (under 250, multiple of 15), and from 500 points on it never redraws. A count of 0
     * also returns true.
     */
    private boolean shouldRefreshRoute() {
        boolean overlayMode = BaseAppSettings.get().getRouteDisplay() == 1;
        if (!overlayMode) {
            return false;
        }

        int pointCount = DataPointSafe.getListSize();
        if (pointCount < 50 && pointCount % 5 == 0) return true;
        if (pointCount < 100 && pointCount % 10 == 0) return true;
        if (pointCount < 250 && pointCount % 15 == 0) return true;
        if (pointCount < 500 && pointCount % 30 == 0) return true;
        return false;
    }

    /**
     * Draws the route decoded from the inschrijving's RoutePathEncoded and hands it to the ghost
     * calculator, but only while shouldRefreshInschrijving is set.
     */
    public void tryShowGeplandeRoute() {
        if (mMap == null) return;

        if (!mApp.getRunData().shouldRefreshInschrijving) return;

        if (mApp.getRunData().hasInschrijving()) {
            if (mApp.getRunData().getInschrijving().hasRoute()) {

                List<LatLng> latLngList = PolylineUtil.decodePoly(mApp.getRunData().getInschrijving().RoutePathEncoded);
                // Paths with two or fewer decoded points are not drawn, but the flag below is
                // still cleared.
                if (latLngList.size() > 2) {

                    ghostRunner.prepareGhostTrack(latLngList);
                    // A wider white line drawn under a narrower blue one makes the route appear
                    // outlined.
                    PolylineOptions background = new PolylineOptions().addAll(latLngList).color(Color.argb(200, 255, 255, 255)).width(10);
                    mMap.addPolyline(background);
                    PolylineOptions foreground = new PolylineOptions().addAll(latLngList).color(Color.argb(200, 15, 126, 204)).width(7);
                    mMap.addPolyline(foreground);
                }
            }
        }

        // Cleared even when nothing was drawn, so the route is drawn at most once until the next
        // full redraw sets the flag again.
        mApp.getRunData().shouldRefreshInschrijving = false;
    }

    public MapView getMapView() {
        return mMapView;
    }

    /**
     * Resets the ghost runner and redraws the map from the stored session data.
     */
    public void clearAndRemoveAllSessionData() {
        if (ghostRunner != null) {
            ghostRunner.clear();
            ghostRunner.prepareGhostRun();
        }

        refreshMapAndShowRoute();
    }

    /**
     * Buckets whose latitude or longitude is exactly 0 are skipped and get no pin; added markers
     * are kept in mMarkerList so a full redraw can remove them.
     */
    public void createMapPin(IntervalBucket bucket){
        if(mMap == null){ return; }

        if(bucket.latitude == 0 || bucket.longitude == 0){
            return;
        }

        String intervalValue = getIntervalValueForDisplay(bucket);
        String intervalUnit = getIntervalUnitForDisplay();

        Timber.d("Adding new pin " + intervalValue + " "+intervalUnit+" @ lat: "+ bucket.latitude +", lon: "+ bucket.longitude);

        Drawable objDrawable = getResources().getDrawable(R.drawable.ic_action_ic_marker_interval_template);
        Bitmap markerBitmap = MarkerUtil.writeOnDrawable(getContext(), objDrawable, intervalValue, intervalUnit);

        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(markerBitmap);
        Marker marker = mMap.addMarker(new MarkerOptions().position(new LatLng(bucket.latitude, bucket.longitude)).icon(descriptor));
        mMarkerList.add(marker);
    }

    /**
     * Moves the marker in a straight line in latitude and longitude over 500 ms. The Handler is
     * made on the calling thread, so the frames run on that thread's looper.
     */
    public void animateMarker(final Marker marker, final LatLng toPosition,
        final boolean hideMarker) {
        final Handler handler = new Handler();

        final long start = SystemClock.uptimeMillis();
        Projection proj = mMap.getProjection();
        // The start position is converted to screen coordinates and back through the current
        // projection.
        Point startPoint = proj.toScreenLocation(marker.getPosition());
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final long duration = 500;

        final Interpolator interpolator = new LinearInterpolator();

        handler.post(new Runnable() {
            @Override
            public void run() {
                // Example: 250 ms after start, t = 0.5 and the marker is halfway between its start
                // and toPosition.
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation((float) elapsed
                    / duration);
                double lng = t * toPosition.longitude + (1 - t)
                    * startLatLng.longitude;
                double lat = t * toPosition.latitude + (1 - t)
                    * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));

                // Frames are reposted about every 16 ms until t reaches 1, and then the final
                // visibility is set.
                if (t < 1.0) {
                    // Post again 16ms later.
                    handler.postDelayed(this, 16);
                } else {
                    if (hideMarker) {
                        marker.setVisible(false);
                    } else {
                        marker.setVisible(true);
                    }
                }
            }
        });
    }

    /**
     * Same as saveInstanceState but without the null check, so it relies on the MapView made in
     * the constructor.
     */
    public void onSaveInstanceState(Bundle bundle){
        mMapView.onSaveInstanceState(bundle);
    }

    @Override
    public void onSignalReceived(Location location) {

    }
}
