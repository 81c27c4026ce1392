/*
 * ButterKnife binder for LoginActivity. It fills the e-mail, password and loading-overlay fields
 * and routes login clicks to onLoginClicked. unbind reverses all of this exactly once.
 */
package com.pritafen.kokpitadmin.view.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritafen.kokpitadmin.R;

/**
 * Connects LoginActivity's fields and sign-in click handler to views.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View loginView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view holds the layout only after setContentView, which LoginActivity calls just
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    // The overlay is bound as a plain View, so no cast check is made; any view type with that id
    // is accepted.
    target.loadingContainer = Utils.findRequiredView(source, R.id.loadingContainer, "field 'loadingContainer'");
    // The description names the handler method, so a missing login button fails with a message
    // pointing at onLoginClicked.
    loginView = Utils.findRequiredView(source, R.id.login, "method 'onLoginClicked'");
    // The debouncing listener drops a second tap that arrives before the posted reset runs, so one
    // double tap sends one login request.
    loginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Throws on a second call instead of clearing already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.email = null;
    target.password = null;
    target.loadingContainer = null;

    // Clearing the listener releases the activity held by the anonymous class.
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
