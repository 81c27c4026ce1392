/*
 * Connects MessageDialog's annotated fields to views found by id under the dialog window's decor
 * view. Taps on the close and check-registration buttons are routed to their handlers. unbind
 * reverses this by nulling the fields and listeners, and it may run only once.
 */
package com.pritafen.kokpitadmin.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritafen.kokpitadmin.R;

public class MessageDialog_ViewBinding implements Unbinder {
  private MessageDialog target;

  private View btnCloseView;

  private View checkRegistrationView;

  public MessageDialog_ViewBinding(MessageDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageDialog_ViewBinding(final MessageDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent, and the typed lookups also throw if the
    // view has the wrong class; the quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'onButtonClicked'");
    target.btnClose = Utils.castView(view, R.id.btnClose, "field 'btnClose'", Button.class);
    // The clicked views are kept so unbind can detach their listeners.
    btnCloseView = view;
    // Debounced, so taps arriving before the first one is handled don't run the handler again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked();
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'tvContent'", TextView.class);
    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
    // loadingContainer is only shown and hidden, so it is taken as a plain View with no cast.
    target.loadingContainer = Utils.findRequiredView(source, R.id.loadingContainer, "field 'loadingContainer'");
    view = Utils.findRequiredView(source, R.id.checkRegistration, "field 'btnCheckRegistration' and method 'onCheckRegistrationClicked'");
    target.btnCheckRegistration = Utils.castView(view, R.id.checkRegistration, "field 'btnCheckRegistration'", Button.class);
    checkRegistrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckRegistrationClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MessageDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the exception above.
    this.target = null;

    target.tvTitle = null;
    target.btnClose = null;
    target.tvContent = null;
    target.linearlayout = null;
    target.loadingContainer = null;
    target.btnCheckRegistration = null;

    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    checkRegistrationView.setOnClickListener(null);
    checkRegistrationView = null;
  }
}
