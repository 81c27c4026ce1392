// Stand-in for the charting library's HorizontalBarChart, which no registry serves: a BarChart
// drawn sideways.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A bar chart whose bars grow to the right: x runs top to bottom with its labels on the left
 * (right for TOP), the left axis's labels along the top and the right axis's along the bottom.
 */
public class HorizontalBarChart extends BarChart {
    public HorizontalBarChart(Context context) { super(context); }

    public HorizontalBarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected boolean isHorizontal() { return true; }
}
