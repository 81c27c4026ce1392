/*
 * Builds the dashboard pager's pages on demand, each chart fragment getting the one
 * DashboardResponse handed in at construction. Positions 0 to 2 map to fixed reports, and every
 * position from 3 up yields the tour-status chart. A count above 4 therefore repeats that chart.
 */
package com.pritafen.kokpitadmin.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pritafen.kokpitadmin.model.DashboardResponse;
import com.pritafen.kokpitadmin.view.fragment.chartsfragment.MonthlyCompletedSurveysFragment;
import com.pritafen.kokpitadmin.view.fragment.chartsfragment.MonthlyTourStatuses;
import com.pritafen.kokpitadmin.view.fragment.chartsfragment.ToursPerMonthFragment;
import com.pritafen.kokpitadmin.view.fragment.chartsfragment.WorkingGuardsChartFragment;

/**
 * The dashboard's chart pages, one report each; TabsAdapter2 holds their grids at the same
 * positions.
 */
public class TabsAdapter extends FragmentPagerAdapter {
    private final int count;
    /**
     * Protected so that TabsAdapter2 passes the same response to its grid fragments; every page
     * shares this one object.
     */
    protected final DashboardResponse data;

    public TabsAdapter(FragmentManager fm, int count, DashboardResponse data) {
        // With this behaviour only the visible page is resumed; pages kept alongside it stay at
        // STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.count = count;
        this.data = data;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return WorkingGuardsChartFragment.newInstance(data);
            case 1:
                return ToursPerMonthFragment.newInstance(data);
            case 2:
                return MonthlyCompletedSurveysFragment.newInstance(data);
            default:
                return MonthlyTourStatuses.newInstance(data);
        }
    }

    @Override
    public int getCount() {
        // Set by the caller, not derived from data.reports; it alone decides how many pages the
        // pager shows.
        return count;
    }
}
