package com.dornevik.eventapp.maphelpers;

import android.graphics.drawable.GradientDrawable;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.api.models.RaceDisplayModel;
import com.dornevik.eventapp.livetracking.models.EventRacesModel;
import com.dornevik.eventapp.settings.UnitSettings;
import com.dornevik.eventapp.workout.tracking.gis.Coordinate;
import com.dornevik.eventapp.workout.tracking.gis.CoordinateUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Distance Markers util to help render and manage the markers
 * in your race to help manage how many unit lengths away you are
 * Uses the models RouteLine points to generate and loop
 * through points to draw at even distance at even placements
 */
public class DistanceMarkersUtil {
    private static final double ONE_KM = 1000;
    private static final double ONE_MI = 1609.343994140625;

    /**
     * Stateful method to leverage the input of a race model
     * with and existing route line to loop through and add Distance
     * Markers at even distances in the selection type specified by
     * the user preferences.
     * @param mMap GoogleMaps current instance in our activity
     * @param eventId int id of the event we want to display
     * @param race RaceDisplayModel for the race with input RouteLine points
     */
    public static void addDistanceMarkers (final GoogleMap mMap, int eventId, RaceDisplayModel race){
        EventRacesModel.EventRaceSummary eventDB =  EventRacesModelHelper.INSTANCE.getRaceSummary(eventId);

        if(eventDB == null){
            return;
        }

        if (race == null|| race.getRouteLine() == null || !race.getHasBeenDrawn()) {
            return;
        }
        if (!race.getDistanceMarkers().isEmpty()) {
            for (Marker marker : race.getDistanceMarkers()) {
                marker.remove();
            }
        }

        final double[] distanceBetweenPoints = {UnitSettings.speedUnitIsMetric() ? ONE_KM : ONE_MI};

        Observable.just(race.getRouteLine().getPoints())
                .subscribeOn(Schedulers.io())
                .doOnNext(points -> distanceBetweenPoints[0] = getDistanceBetweenPoints(race.getRaceId()))
                .flatMap(points -> Observable.just(CoordinateUtil.coordinatesWithDistanceInBetween(CoordinateUtil.convertLatLngToCoordinate(points), distanceBetweenPoints[0])))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(coordinates -> {
                    addDistanceMarkersToMap(mMap, distanceBetweenPoints[0], race, coordinates);
                }, Timber::e);
    }

    private static void addDistanceMarkersToMap(GoogleMap mMap, double distanceBetweenPoints, RaceDisplayModel race, List<Coordinate> coordinates) {
        race.setDistanceMarkers(new ArrayList<>());
        GradientDrawable shape = (GradientDrawable) EventApp.getApp().getApplicationContext().getResources().getDrawable(R.drawable.marker_dot);
        shape.setColor(race.getRaceColor());
        MarkerOptions markerOptions = new MarkerOptions();
        for (int x = 0; x < coordinates.size(); x++) {
            Coordinate point = coordinates.get(x);
            double distance = (x + 1) * distanceBetweenPoints;
            distance = distance / (UnitSettings.speedUnitIsMetric() ? ONE_KM : ONE_MI);
            DecimalFormat df = new DecimalFormat("0.#");
            race.getDistanceMarkers().add(
                    mMap.addMarker(markerOptions
                            .position(new LatLng(point.Latitude, point.Longitude))
                            .anchor(0.5f, 0.5f)
                            .title(String.format("%s %s", df.format(distance),
                                    UnitSettings.speedUnitIsMetric() ? EventApp.getApp().getApplicationContext().getString(R.string.kilometers)
                                            : EventApp.getApp().getApplicationContext().getString(R.string.miles)))
                            .icon(BitmapDescriptorFactory.fromBitmap(MarkerUtil.createDistanceBitmap(
                                    EventApp.getApp().getApplicationContext(),
                                    shape,
                                    "" + df.format(distance),
                                    race.getRaceColor())))
                            .zIndex(0.4f)
                    ));
        }
    }


    /**
     * Helper method to determine the distance units to use for the markers
     * @return double distance in meters to the unit type in preferences
     */
    private static double getDistanceBetweenPoints(int eventId) {
        double distance = UnitSettings.speedUnitIsMetric() ? ONE_KM : ONE_MI;

        EventRacesModel.EventRaceSummary EventDB = EventRacesModelHelper.INSTANCE.getRaceSummary(eventId);

        if(EventDB == null || EventDB.DistanceInM < 45000){
            distance = UnitSettings.speedUnitIsMetric() ? ONE_KM : ONE_MI;
        }else if(EventDB.DistanceInM > 45000 && EventDB.DistanceInM < 75000){
            distance = 5000;
        }else if(EventDB.DistanceInM > 75000){
            distance = 10000;
        }
        return distance;
    }
}
