// Stand-in for AnimatedPullToRefreshLayout, which no registry serves: androidx's
// SwipeRefreshLayout that ends its spinner itself once the listener has run.
package com.hlab.animatedPullToRefresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** A pull-to-refresh layout around a list. */
public class AnimatedPullToRefreshLayout extends SwipeRefreshLayout {
    /** Told when the user pulls to refresh. */
    public interface OnRefreshListener {
        /** The user pulled; the spinner ends when this returns. */
        void onRefresh();
    }

    private OnRefreshListener listener;

    public AnimatedPullToRefreshLayout(Context context) { this(context, null); }

    public AnimatedPullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(() -> {
            if (listener != null) listener.onRefresh();
            setRefreshing(false);
        });
    }

    /** The listener to run on each pull. */
    public void setOnRefreshListener(OnRefreshListener l) { listener = l; }
}
