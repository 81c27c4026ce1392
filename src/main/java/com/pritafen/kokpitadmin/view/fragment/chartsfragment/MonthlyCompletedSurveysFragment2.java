/*
 * Lists this month's completed-survey items in a two-column grid instead of a chart. It reads the
 * DashboardResponse from its arguments and takes the data of the report whose title equals the
 * localized completed-surveys string. That list goes to ChartItemAdapter; with no matching report
 * the grid gets an empty list.
 */
package com.pritafen.kokpitadmin.view.fragment.chartsfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritafen.kokpitadmin.R;
import com.pritafen.kokpitadmin.model.ChartData;
import com.pritafen.kokpitadmin.model.Dashboard;
import com.pritafen.kokpitadmin.model.DashboardResponse;
import com.pritafen.kokpitadmin.ui.adapter.ChartItemAdapter;

import java.util.ArrayList;

public class MonthlyCompletedSurveysFragment2 extends SimpleFragment{

    private static final String ARG_DATA= "ARG_DATA";

    RecyclerView rv;
    private ChartItemAdapter adapter;

    public MonthlyCompletedSurveysFragment2(){

    }

    /**
     * Stores the response as a Serializable argument that onViewCreated reads back; the bare
     * constructor leaves it missing.
     */
    public static MonthlyCompletedSurveysFragment2 newInstance(DashboardResponse data) {
        MonthlyCompletedSurveysFragment2 fragment = new MonthlyCompletedSurveysFragment2();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pie2, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        DashboardResponse data = (DashboardResponse) getArguments().getSerializable(ARG_DATA);
        rv = rootView.findViewById(R.id.workingGuards);

        ArrayList<Dashboard> categories = data.reports;
        ArrayList<ChartData> chartData = new ArrayList<>();

        // Same lookup as the chart version: there is no break, so the last report with the title
        // wins.
        for(int i=0; i<categories.size(); i++){
            Dashboard d = categories.get(i);
            if(d.title.equals(getString(R.string.COMPLETED_SURVEYS_OF_THIS_MONTH))){
                chartData = d.data;
            }
        }

        adapter = new ChartItemAdapter(chartData);
        // Two columns, so items fill each row two at a time.
        rv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rv.setAdapter(adapter);

    }

}
