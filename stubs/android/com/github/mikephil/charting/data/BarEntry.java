// Stand-in for the charting library's BarEntry, which no registry serves.
package com.github.mikephil.charting.data;

/** One bar: its position x and its value y. */
public class BarEntry {
    private float x;
    private final float y;

    /** A bar at x of value y. */
    public BarEntry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** Position on the x axis. */
    public float getX() { return x; }
    public void setX(float x) { this.x = x; }

    /** The bar's value. */
    public float getY() { return y; }
}
