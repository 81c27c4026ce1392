/*
 * Connects AttendanceFragment's rv and loadingContainer fields to views of an inflated layout and
 * clears them again; ButterKnife.bind(this, view) in the fragment performs the binding.
 */
package com.pritafen.kokpitadmin.view.fragment.navigationfragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritafen.kokpitadmin.R;

public class AttendanceFragment_ViewBinding implements Unbinder {
  private AttendanceFragment target;

  @UiThread
  public AttendanceFragment_ViewBinding(AttendanceFragment target, View source) {
    this.target = target;

    // Throws if no view with this id exists or it is not a RecyclerView; the string names the
    // field in that error.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv2, "field 'rv'", RecyclerView.class);
    target.loadingContainer = Utils.findRequiredView(source, R.id.loadingContainer, "field 'loadingContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceFragment target = this.target;
    // A second unbind fails here because target is cleared on the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rv = null;
    target.loadingContainer = null;
  }
}
