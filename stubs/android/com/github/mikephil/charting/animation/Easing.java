// Stand-in for the charting library's Easing, which no registry serves: the easing curves that
// Chart.animateY takes, as Android TimeInterpolators.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

/** Easing curves for chart animations. */
public final class Easing {
    private Easing() {
    }

    /** Quadratic ease in and out: slow at both ends, fastest in the middle. */
    public static final TimeInterpolator EaseInOutQuad =
            t -> t < 0.5f ? 2 * t * t : 1 - 2 * (1 - t) * (1 - t);
}
