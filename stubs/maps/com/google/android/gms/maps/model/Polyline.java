/* Stand-in for Google Maps' Polyline (play-services-maps needs Google Play services, which Robolectric lacks): a line
 * on a map, keeping its points, colour, width and z-index. */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Polyline> layer;
    private List<LatLng> points;
    private final int color;
    private final float width;
    private final float zIndex;

    /** A line made from options on a map's list of lines, which it leaves when removed. */
    public Polyline(PolylineOptions options, List<Polyline> layer) {
        this.layer = layer;
        points = new ArrayList<>(options.getPoints());
        color = options.getColor();
        width = options.getWidth();
        zIndex = options.getZIndex();
        layer.add(this);
    }

    /** A copy of the line's points. */
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void remove() {
        layer.remove(this);
    }
}
