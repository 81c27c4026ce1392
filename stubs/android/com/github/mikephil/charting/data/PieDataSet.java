// Stand-in for the charting library's PieDataSet, which no registry serves.
package com.github.mikephil.charting.data;

import java.util.List;

/** The slices of a pie. */
public class PieDataSet extends DataSet<PieEntry> {
    /** A data set over the given slices, named by label. */
    public PieDataSet(List<PieEntry> entries, String label) { super(entries, label); }
}
