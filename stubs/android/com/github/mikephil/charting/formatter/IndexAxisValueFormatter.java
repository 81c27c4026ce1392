// Stand-in for the charting library's IndexAxisValueFormatter, which no registry serves.
package com.github.mikephil.charting.formatter;

import java.util.Collection;

/** Labels an axis by index: the value, rounded, picks a label; other values give "". */
public class IndexAxisValueFormatter extends ValueFormatter {
    private final String[] values;

    /** Labels for the indices 0, 1, 2, ... in the collection's order. */
    public IndexAxisValueFormatter(Collection<String> values) {
        this.values = values == null ? new String[0] : values.toArray(new String[0]);
    }

    @Override
    public String getFormattedValue(float value) {
        int i = Math.round(value);
        return i >= 0 && i < values.length && values[i] != null ? values[i] : "";
    }
}
