/*
 * Only getItem differs from TabsAdapter; the count, the shared data and the resume-only-current
 * behaviour are inherited.
 */
package com.pritafen.kokpitadmin.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pritafen.kokpitadmin.model.DashboardResponse;
import com.pritafen.kokpitadmin.view.fragment.chartsfragment.MonthlyCompletedSurveysFragment2;
import com.pritafen.kokpitadmin.view.fragment.chartsfragment.MonthlyTourStatuses2;
import com.pritafen.kokpitadmin.view.fragment.chartsfragment.ToursPerMonthFragment2;
import com.pritafen.kokpitadmin.view.fragment.chartsfragment.WorkingGuardsChartFragment2;

/**
 * The dashboard's grid pages: at each position the grid of the report that TabsAdapter charts
 * there.
 */
public class TabsAdapter2 extends TabsAdapter {
    public TabsAdapter2(FragmentManager fm, int count, DashboardResponse data) {
        // Nothing is added; the manager, page count and data all go to TabsAdapter.
        super(fm, count, data);
    }

    @Override
    public Fragment getItem(int position) {
        // The default branch covers position 3 and above, as in TabsAdapter, so both pagers stay
        // aligned page for page.
        switch (position) {
            case 0:
                return WorkingGuardsChartFragment2.newInstance(data);
            case 1:
                return ToursPerMonthFragment2.newInstance(data);
            case 2:
                return MonthlyCompletedSurveysFragment2.newInstance(data);
            default:
                return MonthlyTourStatuses2.newInstance(data);
        }
    }
}
