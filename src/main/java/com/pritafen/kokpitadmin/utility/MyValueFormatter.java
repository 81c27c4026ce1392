package com.pritafen.kokpitadmin.utility;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

/**
 * A pie slice's percentage, written as the dashboard writes shares: 25 as "%25".
 */
public class MyValueFormatter extends ValueFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,###,###.#");

    @Override
    public String getFormattedValue(float value) {
        return "%" + format.format(value);
    }
}
