/*
 * Binds the count and error TextViews of MonthlyCompletedSurveysFragment by id and clears them
 * again on unbind. The lookup throws when the layout lacks either id.
 */
package com.pritafen.kokpitadmin.view.fragment.chartsfragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritafen.kokpitadmin.R;

public class MonthlyCompletedSurveysFragment_ViewBinding implements Unbinder {
  private MonthlyCompletedSurveysFragment target;

  public MonthlyCompletedSurveysFragment_ViewBinding(MonthlyCompletedSurveysFragment target,
      View source) {
    this.target = target;

    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.error_data, "field 'error'", TextView.class);
  }

  @Override
  public void unbind() {
    MonthlyCompletedSurveysFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind hits the check above and throws IllegalStateException.
    this.target = null;

    target.count = null;
    target.error = null;
  }
}
