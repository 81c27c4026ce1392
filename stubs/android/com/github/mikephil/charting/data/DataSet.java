// Stand-in for the charting library's data set base, which no registry serves.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/** A labelled list of entries with the colours and value text to draw them with. */
public abstract class DataSet<T> {
    private final List<T> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private boolean drawValues = true;
    private ValueFormatter valueFormatter;
    private float valueTextSize = 10f;
    private int valueTextColor = Color.BLACK;

    /** A data set over the entries (kept, not copied), named by label. */
    protected DataSet(List<T> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    /** The entries, as given. */
    public List<T> getEntries() { return entries; }

    /** Number of entries. */
    public int getEntryCount() { return entries.size(); }

    /** The entry at index i. */
    public T getEntryForIndex(int i) { return entries.get(i); }

    /** The label, as given. */
    public String getLabel() { return label; }

    /** Colours (ARGB) of the entries in turn, cycled. */
    public void setColors(List<Integer> colors) { this.colors = colors == null ? new ArrayList<>() : colors; }

    /** Colours (ARGB) of the entries in turn, cycled. */
    public void setColors(int... colors) {
        this.colors = new ArrayList<>();
        for (int c : colors) this.colors.add(c);
    }

    /** The colours, as set. */
    public List<Integer> getColors() { return colors; }

    /** Colour of entry i: the colours in turn, grey-blue while none are set. */
    public int getColor(int i) { return colors.isEmpty() ? 0xFF5B8DEF : colors.get(i % colors.size()); }

    /** Whether values are drawn as text (default true). */
    public void setDrawValues(boolean on) { drawValues = on; }
    public boolean isDrawValuesEnabled() { return drawValues; }

    /** Formatter of the drawn values; null means plain numbers. */
    public void setValueFormatter(ValueFormatter f) { valueFormatter = f; }
    public ValueFormatter getValueFormatter() { return valueFormatter; }

    /** Size of the value text in dp (default 10). */
    public void setValueTextSize(float dp) { valueTextSize = dp; }
    public float getValueTextSize() { return valueTextSize; }

    /** Colour of the value text (default black). */
    public void setValueTextColor(int color) { valueTextColor = color; }
    public int getValueTextColor() { return valueTextColor; }
}
