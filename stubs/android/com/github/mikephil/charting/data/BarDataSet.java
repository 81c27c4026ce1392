// Stand-in for the charting library's BarDataSet, which no registry serves.
package com.github.mikephil.charting.data;

import java.util.List;

/** A series of bars. */
public class BarDataSet extends DataSet<BarEntry> {
    /** A data set over the given bars, named by label. */
    public BarDataSet(List<BarEntry> entries, String label) { super(entries, label); }
}
