// Stand-in for the charting library's PieEntry, which no registry serves.
package com.github.mikephil.charting.data;

/** One slice of a pie. */
public class PieEntry {
    private final float value;

    /** A slice of the given value. */
    public PieEntry(float value) { this.value = value; }

    /** The slice's value. */
    public float getValue() { return value; }
}
