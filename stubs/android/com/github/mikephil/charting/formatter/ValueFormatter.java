// Stand-in for the charting library's ValueFormatter, which no registry serves: turns a value
// into the text a chart draws for it.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/** Turns chart values into text; subclasses override {@link #getFormattedValue(float)}. */
public abstract class ValueFormatter {
    /** The text for a value; by default the plain number with at most two decimals. */
    public String getFormattedValue(float value) {
        return new DecimalFormat("0.##").format(value);
    }
}
