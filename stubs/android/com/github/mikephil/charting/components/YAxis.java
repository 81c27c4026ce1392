// Stand-in for the charting library's YAxis, which no registry serves.
package com.github.mikephil.charting.components;

/** A value axis of a bar chart. */
public class YAxis extends AxisBase {
    private float spaceTop = 10f, granularity = 1f;

    /** Headroom above the largest value, in percent of the range, when no maximum is set (default 10). */
    public void setSpaceTop(float percent) { spaceTop = percent; }
    public float getSpaceTop() { return spaceTop; }

    /** Smallest step between labels; setting it also enables granularity. */
    public void setGranularity(float g) {
        granularity = g;
        setGranularityEnabled(true);
    }

    public float getGranularity() { return granularity; }
}
