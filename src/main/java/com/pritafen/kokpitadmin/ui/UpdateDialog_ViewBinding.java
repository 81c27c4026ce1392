package com.pritafen.kokpitadmin.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritafen.kokpitadmin.R;

/**
 * okBtn is bound as a TextView, so the layout may use any TextView subclass for it. Its click
 * calls okButton().
 */
public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  private View okButtonView;

  public UpdateDialog_ViewBinding(UpdateDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdateDialog_ViewBinding(final UpdateDialog target, View source) {
    this.target = target;

    View view;
    target.textDialog = Utils.findRequiredViewAsType(source, R.id.dialogText, "field 'textDialog'", TextView.class);
    view = Utils.findRequiredView(source, R.id.okBtn, "field 'okBtn' and method 'okButton'");
    target.okBtn = Utils.castView(view, R.id.okBtn, "field 'okBtn'", TextView.class);
    okButtonView = view;
    // Debounced, so a second tap before the first is handled doesn't run okButton() again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.okButton();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateDialog target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textDialog = null;
    target.okBtn = null;

    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
