// Stand-in for the charting library's PieChart, which no registry serves: draws one slice per
// entry of its PieData, with an optional hole, centre text and slice values.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/** A pie or donut chart. */
public class PieChart extends Chart<PieData> {
    private boolean usePercent, drawCenterText = true, drawHole = true, rotationEnabled = true, highlightPerTap = true;
    private CharSequence centerText;
    private int centerTextColor = Color.BLACK, holeColor = Color.WHITE, transparentCircleColor;
    private float centerTextSize = 12f, holeRadius = 50f, maxAngle = 360f, rotationAngle = 270f;

    public PieChart(Context context) { super(context); }

    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }

    /** Whether slice values are given to the formatter as percent of the total (default false). */
    public void setUsePercentValues(boolean on) { usePercent = on; }

    /** Text in the middle of the chart. */
    public void setCenterText(CharSequence text) { centerText = text; }

    /** Colour of the centre text (default black). */
    public void setCenterTextColor(int color) { centerTextColor = color; }

    /** Size of the centre text in dp (default 12). */
    public void setCenterTextSize(float dp) { centerTextSize = dp; }

    /** Whether the centre text is drawn (default true). */
    public void setDrawCenterText(boolean on) { drawCenterText = on; }

    /** Whether a hole is cut in the middle (default true). */
    public void setDrawHoleEnabled(boolean on) { drawHole = on; }

    /** Colour of the hole (default white). */
    public void setHoleColor(int color) { holeColor = color; }

    /** Kept only: no ring is drawn around the hole. */
    public void setTransparentCircleColor(int color) { transparentCircleColor = color; }

    /** Radius of the hole in percent of the chart's radius (default 50). */
    public void setHoleRadius(float percent) { holeRadius = percent; }

    /** Kept only: the chart does not turn by touch. */
    public void setRotationEnabled(boolean on) { rotationEnabled = on; }

    /** Kept only: taps highlight nothing. */
    public void setHighlightPerTapEnabled(boolean on) { highlightPerTap = on; }

    /** Degrees the whole pie spans (default 360). */
    public void setMaxAngle(float degrees) { maxAngle = degrees; }

    /** Degrees clockwise from three o'clock where the first slice starts (default 270, the top). */
    public void setRotationAngle(float degrees) { rotationAngle = degrees; }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        PieDataSet set = getData() == null ? null : getData().getDataSet();
        if (set == null) return;
        RectF area = contentRect();
        float r = Math.min(area.width(), area.height()) / 2, cx = area.centerX(), cy = area.centerY();
        float sum = 0, hole = drawHole ? r * holeRadius / 100f : 0, lr = drawHole ? (r + hole) / 2 : r * 0.65f;
        for (int i = 0; i < set.getEntryCount(); i++) sum += set.getEntryForIndex(i).getValue();
        for (int pass = 0; pass < 2 && sum > 0 && r > 0; pass++) { // the slices and hole, then the values
            float angle = rotationAngle;
            for (int i = 0; i < set.getEntryCount(); i++) {
                float v = set.getEntryForIndex(i).getValue(), sweep = v / sum * maxAngle * getPhase();
                paint.setColor(set.getColor(i));
                if (pass == 0) c.drawArc(cx - r, cy - r, cx + r, cy + r, angle, sweep, true, paint);
                else if (set.isDrawValuesEnabled() && sweep > 0) {
                    double mid = Math.toRadians(angle + sweep / 2);
                    drawText(c, format(set.getValueFormatter(), usePercent ? v / sum * 100f : v),
                            cx + lr * (float) Math.cos(mid), cy + lr * (float) Math.sin(mid),
                            set.getValueTextSize(), set.getValueTextColor(), Paint.Align.CENTER);
                }
                angle += sweep;
            }
            paint.setColor(holeColor);
            if (pass == 0 && hole > 0) c.drawCircle(cx, cy, hole, paint);
        }
        if (drawCenterText && centerText != null)
            drawText(c, centerText.toString(), cx, cy, centerTextSize, centerTextColor, Paint.Align.CENTER);
    }
}
