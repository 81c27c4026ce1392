// Stand-in for the charting library's BarChart, which no registry serves: draws one bar per
// entry of its BarData, with value labels, x labels and the labels of the enabled y axes.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint.Align;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;

/** A vertical bar chart; the bars follow the left axis's range. */
public class BarChart extends Chart<BarData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private boolean pinchZoom, scaleEnabled = true, drawBarShadow, drawGridBackground, grouped;
    private float fromX, groupSpace, barSpace, xLo, xHi;
    private RectF area;

    public BarChart(Context context) { super(context); }

    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    /** The data to draw, not grouped until {@link #groupBars}. */
    @Override
    public void setData(BarData data) {
        grouped = false;
        super.setData(data);
    }

    /** The data, as {@link #getData()}. */
    public BarData getBarData() { return getData(); }

    /** The category axis. */
    public XAxis getXAxis() { return xAxis; }

    /** The left value axis. */
    public YAxis getAxisLeft() { return axisLeft; }

    /** The right value axis. */
    public YAxis getAxisRight() { return axisRight; }

    /** Kept only: the chart does not zoom. */
    public void setPinchZoom(boolean on) { pinchZoom = on; }

    /** Kept only: the chart does not scale. */
    public void setScaleEnabled(boolean on) { scaleEnabled = on; }

    /** Kept only: no bar shadow is drawn. */
    public void setDrawBarShadow(boolean on) { drawBarShadow = on; }

    /** Kept only: no grid background is drawn. */
    public void setDrawGridBackground(boolean on) { drawGridBackground = on; }

    /**
     * Moves the j-th entries of the n data sets side by side into group j, which starts at
     * fromX + j * (groupSpace + n * (barWidth + barSpace)).
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        grouped = true;
        this.fromX = fromX;
        this.groupSpace = groupSpace;
        this.barSpace = barSpace;
        float bw = getData().getBarWidth();
        for (int k = 0; k < getData().getDataSetCount(); k++)
            for (int j = 0; j < getData().getDataSetByIndex(k).getEntryCount(); j++)
                getData().getDataSetByIndex(k).getEntryForIndex(j)
                        .setX(fromX + j * groupWidth() + (groupSpace + barSpace + bw) / 2 + k * (bw + barSpace));
        invalidate();
    }

    /** Whether bars grow to the right rather than up. */
    protected boolean isHorizontal() { return false; }

    private float groupWidth() { return groupSpace + getData().getDataSetCount() * (getData().getBarWidth() + barSpace); }

    /** Centre on the x axis of the bar of entry j of data set k. */
    private float barX(int k, int j) { return getData().getDataSetByIndex(k).getEntryForIndex(j).getX(); }

    /** An axis's min and max when set, else 0 (or the lowest value) to the highest plus headroom. */
    private float[] range(YAxis a) {
        float lo = 0, hi = 0;
        for (BarDataSet s : getData().getDataSets())
            for (BarEntry e : s.getEntries()) {
                lo = Math.min(lo, e.getY());
                hi = Math.max(hi, e.getY());
            }
        hi += (hi - lo) * a.getSpaceTop() / 100f;
        if (!Float.isNaN(a.getAxisMinimum())) lo = a.getAxisMinimum();
        if (!Float.isNaN(a.getAxisMaximum())) hi = a.getAxisMaximum();
        return new float[]{lo, hi > lo ? hi : lo + 1};
    }

    /** Label values of an enabled axis: about six across r at a round step, no finer than its granularity. */
    private static List<Float> ticks(YAxis a, float[] r) {
        List<Float> t = new ArrayList<>();
        double raw = (r[1] - r[0]) / 5, mag = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = raw / mag <= 1 ? mag : raw / mag <= 2 ? 2 * mag : raw / mag <= 5 ? 5 * mag : 10 * mag;
        if (a.isGranularityEnabled()) step = Math.max(step, a.getGranularity());
        for (double v = Math.ceil(r[0] / step) * step; a.isEnabled() && v <= r[1] + step / 1000; v += step) t.add((float) v);
        return t;
    }

    private float xPx(float x) {
        float f = (x - xLo) / (xHi - xLo);
        return isHorizontal() ? area.top + f * area.height() : area.left + f * area.width();
    }

    private float vPx(float v, float[] r) {
        float f = (Math.max(r[0], Math.min(r[1], v)) - r[0]) / (r[1] - r[0]);
        return isHorizontal() ? area.left + f * area.width() : area.bottom - f * area.height();
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        BarData d = getData();
        if (d == null || d.getDataSetCount() == 0) return;
        boolean h = isHorizontal();
        float bw = d.getBarWidth(), gap = dp(3), xs = xAxis.getTextSize(), lh = lineHeight(10), xw = 0;
        // x range: all bars (and groups), widened but never cut by the x axis's min and max
        xLo = grouped ? fromX : Float.MAX_VALUE;
        xHi = -Float.MAX_VALUE;
        for (int k = 0; k < d.getDataSetCount(); k++)
            for (int j = 0; j < d.getDataSetByIndex(k).getEntryCount(); j++) {
                xLo = Math.min(xLo, barX(k, j) - bw / 2);
                xHi = Math.max(xHi, grouped ? fromX + (j + 1) * groupWidth() : barX(k, j) + bw / 2);
            }
        if (!Float.isNaN(xAxis.getAxisMinimum())) xLo = Math.min(xLo, xAxis.getAxisMinimum());
        if (!Float.isNaN(xAxis.getAxisMaximum())) xHi = Math.max(xHi, xAxis.getAxisMaximum());
        if (xLo == Float.MAX_VALUE) xLo = 0;
        if (!(xHi > xLo)) xHi = xLo + 1;
        // x labels, one per entry of the first data set: at its x, or at its group's centre
        List<BarEntry> first = d.getDataSetByIndex(0).getEntries();
        List<String> xt = new ArrayList<>();
        for (BarEntry e : first) {
            xt.add(format(xAxis.getValueFormatter(), e.getX()));
            xw = Math.max(xw, textWidth(xt.get(xt.size() - 1), xs));
        }
        // plot area: the content less the room the labels take
        area = contentRect();
        if (xAxis.isEnabled() && h) area.left += xw + gap;
        else if (xAxis.isEnabled()) area.bottom -= lineHeight(xs) + gap;
        for (YAxis a : new YAxis[]{axisLeft, axisRight}) {
            float w = a.isEnabled() ? lh + gap : 0;
            for (float v : h ? new ArrayList<Float>() : ticks(a, range(a)))
                w = Math.max(w, textWidth(format(a.getValueFormatter(), v), 10) + gap);
            if (h && a == axisLeft) area.top += w; else if (h) area.bottom -= w;
            else if (a == axisLeft) area.left += w; else area.right -= w;
        }
        if (h) area.right -= dp(10); else area.top += lh / 2; // room for half an end label
        if (area.width() <= 0 || area.height() <= 0) return;
        for (YAxis a : new YAxis[]{axisLeft, axisRight}) {
            float[] r = range(a);
            boolean left = a == axisLeft;
            for (float v : ticks(a, r)) {
                String t = format(a.getValueFormatter(), v);
                if (h) drawText(c, t, vPx(v, r), left ? area.top - gap - lh / 2 : area.bottom + gap + lh / 2,
                        10, Color.DKGRAY, Align.CENTER);
                else drawText(c, t, left ? area.left - gap : area.right + gap, vPx(v, r),
                        10, Color.DKGRAY, left ? Align.RIGHT : Align.LEFT);
            }
        }
        for (int j = 0; xAxis.isEnabled() && j < first.size(); j++) {
            float p = xPx(grouped ? fromX + (j + 0.5f) * groupWidth() : first.get(j).getX());
            if (h) drawText(c, xt.get(j), area.left - gap, p, xs, Color.DKGRAY, Align.RIGHT);
            else drawText(c, xt.get(j), p, area.bottom + gap + lineHeight(xs) / 2, xs, Color.DKGRAY, Align.CENTER);
        }
        // the bars, each followed by its value
        float[] r = range(axisLeft);
        float base = vPx(0, r);
        for (int k = 0; k < d.getDataSetCount(); k++) {
            BarDataSet s = d.getDataSetByIndex(k);
            for (int j = 0; j < s.getEntryCount(); j++) {
                float y = s.getEntryForIndex(j).getY(), top = vPx(y * getPhase(), r), vs = s.getValueTextSize();
                float c0 = xPx(barX(k, j) - bw / 2), c1 = xPx(barX(k, j) + bw / 2);
                paint.setColor(s.getColor(j));
                if (h) c.drawRect(Math.min(base, top), c0, Math.max(base, top), c1, paint);
                else c.drawRect(c0, Math.min(base, top), c1, Math.max(base, top), paint);
                String t = s.isDrawValuesEnabled() ? format(s.getValueFormatter(), y) : null;
                if (h) drawText(c, t, top + gap, (c0 + c1) / 2, vs, s.getValueTextColor(), Align.LEFT);
                else drawText(c, t, (c0 + c1) / 2, top - gap - lineHeight(vs) / 2, vs, s.getValueTextColor(), Align.CENTER);
            }
        }
    }
}
