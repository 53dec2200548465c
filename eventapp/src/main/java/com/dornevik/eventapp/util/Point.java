package com.dornevik.eventapp.util;

/**
 * A point with float coordinates, e.g. a raw touch position
 */
public class Point {

    public final float x;
    public final float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** @return the distance from the given position to this point (this - given) */
    public Point diff(float x, float y) {
        // Returns a vector, not a length: (5,3).diff(2,1) gives (3,2).
        return new Point(this.x - x, this.y - y);
    }
}
