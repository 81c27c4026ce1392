// Stand-in for the charting library's XAxis, which no registry serves.
package com.github.mikephil.charting.components;

/** The category axis of a bar chart; its labels go below the bars (left of them when horizontal). */
public class XAxis extends AxisBase {
    /** Side of the x labels. */
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.BOTTOM;
    private boolean centerAxisLabels;
    private int labelCount;
    private float textSize = 10f;

    /** Kept only: labels are always drawn at the bottom (left). */
    public void setPosition(XAxisPosition p) { position = p; }

    /** Kept only: grouped bars get their label at the group centre, others at their x. */
    public void setCenterAxisLabels(boolean on) { centerAxisLabels = on; }

    /** Kept only: there is one label per bar or group. */
    public void setLabelCount(int count) { labelCount = count; }

    /** Size of the label text in dp (default 10). */
    public void setTextSize(float dp) { textSize = dp; }
    public float getTextSize() { return textSize; }
}
