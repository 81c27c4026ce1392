/*
 * Shows a paged list of surveys with their creator and location. Page 1 loads on view creation and
 * later pages come through loadMoreItems. The pagination state and loading flag feed the
 * NavigationBaseFragment overrides. Pull-to-refresh drops any pending request, asks for page 1
 * again and empties the list. Row taps arrive through the adapter's listeners. A file tap opens
 * PdfActivity2 with the survey id and name. A location tap opens LocationActivity with latitude,
 * longitude and name.
 */
package com.pritafen.kokpitadmin.view.fragment.navigationfragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hlab.animatedPullToRefresh.AnimatedPullToRefreshLayout;
import com.pritafen.kokpitadmin.R;
import com.pritafen.kokpitadmin.api.AccessToken;
import com.pritafen.kokpitadmin.api.Api;
import com.pritafen.kokpitadmin.model.ResponseMeta;
import com.pritafen.kokpitadmin.ui.adapter.SurveyListAdapter;
import com.pritafen.kokpitadmin.view.activity.LocationActivity;
import com.pritafen.kokpitadmin.view.activity.PdfActivity2;
import com.pritafen.kokpitadmin.view.fragment.NavigationBaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SurveysFragment extends NavigationBaseFragment implements AnimatedPullToRefreshLayout.OnRefreshListener,
    SurveyListAdapter.OnFileClickListener, SurveyListAdapter.OnLocationClickListener {

  //adapter
  private SurveyListAdapter surveyListAdapter;

  //rx
  private Disposable disposable;

  //pagination
  private boolean isLoading;
  /**
   * Null until the first page arrives; replaced only on success, so a failed page leaves the
   * previous state in place.
   */
  private ResponseMeta.Pagination pagination;
  private LinearLayoutManager linearLayoutManager;


  //ui
  @BindView(R.id.rv)
  RecyclerView rv;
  @BindView(R.id.loadingContainer)
  View loadingContainer;

  public SurveysFragment() {
    // Required empty public constructor
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.activity_survey, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    ButterKnife.bind(this, view);
    super.onViewCreated(view, savedInstanceState);
    ((AnimatedPullToRefreshLayout) view.findViewById(R.id.pullToRefresh)).setOnRefreshListener(this);


    surveyListAdapter = new SurveyListAdapter();
    // Both click listeners are set before the adapter goes into the RecyclerView, so taps reach
    // this fragment from the first rows on.
    surveyListAdapter.setmFileClickListener(this);
    surveyListAdapter.setmLocationClickListener(this);
    linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);

    rv.setLayoutManager(linearLayoutManager);
    rv.setAdapter(surveyListAdapter);

    // The full loading view covers the list until page 1 answers; both callbacks hide it.
    loadingContainer.setVisibility(View.VISIBLE);
    getPageRequest(1);

  }

  /**
   * Shows the footer and sets isLoading before the request; both callbacks reset the flag and
   * remove the footer, so paging can continue after an error.
   */
  private void getPageRequest(int page) {

    surveyListAdapter.addLoadingFooter();
    isLoading = true;
    // The include list "createdBy,location" and the page number go to the survey endpoint.
    // Callbacks run on the main thread because they change the adapter and views.
    disposable = AccessToken.call(getContext(),
        Api.getInstance().dashboard().getSurveyData("createdBy,location", page))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          isLoading = false;
          surveyListAdapter.removeLoadingFooter();
          loadingContainer.setVisibility(View.GONE);

          // Stored before the rows are added, so the paging checks describe the page just
          // appended.
          pagination = response.meta.getPagination();
          surveyListAdapter.addAll(response.data);
          surveyListAdapter.notifyDataSetChanged();
        }, e -> {

          isLoading = false;
          surveyListAdapter.removeLoadingFooter();
          loadingContainer.setVisibility(View.GONE);
          Toast.makeText(getContext(), R.string.UNKOWN_ERROR, Toast.LENGTH_SHORT).show();
        });
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  protected View passScrollView() {
    return rv;
  }

  @Override
  protected void loadMoreItems() {
    // Asks for the page after the last loaded one, e.g. currentPage 1 leads to page 2; this relies
    // on pagination being set by an earlier page.
    getPageRequest(pagination.currentPage + 1);
  }

  @Override
  public int getTotalPageCount() {
    return pagination != null ? pagination.totalPages : 0;
  }

  @Override
  public int getTotalItemCount() {
    return pagination != null ? pagination.total : 0;
  }

  @Override
  public boolean isLastPage() {
    // No pagination yet counts as the last page; currentPage 5 of totalPages 5 also ends paging.
    return pagination == null || pagination.currentPage == pagination.totalPages;
  }

  @Override
  public boolean isLoading() {
    return isLoading;
  }

  @Override
  public LinearLayoutManager passLinearLayoutManager() {
    return linearLayoutManager;
  }

  @Override
  public void onRefresh() {
    // The page-1 result is delivered later through the main-thread scheduler. clear() therefore
    // runs first, and the new page fills the emptied list. A page still on its way would land in
    // the refreshed list, so it is dropped first.
    if (disposable != null) disposable.dispose();
    getPageRequest(1);
    surveyListAdapter.clear();
  }

  @Override
  public void onDestroy() {
    // Disposing keeps a late response from touching views after the fragment is destroyed.
    if (disposable != null && !disposable.isDisposed()) disposable.dispose();
    super.onDestroy();
  }


  @Override
  public void onFileClicked(int id, String surveyName) {

    // The extras "id" and "surveyName" must match the keys the opened activity reads.
    Intent i = new Intent(getActivity(), PdfActivity2.class);
    i.putExtra("id", id);
    i.putExtra("surveyName", surveyName);
    startActivity(i);
  }

  @Override
  public void onLocationClicked(String lat, String lng, String locationName) {
    // Coordinates are passed on as the strings received from the adapter, without parsing.
    Intent i = new Intent(getActivity(), LocationActivity.class);
    i.putExtra("lat", lat);
    i.putExtra("lng", lng);
    i.putExtra("locationName", locationName);
    startActivity(i);
  }

  @Override
  protected boolean isPaginattion() {
    return true;
  }

}
