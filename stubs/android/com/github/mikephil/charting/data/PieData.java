// Stand-in for the charting library's PieData, which no registry serves.
package com.github.mikephil.charting.data;

import java.util.Collections;

/** The data of a pie chart: one data set. */
public class PieData extends ChartData<PieDataSet> {
    /** Data holding the one data set. */
    public PieData(PieDataSet set) { super(Collections.singletonList(set)); }

    /** The data set, or null when none was given. */
    public PieDataSet getDataSet() { return getDataSetCount() == 0 ? null : getDataSetByIndex(0); }
}
