// Stand-in for the charting library's Description, which no registry serves.
package com.github.mikephil.charting.components;

/** The chart's description: it holds no text here, so nothing of it is drawn. */
public class Description extends ComponentBase {
}
