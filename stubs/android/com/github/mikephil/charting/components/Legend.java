// Stand-in for the charting library's Legend, which no registry serves.
package com.github.mikephil.charting.components;

/** The chart's legend: each data set's colours and label along the bottom. */
public class Legend extends ComponentBase {
}
