/*
 * Binds MainActivity's toolbar, drawer, navigation view, title text, language button and image
 * from a root view by id, and Utils fails when a required view is absent or has another type.
 * Clicks on the language button reach onChangeLanguageClicked through a debouncing listener, and
 * unbind reverses all of this.
 */
package com.pritafen.kokpitadmin.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.pritafen.kokpitadmin.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View languageView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the activity window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.toolbarText, "field 'toolbarText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.language, "field 'language' and method 'onChangeLanguageClicked'");
    target.language = Utils.castView(view, R.id.language, "field 'language'", Button.class);
    // Kept so unbind can detach the click listener after the field itself is cleared.
    languageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeLanguageClicked();
      }
    });
    target.img = Utils.findRequiredViewAsType(source, R.id.imgTool, "field 'img'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of doing nothing; target is cleared before the fields, so the
    // clearing runs only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.drawer = null;
    target.navigationView = null;
    target.toolbarText = null;
    target.language = null;
    target.img = null;

    languageView.setOnClickListener(null);
    languageView = null;
  }
}
