/*
 * Binds the count and error TextViews of MonthlyTourStatuses by id, throwing when the layout lacks
 * either, and unbind nulls them. A second unbind throws IllegalStateException, since target has
 * been cleared.
 */
package com.pritafen.kokpitadmin.view.fragment.chartsfragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritafen.kokpitadmin.R;

public class MonthlyTourStatuses_ViewBinding implements Unbinder {
  private MonthlyTourStatuses target;

  public MonthlyTourStatuses_ViewBinding(MonthlyTourStatuses target, View source) {
    this.target = target;

    // Both ids must exist in fragment_monthly_tour_stats, the layout MonthlyTourStatuses inflates.
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.error_data, "field 'error'", TextView.class);
  }

  @Override
  public void unbind() {
    MonthlyTourStatuses target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.count = null;
    target.error = null;
  }
}
