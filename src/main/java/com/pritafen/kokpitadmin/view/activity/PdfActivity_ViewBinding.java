/*
 * ButterKnife binder for PdfActivity. It fills the toolbar, its title text, the loading overlay
 * and the share icon, and routes taps on that icon to share(). unbind clears every field and the
 * listener, and may run only once.
 */
package com.pritafen.kokpitadmin.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritafen.kokpitadmin.R;

/**
 * Connects PdfActivity's fields and share click handler to views; PdfActivity2 binds through it
 * too.
 */
public class PdfActivity_ViewBinding implements Unbinder {
  private PdfActivity target;

  private View shareView;

  public PdfActivity_ViewBinding(PdfActivity target) {
    // Views are found in the decor view, so binding must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public PdfActivity_ViewBinding(final PdfActivity target, View source) {
    this.target = target;

    // One local serves the share view, which is both a field and a click target, so it is looked
    // up only once.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.loadingContainer = Utils.findRequiredView(source, R.id.loadingContainer, "field 'loadingContainer'");
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbarText, "field 'toolbarText'", TextView.class);
    // A single required lookup backs both the share field and its click handler.
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'share'");
    // castView throws IllegalStateException if the view with this id is not an ImageView.
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    shareView = view;
    // The debouncing listener ignores taps until a posted reset runs, so a quick double tap calls
    // share() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override
  public void unbind() {
    PdfActivity target = this.target;
    // Throws on a second unbind rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.loadingContainer = null;
    target.toolbarText = null;
    target.share = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
