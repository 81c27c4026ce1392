/*
 * Binds five HomeFragment fields to views of the inflated layout by id: the statistics list, the
 * loading view, both pagers and the dot tabs. unbind sets those fields to null again. Each
 * instance serves one target, and unbind may run only once.
 */
package com.pritafen.kokpitadmin.view.fragment.navigationfragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pritafen.kokpitadmin.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, naming the
    // field in the message.
    target.statisticsRv = Utils.findRequiredViewAsType(source, R.id.statisticsRv, "field 'statisticsRv'", RecyclerView.class);
    target.loadingContainer = Utils.findRequiredView(source, R.id.loadingContainer, "field 'loadingContainer'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.view_pager2, "field 'viewPager2'", ViewPager.class);
    target.tabsLayout = Utils.findRequiredViewAsType(source, R.id.tabDots, "field 'tabsLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the fields, so a second unbind fails at the check above.
    this.target = null;

    target.statisticsRv = null;
    target.loadingContainer = null;
    target.viewPager = null;
    target.viewPager2 = null;
    target.tabsLayout = null;
  }
}
