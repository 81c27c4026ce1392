// Stand-in for the charting library's BarData, which no registry serves.
package com.github.mikephil.charting.data;

import java.util.Arrays;

/** The data of a bar chart: one or more series of bars. */
public class BarData extends ChartData<BarDataSet> {
    private float barWidth = 0.85f;

    /** Data holding the given data sets in order. */
    public BarData(BarDataSet... sets) { super(Arrays.asList(sets)); }

    /** Width of a bar in x-axis units (default 0.85). */
    public void setBarWidth(float width) { barWidth = width; }
    public float getBarWidth() { return barWidth; }
}
