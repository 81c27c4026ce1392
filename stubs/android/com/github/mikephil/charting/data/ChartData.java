// Stand-in for the charting library's chart data base, which no registry serves.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/** The data sets a chart draws; the value setters here apply to every data set. */
public abstract class ChartData<S extends DataSet<?>> {
    private final List<S> dataSets = new ArrayList<>();
    private boolean highlightEnabled = true;

    /** Data over the data sets, less nulls. */
    protected ChartData(List<S> sets) {
        for (S s : sets) if (s != null) dataSets.add(s);
    }

    /** The data sets in order. */
    public List<S> getDataSets() { return dataSets; }

    /** Number of data sets. */
    public int getDataSetCount() { return dataSets.size(); }

    /** The data set at index i. */
    public S getDataSetByIndex(int i) { return dataSets.get(i); }

    /** Value text size in dp of every data set. */
    public void setValueTextSize(float dp) { for (S s : dataSets) s.setValueTextSize(dp); }

    /** Value text colour of every data set. */
    public void setValueTextColor(int color) { for (S s : dataSets) s.setValueTextColor(color); }

    /** Value formatter of every data set. */
    public void setValueFormatter(ValueFormatter f) { for (S s : dataSets) s.setValueFormatter(f); }

    /** Whether every data set draws its values. */
    public void setDrawValues(boolean on) { for (S s : dataSets) s.setDrawValues(on); }

    /** Kept only: the charts never highlight. */
    public void setHighlightEnabled(boolean on) { highlightEnabled = on; }
}
