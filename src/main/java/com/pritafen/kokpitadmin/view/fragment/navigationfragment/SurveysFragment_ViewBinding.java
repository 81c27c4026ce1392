/*
 * Binds SurveysFragment's rv and loadingContainer to views of the inflated layout by id and clears
 * them on unbind; the pull-to-refresh view is not bound here.
 */
package com.pritafen.kokpitadmin.view.fragment.navigationfragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritafen.kokpitadmin.R;

public class SurveysFragment_ViewBinding implements Unbinder {
  private SurveysFragment target;

  @UiThread
  public SurveysFragment_ViewBinding(SurveysFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerView.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.loadingContainer = Utils.findRequiredView(source, R.id.loadingContainer, "field 'loadingContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SurveysFragment target = this.target;
    if (target == null) {
      // A second unbind throws here because target is cleared on the first.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rv = null;
    target.loadingContainer = null;
  }
}
