package com.pritafen.kokpitadmin.utility;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * A bar's value as the whole count it is.
 */
public class MyValueFormatter2 extends ValueFormatter {
    @Override
    public String getFormattedValue(float value) {
        return String.valueOf((int) value);
    }
}
