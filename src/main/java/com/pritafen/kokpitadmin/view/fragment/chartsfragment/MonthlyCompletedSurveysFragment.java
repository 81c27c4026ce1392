/*
 * Shows this month's completed surveys as a horizontal bar chart, with their total in the count
 * view. onViewCreated binds the count and error views, then reads the DashboardResponse passed
 * through newInstance. It picks the report whose title matches the localized completed-surveys
 * string and builds one bar per item, summing the counts in the same loop. That sum also sets the
 * axis range, and a zero total swaps the chart for the error text.
 */
package com.pritafen.kokpitadmin.view.fragment.chartsfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.pritafen.kokpitadmin.R;
import com.pritafen.kokpitadmin.model.ChartData;
import com.pritafen.kokpitadmin.model.Dashboard;
import com.pritafen.kokpitadmin.model.DashboardResponse;
import com.pritafen.kokpitadmin.utility.MyValueFormatter2;

import java.util.ArrayList;

public class MonthlyCompletedSurveysFragment extends SimpleFragment{

    private static final String ARG_DATA= "ARG_DATA";

    private HorizontalBarChart chart;
    @BindView(R.id.error_data) TextView error;
    @BindView(R.id.count) TextView count;

    public MonthlyCompletedSurveysFragment(){

    }

    /**
     * Use this rather than the bare constructor: onViewCreated reads the response back from these
     * arguments and fails without them.
     */
    public static MonthlyCompletedSurveysFragment newInstance(DashboardResponse data) {
        MonthlyCompletedSurveysFragment fragment = new MonthlyCompletedSurveysFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pie, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Must run before count and error are touched, as it fills them.
        ButterKnife.bind(this, rootView);

        DashboardResponse data = (DashboardResponse) getArguments().getSerializable(ARG_DATA);
        chart = rootView.findViewById(R.id.column);

        // no description text
        chart.setDescription(null);
        chart.setPinchZoom(false);
        // disable zooming
        chart.setScaleEnabled(false);
        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);

        ArrayList<Dashboard> categories = data.reports;
        ArrayList<ChartData> chartData = new ArrayList<>();

        // There is no break, so when several reports share the title the last one wins. With none,
        // the empty list leads to a zero total and the error view.
        for(int i=0; i<categories.size(); i++){
            Dashboard d = categories.get(i);
            if(d.title.equals(getString(R.string.COMPLETED_SURVEYS_OF_THIS_MONTH))){
                chartData = d.data;
            }
        }

        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Integer> yVals = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();

        int sumCount = 0;

        // Bar i sits at x = i and takes xVals position i as its label through
        // IndexAxisValueFormatter. For example, items A:3, B:5, C:2 give bars at 0, 1 and 2 and a
        // total of 10.
        for (int i = 0; i < chartData.size(); i++) {
            yVals.add(chartData.get(i).count);
            xVals.add(chartData.get(i).name);
            entries.add(new BarEntry(i, yVals.get(i)));

            sumCount += chartData.get(i).count;
        }

        count.setText(String.valueOf(sumCount));
        colors.add(getResources().getColor(R.color.chart_blue));
        colors.add(getResources().getColor(R.color.chart_grey));
        colors.add(getResources().getColor(R.color.chart_red));
        colors.add(getResources().getColor(R.color.chart_light_blue));

        BarDataSet dataset = new BarDataSet(entries, "");
        // Four colors serve any number of bars: the chart library repeats the list, so a fifth bar
        // takes the first color again.
        dataset.setColors(colors);

        BarData barData = new BarData(dataset);
        barData.setValueTextSize(12f);
        barData.setValueFormatter(new MyValueFormatter2());
        chart.setData(barData);

        barData.setHighlightEnabled(false);
        Legend l = chart.getLegend();
        l.setEnabled(false);

        // A zero total hides the chart and shows the error text instead.
        if(sumCount==0){
            error.setVisibility(View.VISIBLE);
            chart.setVisibility(View.GONE);
        }else{
            error.setVisibility(View.GONE);
            chart.setVisibility(View.VISIBLE);
        }

        XAxis xAxis = chart.getXAxis();
        xAxis.setCenterAxisLabels(false);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xVals));

        YAxis right = chart.getAxisRight();
        // Only the right axis shows labels; the left one gets the same range but stays disabled.
        right.setEnabled(true);

        YAxis left =  chart.getAxisLeft();
        left.setEnabled(false);
        left.setDrawGridLines(true);
        left.setSpaceTop(30f);

        // The range ends 10 past the total, not past the largest bar, so the 3, 5, 2 example spans
        // 0 to 20.
        right.setAxisMaximum(sumCount+10f);
        right.setAxisMinimum(0);

        left.setAxisMaximum(sumCount+10f);
        left.setAxisMinimum(0);
        left.setValueFormatter(null);

        // Redraws with the axis settings above, which were applied after setData.
        chart.invalidate();

    }



}
