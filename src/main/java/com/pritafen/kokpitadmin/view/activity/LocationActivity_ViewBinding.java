/*
 * ButterKnife binder for LocationActivity. The constructor fills the two TextView fields and wires
 * the openMap click. unbind clears all of them again, and it may run only once per binder.
 */
package com.pritafen.kokpitadmin.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritafen.kokpitadmin.R;

/**
 * Connects LocationActivity's fields and map click handler to views.
 */
public class LocationActivity_ViewBinding implements Unbinder {
  private LocationActivity target;

  private View openMapView;

  public LocationActivity_ViewBinding(LocationActivity target) {
    // Looks views up in the decor view, which holds the layout only after setContentView;
    // LocationActivity.onCreate binds after setting it.
    this(target, target.getWindow().getDecorView());
  }

  public LocationActivity_ViewBinding(final LocationActivity target, View source) {
    this.target = target;

    // A required lookup: an id missing from the layout throws IllegalStateException naming the
    // field, instead of leaving the field null.
    target.locationTitle = Utils.findRequiredViewAsType(source, R.id.locationTitle, "field 'locationTitle'", TextView.class);
    target.coordinates = Utils.findRequiredViewAsType(source, R.id.coordinates, "field 'coordinates'", TextView.class);
    openMapView = Utils.findRequiredView(source, R.id.openMap, "method 'openMap'");
    // The debouncing listener ignores further clicks until a posted reset runs on the main thread,
    // so a double tap opens the map once.
    openMapView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMap();
      }
    });
  }

  @Override
  public void unbind() {
    LocationActivity target = this.target;
    // A second unbind throws rather than silently clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationTitle = null;
    target.coordinates = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    openMapView.setOnClickListener(null);
    openMapView = null;
  }
}
