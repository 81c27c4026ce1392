/*
 * Lists the entries of the report whose title matches the attendance_guards string in a two-column
 * grid, using ChartItemAdapter over the entries taken from the response passed in through
 * newInstance. No chart or total is drawn here. The fragment must be created through newInstance,
 * because onViewCreated reads the response from its arguments and would fail on a null bundle.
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

public class WorkingGuardsChartFragment2 extends SimpleFragment {
    private static final String ARG_DATA = "ARG_DATA";
    RecyclerView rv;
    private ChartItemAdapter adapter;
    public WorkingGuardsChartFragment2() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pie2, container, false);
    }

    public static WorkingGuardsChartFragment2 newInstance(DashboardResponse data) {
        WorkingGuardsChartFragment2 fragment = new WorkingGuardsChartFragment2();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The grid is looked up directly rather than bound, so rv is only set once the view
        // exists.
        rv = view.findViewById(R.id.workingGuards);
        DashboardResponse response = (DashboardResponse) (getArguments().getSerializable(ARG_DATA));
        ArrayList<Dashboard> listChart= response.reports;
        ArrayList<ChartData> chartData=new ArrayList<>();
        // There is no break, so the last report with that title wins. With no match the adapter is
        // given an empty list.
        for (int i=0;i<listChart.size();i++)
        {
            if (listChart.get(i).title.equals(getString(R.string.attendance_guards)))
                chartData=listChart.get(i).data;
        }
        // create an adapter and show it in a grid layout with two columns
        adapter = new ChartItemAdapter(chartData);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rv.setAdapter(adapter);



    }


}
