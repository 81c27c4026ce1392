/*
 * Attaches a scroll listener to the subclass's scroll view once the fragment's view exists. The
 * listener slides an optional second view out of sight while content scrolls down, asks for more
 * items near the end of a paginated list, and forwards each scroll event to the host activity.
 * Subclasses supply the scroll view, layout manager, paging state and load action through the
 * abstract methods. The host must implement FragmentScrollCallback, since onAttach casts it.
 */
package com.pritafen.kokpitadmin.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract  class NavigationBaseFragment extends Fragment {
    /**
     * Only a RecyclerView or a NestedScrollView is handled; any other type gets no listener.
     */
    protected abstract View passScrollView();

    //view that is slid out of sight while scrolling down

    protected View passOtherViewToAnimate() {
        return null;
    }

    public abstract boolean isLastPage();

    public abstract boolean isLoading();

    /**
     * Read on each scroll of a paginated list, so it must be the manager of the view from
     * passScrollView.
     */
    public abstract LinearLayoutManager passLinearLayoutManager();

    protected abstract void loadMoreItems();

    /**
     * When true, only a RecyclerView gets a listener, and that listener also checks paging; a
     * NestedScrollView gets none.
     */
    protected abstract boolean isPaginattion();

    public abstract int getTotalPageCount();

    public abstract int getTotalItemCount();


    /**
     * True while the passed view is slid out, so repeat requests for the current state are
     * skipped.
     */
    private boolean isFiltersBarHide = false;

    /**
     * Set in onAttach and cleared in onDetach, hence the null checks before each forward.
     */
    private FragmentScrollCallback mListener;



    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // The scroll view must already exist here, and each call adds one more listener.
        onScrollListener();
    }


    /**
     * A true isVisible hides the view by moving it up twice its height, e.g. 120 for a 60 px bar,
     * and false moves it back to 0. Unforced moves wait 100 ms and last 300 ms.
     */
    private void animatePassedView(boolean isVisible, boolean isForce) {
        if (passOtherViewToAnimate() == null) return;
        if (isFiltersBarHide && isVisible) return;
        if (!isFiltersBarHide && !isVisible) return;
        isFiltersBarHide = isVisible;
        int translationY = isVisible ? -(passOtherViewToAnimate().getHeight() * 2) : 0;
        passOtherViewToAnimate().animate().translationY(translationY).setStartDelay(isForce ? 0 : 100).setDuration(isForce ? 100 : 300).start();

    }


    public void onScrollListener() {
        if (isPaginattion()) {
            if (passScrollView() instanceof RecyclerView) {
                ((RecyclerView) passScrollView()).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        int visibleItemCount = passLinearLayoutManager().getChildCount();
                        int totalItemCount = passLinearLayoutManager().getItemCount();
                        int firstVisibleItemPosition = passLinearLayoutManager().findFirstVisibleItemPosition();

                        if (!isLoading() && !isLastPage()) {
                            // The sum reaches the item count once the last item is on screen: 10
                            // visible from position 40 of 50 gives 50 >= 50 and loads more. A
                            // negative position means nothing is laid out yet.
                            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                                    && firstVisibleItemPosition >= 0
                                    && getTotalItemCount() >= getTotalPageCount()) {
                                loadMoreItems();
                            }
                        }

                        // A downward move hides the passed view, and an upward or zero move shows
                        // it again.
                        if (dy > 0) {
                            animatePassedView(true, false);
                        } else {
                            animatePassedView(false, false);
                        }
                        if (mListener != null) mListener.onScrollChange(recyclerView, dx, dy);

                    }
                });
            }

        } else {
            if (passScrollView() instanceof RecyclerView) {
                ((RecyclerView) passScrollView()).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0) {
                            animatePassedView(true, false);
                        } else {
                            animatePassedView(false, false);
                        }
                        if (mListener != null) mListener.onScrollChange(recyclerView, dx, dy);
                    }
                });
            } else if (passScrollView() instanceof NestedScrollView) {
                ((NestedScrollView) passScrollView()).setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    // Here the absolute offset decides, so the view stays hidden until the content
                    // is back at the top.
                    if (scrollY > 0) {
                        animatePassedView(true, false);
                    } else {
                        animatePassedView(false, false);
                    }
                    // Unlike the RecyclerView branches, this forwards scroll positions rather than
                    // deltas.
                    if (mListener != null) mListener.onScrollChange(passScrollView(), scrollX, scrollY);
                });
            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host does not implement FragmentScrollCallback.
        mListener = (FragmentScrollCallback) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface FragmentScrollCallback {
        void onScrollChange(View scrollView, int dx, int dy);
    }

}
