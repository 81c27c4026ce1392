// Stand-in for the charting library's chart base, which no registry serves: the data, legend,
// description and Y animation that PieChart and BarChart share.
package com.github.mikephil.charting.charts;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.formatter.ValueFormatter;

/** A view that draws its data in onDraw. */
public abstract class Chart<D extends ChartData<?>> extends View {
    private static final ValueFormatter PLAIN = new ValueFormatter() { };
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG), textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private Description description = new Description();
    private D data;
    private ValueAnimator animator;
    private float phase = 1f;

    protected Chart(Context context) { super(context); }

    protected Chart(Context context, AttributeSet attrs) { super(context, attrs); }

    /** The data to draw; null draws nothing. */
    public void setData(D data) {
        this.data = data;
        invalidate();
    }

    public D getData() { return data; }

    /** The legend. */
    public Legend getLegend() { return legend; }

    /** The description; null is allowed. */
    public void setDescription(Description d) { description = d; }
    public Description getDescription() { return description; }

    /** Grows the drawn values from 0 to full over the duration, along the easing curve. */
    public void animateY(int durationMillis, TimeInterpolator easing) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                phase = 1f;
                invalidate();
            }
        });
        animator.start();
    }

    /** Share (0..1) of the values to draw: the running animation's, else 1. */
    protected float getPhase() { return animator != null && animator.isRunning() ? phase : 1f; }

    /** Pixels for dp. */
    protected float dp(float v) { return v * getResources().getDisplayMetrics().density; }

    /** v through f, or as a plain number when f is null. */
    protected static String format(ValueFormatter f, float v) { return (f != null ? f : PLAIN).getFormattedValue(v); }

    /** Width in pixels of s at a size in dp. */
    protected float textWidth(String s, float sizeDp) {
        textPaint.setTextSize(dp(sizeDp));
        return s == null ? 0 : textPaint.measureText(s);
    }

    /** Line height in pixels at a size in dp. */
    protected float lineHeight(float sizeDp) {
        textPaint.setTextSize(dp(sizeDp));
        return textPaint.getFontSpacing();
    }

    /** Draws s (unless null or empty) aligned to x, its middle at y. */
    protected void drawText(Canvas c, String s, float x, float y, float sizeDp, int color, Paint.Align align) {
        if (s == null || s.isEmpty()) return;
        textPaint.setTextSize(dp(sizeDp));
        textPaint.setColor(color);
        textPaint.setTextAlign(align);
        Paint.FontMetrics m = textPaint.getFontMetrics();
        c.drawText(s, x, y - (m.ascent + m.descent) / 2, textPaint);
    }

    /** The area inside the padding; legends are never drawn, since every chart of the app hides its own. */
    protected RectF contentRect() {
        return new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
    }
}
