/*
 * Shows a pull-to-refresh list of tours that loads one page at a time and opens a PDF screen when
 * a file in the list is tapped. onViewCreated sets up the adapter and requests page 1. Each
 * response stores its pagination, which loadMoreItems, isLastPage and the page counts read back
 * for the base class's scroll paging. isLoading and the loading footer mark a request in flight. A
 * refresh cancels that request and starts again from page 1, and onDestroy cancels it for good.
 */
package com.pritafen.kokpitadmin.view.fragment.navigationfragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hlab.animatedPullToRefresh.AnimatedPullToRefreshLayout;
import com.pritafen.kokpitadmin.R;
import com.pritafen.kokpitadmin.api.AccessToken;
import com.pritafen.kokpitadmin.api.Api;
import com.pritafen.kokpitadmin.model.ResponseMeta;
import com.pritafen.kokpitadmin.ui.adapter.ActualTourAdapter;
import com.pritafen.kokpitadmin.view.activity.PdfActivity;
import com.pritafen.kokpitadmin.view.fragment.NavigationBaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ToursFragment extends NavigationBaseFragment implements AnimatedPullToRefreshLayout.OnRefreshListener, ActualTourAdapter.OnFileClickListener {

    /**
     * Holds only the most recent request, because each getPageRequest call overwrites it, so
     * onRefresh and onDestroy can cancel just that one.
     */
    private Disposable disposable;
    private ActualTourAdapter actualTourAdapter;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Set true when a request starts and false in both callbacks, and reported through
     * isLoading().
     */
    private boolean isLoading;
    @BindView(R.id.loadingContainer)
    View loadingContainer;

    private LinearLayoutManager linearLayoutManager;

    /**
     * Stays null until the first page arrives, and while it is null isLastPage returns true and
     * the counts return 0.
     */
    private ResponseMeta.Pagination pagination;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_actual_tours, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this,view);
        // The views are bound before the base setup runs, so rv is already set when it runs.
        super.onViewCreated(view, savedInstanceState);
        ((AnimatedPullToRefreshLayout) view.findViewById(R.id.pullToRefresh)).setOnRefreshListener(this);

        // recycler view


        actualTourAdapter = new ActualTourAdapter();
        actualTourAdapter.setmFileClickListener(this);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(linearLayoutManager);
        rv.setAdapter(actualTourAdapter);

        loadingContainer.setVisibility(View.VISIBLE);
        // Pages are numbered from 1, so this is the first page.
        getPageRequest(1);
    }

    private void getPageRequest(int currentPage) {

        actualTourAdapter.addLoadingFooter();

        isLoading=true;

        // Results are delivered on the main thread, so the callbacks can touch the adapter and
        // views directly.
        disposable = AccessToken.call(getContext(),
                Api.getInstance().dashboard().getActualTourDate("user,location,tour", currentPage))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {

                            isLoading=false;
                            // remove footer
                            actualTourAdapter.removeLoadingFooter();

                            // hide main loading
                            loadingContainer.setVisibility(View.GONE);
                            // Only a successful response updates pagination, so after an error the
                            // next loadMoreItems asks again for the page after the last one that
                            // arrived.
                            pagination = response.meta.getPagination();
                            // New items are appended to the list, and only onRefresh empties it.
                            actualTourAdapter.addAll(response.data);
                            actualTourAdapter.notifyDataSetChanged();



                        },
                        e -> {

                            // remove footer
                            actualTourAdapter.removeLoadingFooter();

                            // hide main loading
                            loadingContainer.setVisibility(View.GONE);
                            Toast.makeText(getContext(), R.string.UNKOWN_ERROR, Toast.LENGTH_SHORT).show();

                            isLoading = false;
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
    public void onFileClicked(int id, String name) {
        Intent intent = new Intent(getActivity(), PdfActivity.class);
        // The tapped file's id and name go to PdfActivity under the keys "id" and "surveyName".
        intent.putExtra("id", id);
        intent.putExtra("surveyName", name);
        startActivity(intent);
    }


    /////////////////////////////////////////////////
    /////////// PAGINATION
    /////////////////////////////////////////////////
    @Override
    protected boolean isPaginattion() {
        return true;
    }

    @Override
    protected View passScrollView() {
        return rv;
    }

    @Override
    protected void loadMoreItems() {
        // This asks for the page after the last one loaded, for example page 3 when currentPage is
        // 2, and it needs pagination to be non-null.
        getPageRequest(pagination.currentPage+1);
    }

    @Override
    public int getTotalPageCount() {
        return pagination!=null ? pagination.totalPages : 0;
    }

    @Override
    public int getTotalItemCount() {
        return pagination!=null ? pagination.total : 0;
    }

    @Override
    public boolean isLastPage() {
        // Paging stops once the current page equals the total, for example page 5 of 5.
        return pagination==null || pagination.currentPage == pagination.totalPages;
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
        // A page still on its way would land in the refreshed list, so it is dropped first.
        if (disposable != null) disposable.dispose();
        getPageRequest(1);
        // The response is posted to the main thread and runs only after this method returns, so
        // the list is emptied before page 1 is added.
        actualTourAdapter.clear();
    }

    @Override
    public void onDestroy() {
        // This stops the pending callbacks from reaching the adapter and views after the fragment
        // is destroyed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }


}
