// Stand-in for the charting library's axis base, which no registry serves: what both axes share.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** Range and label formatter of an axis. */
public abstract class AxisBase extends ComponentBase {
    private boolean drawGridLines = true, granularityEnabled;
    private float axisMinimum = Float.NaN, axisMaximum = Float.NaN;
    private ValueFormatter valueFormatter;

    /** Kept only: no grid lines are drawn. */
    public void setDrawGridLines(boolean on) { drawGridLines = on; }

    /** Formatter of the axis labels; null means plain numbers. */
    public void setValueFormatter(ValueFormatter f) { valueFormatter = f; }
    public ValueFormatter getValueFormatter() { return valueFormatter; }

    /** Whether label steps keep to the granularity (default false). */
    public void setGranularityEnabled(boolean on) { granularityEnabled = on; }
    public boolean isGranularityEnabled() { return granularityEnabled; }

    /** Lowest value of the axis; NaN (the default) lets the data decide. */
    public void setAxisMinimum(float min) { axisMinimum = min; }
    public float getAxisMinimum() { return axisMinimum; }

    /** Highest value of the axis; NaN (the default) lets the data decide. */
    public void setAxisMaximum(float max) { axisMaximum = max; }
    public float getAxisMaximum() { return axisMaximum; }
}
