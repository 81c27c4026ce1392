/*
 * Shows a dashboard built from one request made when the view is created. The response fills a
 * horizontal statistics list and two ViewPagers, each given a page count of 4, and a TabLayout of
 * dots follows the first pager. Two page-change listeners copy scrolling between the pagers so
 * they move together. When either pager stops, it snaps the other to the same page. A failure
 * shows a MessageDialog with the server's message when one can be read. The request's disposable
 * and the dialog are released in onDestroy.
 */
package com.pritafen.kokpitadmin.view.fragment.navigationfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.pritafen.kokpitadmin.R;
import com.pritafen.kokpitadmin.api.AccessToken;
import com.pritafen.kokpitadmin.api.Api;
import com.pritafen.kokpitadmin.api.RetrofitException;
import com.pritafen.kokpitadmin.model.ErrorResponse;
import com.pritafen.kokpitadmin.ui.MessageDialog;
import com.pritafen.kokpitadmin.ui.adapter.StatisticsAdapter;
import com.pritafen.kokpitadmin.ui.adapter.TabsAdapter;
import com.pritafen.kokpitadmin.ui.adapter.TabsAdapter2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class HomeFragment extends Fragment {
  private static final String ARG_DATA = "";

  @BindView(R.id.statisticsRv)
  RecyclerView statisticsRv;
  @BindView(R.id.loadingContainer)
  View loadingContainer;
  @BindView(R.id.view_pager)
  ViewPager viewPager;
  @BindView(R.id.view_pager2)
  ViewPager viewPager2;
  @BindView(R.id.tabDots)
  TabLayout tabsLayout;

  TabsAdapter2 adapter2;
  TabsAdapter viewPagerAdapter;

  private StatisticsAdapter adapter;
  private Disposable disposable;
  private MessageDialog messageDialog;

  public static HomeFragment newInstance(String data) {
    HomeFragment fragment = new HomeFragment();
    Bundle args = new Bundle();
    args.putString(ARG_DATA, data);
    fragment.setArguments(args);
    return fragment;
  }

  public HomeFragment() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_home, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    // Created before the request starts so the error callback can show it.
    messageDialog = new MessageDialog(getContext());
    // Only the layout manager is set here; the adapter is attached once the data arrives.
    statisticsRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

    getDashboardDataRequest();
  }

  private void getDashboardDataRequest() {
    loadingContainer.setVisibility(View.VISIBLE);
    disposable = AccessToken.call(getContext(), Api.getInstance().dashboard().getDashboardData()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          viewPagerAdapter = new TabsAdapter(getChildFragmentManager(), 4,
              response);
          viewPager.setAdapter(viewPagerAdapter);
          // With autoRefresh true the dot tabs are rebuilt from the pager's adapter and follow
          // later changes to its data.
          tabsLayout.setupWithViewPager(viewPager, true);

          loadingContainer.setVisibility(View.GONE);

          adapter = new StatisticsAdapter(response.statistics_count);
          statisticsRv.setAdapter(adapter);
          adapter.notifyDataSetChanged();
          // Replays the list's layout animation, if the layout defines one, for the newly set
          // items.
          statisticsRv.scheduleLayoutAnimation();

          adapter2 = new TabsAdapter2(getChildFragmentManager(), 4, response);

          viewPager2.setAdapter(adapter2);
          
          // keep both pagers scrolled in step while the user drags one of them
          viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Tracks this pager's own drag state. Offsets are copied only while this pager is
            // dragging or settling. A pager that is only being moved by the other's scrollTo stays
            // idle, so it does not copy the offset back.
            private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
              
              if (mScrollState == ViewPager.SCROLL_STATE_IDLE) return;
              
              // Only the horizontal offset is copied; viewPager2 keeps its own vertical offset.
              viewPager2.scrollTo(viewPager.getScrollX(), viewPager2.getScrollY());

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
              mScrollState=state;
              if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Jumps the other pager to this page without animation, so both end on the same
                // whole page after copied offsets.
                viewPager2.setCurrentItem(viewPager.getCurrentItem(), false);
              }
            }
          });

          viewPager2.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

              if (mScrollState == ViewPager.SCROLL_STATE_IDLE) return;

              viewPager.scrollTo(viewPager2.getScrollX(), viewPager.getScrollY());
              // The dots are tied to viewPager only, so this also moves the indicator when the
              // drag happens on viewPager2.
              tabsLayout.setScrollPosition(viewPager2.getCurrentItem(), 0f, true);

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
              mScrollState=state;
              if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Same snap in the other direction, so whichever pager was dragged decides the
                // final page of both.
                viewPager.setCurrentItem(viewPager2.getCurrentItem(), false);
              }
            }
          });
        }, e -> {

          loadingContainer.setVisibility(View.GONE);
          messageDialog.show();
          messageDialog.setTitle(getString(R.string.AUTH_ERROR));
          messageDialog.setButtonText(getString(R.string.CLOSE));
          // The title is AUTH_ERROR for every failure; the content is the server message when
          // errorResponse() returns one, otherwise the generic unknown-error text.
          ErrorResponse errorResponse = ((RetrofitException)e).errorResponse();
          if(errorResponse != null){
            messageDialog.setContent(errorResponse.getMessage());
          } else {
            messageDialog.setContent(getString(R.string.UNKOWN_ERROR));
          }
        });
  }

  @Override
  public void onDestroy() {
    // Stops the response from arriving after destruction; the dialog is dismissed as well so it
    // does not outlive the fragment.
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
    }
    super.onDestroy();
    if (messageDialog != null) messageDialog.dismiss();
  }
}
