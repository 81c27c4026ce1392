/*
 * Shows a paged, vertical list of attendance records. Page 1 loads when the view is created, and
 * each later page is appended through loadMoreItems. Every request asks for one page with user,
 * location and shift included and adds the rows to AttendanceAdapter. It then stores the reply's
 * pagination, which getTotalPageCount, getTotalItemCount and isLastPage report back to
 * NavigationBaseFragment. isLoading is true and a loading footer shows while a request is in
 * flight. The disposable of the latest request is released in onDestroy.
 */
package com.pritafen.kokpitadmin.view.fragment.navigationfragment;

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

import com.pritafen.kokpitadmin.R;
import com.pritafen.kokpitadmin.api.AccessToken;
import com.pritafen.kokpitadmin.api.Api;
import com.pritafen.kokpitadmin.model.ResponseMeta;
import com.pritafen.kokpitadmin.ui.adapter.AttendanceAdapter;
import com.pritafen.kokpitadmin.view.fragment.NavigationBaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AttendanceFragment extends NavigationBaseFragment {

    //adapter
    private AttendanceAdapter attendanceAdapter;

    //rx
    private Disposable disposable;

    //pagination
    private boolean isLoading = false;
    /**
     * Null until the first page arrives, and replaced by each successful response, so it describes
     * the latest page that loaded successfully.
     */
    private ResponseMeta.Pagination pagination;
    private LinearLayoutManager linearLayoutManager;

    //ui
    @BindView(R.id.rv2)
    RecyclerView rv;
    @BindView(R.id.loadingContainer)
    View loadingContainer;


    public AttendanceFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_attendance, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // rv is bound before super.onViewCreated runs, so passScrollView returns the RecyclerView
        // and not null if it is reached from there.
        ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);


        linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        attendanceAdapter = new AttendanceAdapter();

        rv.setLayoutManager(linearLayoutManager);
        rv.setAdapter(attendanceAdapter);

        // The full loading view covers the empty list until page 1 answers; both the success and
        // the error callback hide it again.
        loadingContainer.setVisibility(View.VISIBLE);
        getPageRequest(1);
    }
    @Override
    protected View passScrollView() {
        return rv;
    }

    @Override
    protected void loadMoreItems() {
        // Requests the page after the last one loaded, e.g. currentPage 2 asks for page 3; it
        // expects pagination to be set by an earlier successful page.
        getPageRequest(pagination.currentPage+1);
    }
    @Override
    public int getTotalPageCount() {
        return pagination!=null?pagination.totalPages:0;
    }

    @Override
    public int getTotalItemCount() {
        return pagination!=null?pagination.total:0;
    }

    @Override
    public boolean isLastPage() {
        // With no pagination yet this reports the last page; with pagination, currentPage 3 of
        // totalPages 3 also ends paging.
        return pagination==null || pagination.currentPage==pagination.totalPages;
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
    protected boolean isPaginattion() {
        return true;
    }

    /**
     * On success the footer and overlay are removed, pagination is replaced and the rows are
     * appended. On failure only the cleanup and a toast happen, so pagination stays as it was and
     * the next loadMoreItems asks for the same page again.
     */
    private void getPageRequest(int page) {

        attendanceAdapter.addLoadingFooter();
        isLoading =true;
        // Work runs on the io scheduler and the callbacks on the main thread, because they change
        // the adapter and views; the field is overwritten, so onDestroy only disposes the latest
        // request.
        disposable = AccessToken.call(getContext(), Api.getInstance().dashboard()
                .getAttendance(page,"user,location,shift"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                  isLoading = false;
                  attendanceAdapter.removeLoadingFooter();
                  loadingContainer.setVisibility(View.GONE);

                  pagination = response.meta.getPagination();
                  attendanceAdapter.addAll(response.data);
                  attendanceAdapter.notifyDataSetChanged();
                }, e -> {

                  isLoading = false;
                  attendanceAdapter.removeLoadingFooter();
                  loadingContainer.setVisibility(View.GONE);
                  Toast.makeText(getContext(), R.string.UNKOWN_ERROR, Toast.LENGTH_SHORT).show();
                });
    }

    @Override
    public void onDestroy() {
        // Disposing keeps a late response from touching the adapter and views after the fragment
        // is destroyed.
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
        super.onDestroy();
    }
}
