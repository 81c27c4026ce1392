/*
 * Binds TextInputDialog's message view and its two buttons by id under the dialog window's decor
 * view. Taps on yesButton go to yesClick and taps on noButton go to noButton. unbind clears those
 * fields and listeners and throws if it is called a second time.
 */
package com.pritafen.kokpitadmin.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritafen.kokpitadmin.R;

public class TextInputDialog_ViewBinding implements Unbinder {
  private TextInputDialog target;

  private View yesButtonView;

  private View noButtonView;

  public TextInputDialog_ViewBinding(TextInputDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public TextInputDialog_ViewBinding(final TextInputDialog target, View source) {
    this.target = target;

    View view;
    // Lookups throw if an id is missing from the layout or the view isn't of the requested class.
    target.textDialog = Utils.findRequiredViewAsType(source, R.id.dialogText, "field 'textDialog'", TextView.class);
    view = Utils.findRequiredView(source, R.id.yesButton, "field 'left' and method 'yesClick'");
    target.left = Utils.castView(view, R.id.yesButton, "field 'left'", Button.class);
    // Kept so unbind can remove the listener later.
    yesButtonView = view;
    // Debounced, so repeat taps before the first one is handled don't call the handler again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.noButton, "field 'right' and method 'noButton'");
    target.right = Utils.castView(view, R.id.noButton, "field 'right'", Button.class);
    noButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noButton();
      }
    });
  }

  @Override
  public void unbind() {
    TextInputDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so a repeated unbind fails at the check above.
    this.target = null;

    target.textDialog = null;
    target.left = null;
    target.right = null;

    yesButtonView.setOnClickListener(null);
    yesButtonView = null;
    noButtonView.setOnClickListener(null);
    noButtonView = null;
  }
}
