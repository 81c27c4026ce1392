/*
 * Fills and clears the count and error text view fields of a ToursPerMonthFragment from its view,
 * as ButterKnife.bind does for the @BindView fields. The lookup throws if either id is missing
 * from the layout.
 */
package com.pritafen.kokpitadmin.view.fragment.chartsfragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritafen.kokpitadmin.R;

public class ToursPerMonthFragment_ViewBinding implements Unbinder {
  private ToursPerMonthFragment target;

  public ToursPerMonthFragment_ViewBinding(ToursPerMonthFragment target, View source) {
    this.target = target;

    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.error_data, "field 'error'", TextView.class);
  }

  @Override
  public void unbind() {
    ToursPerMonthFragment target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.count = null;
    target.error = null;
  }
}
