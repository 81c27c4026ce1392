/*
 * Shows this month's tour statuses as a grouped bar chart. Each item in the matching report
 * becomes a group of six bars, one per entry of its nested data list, and the total of all bars
 * goes to the count view. onViewCreated binds the views, reads the DashboardResponse argument and
 * finds the report by its localized title. It then fills six entry lists, styles the axes and
 * groups the bars. A zero total shows the error text instead of the chart.
 */
package com.pritafen.kokpitadmin.view.fragment.chartsfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.pritafen.kokpitadmin.R;
import com.pritafen.kokpitadmin.model.ChartData;
import com.pritafen.kokpitadmin.model.Dashboard;
import com.pritafen.kokpitadmin.model.DashboardResponse;

import java.util.ArrayList;

public class MonthlyTourStatuses extends Fragment{

    private static final String ARG_DATA= "ARG_DATA";

    private BarChart chart;
    @BindView(R.id.error_data) TextView error;
    @BindView(R.id.count) TextView count;

    public MonthlyTourStatuses(){

    }

    /**
     * Use this factory: onViewCreated reads the response from the arguments it sets.
     */
    public static MonthlyTourStatuses newInstance(DashboardResponse data) {
        MonthlyTourStatuses fragment = new MonthlyTourStatuses();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_monthly_tour_stats, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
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

        // There is no break, so the last report with this title wins. With none, the chart has no
        // groups and the total is zero.
        for(int i=0; i<categories.size(); i++){
            Dashboard d = categories.get(i);
            if(d.title.equals(getString(R.string.TOUR_STATUSES_THIS_MONTH))){
                chartData = d.data;
            }
        }

        ArrayList<Integer> yVals1 = new ArrayList<>();
        ArrayList<Integer> yVals2 = new ArrayList<>();
        ArrayList<Integer> yVals3 = new ArrayList<>();
        ArrayList<Integer> yVals4 = new ArrayList<>();
        ArrayList<Integer> yVals5 = new ArrayList<>();
        ArrayList<Integer> yVals6 = new ArrayList<>();
        // Sized from the item count before the loop, and captured by the x-axis formatter below.
        String[] names = new String[chartData.size()];
        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<BarEntry> entries1 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> entries2 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> entries3 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> entries4 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> entries5 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> entries6 = new ArrayList<BarEntry>();

        int sumCount = 0;

        // Each item needs at least six nested entries, since positions 0 to 5 are read
        // unconditionally; a shorter list throws IndexOutOfBoundsException.
        for (int i = 0; i < chartData.size(); i++) {
            names[i] = chartData.get(i).name;
            yVals1.add(chartData.get(i).data.get(0).count);
            yVals2.add(chartData.get(i).data.get(1).count);
            yVals3.add(chartData.get(i).data.get(2).count);
            yVals4.add(chartData.get(i).data.get(3).count);
            yVals5.add(chartData.get(i).data.get(4).count);
            yVals6.add(chartData.get(i).data.get(5).count);

            // Adds all six counts: two items with counts 1 to 6 each give 21 + 21 = 42.
            sumCount += chartData.get(i).data.get(0).count + chartData.get(i).data.get(1).count +chartData.get(i).data.get(2).count + chartData.get(i).data.get(3).count +chartData.get(i).data.get(4).count + chartData.get(i).data.get(5).count;

            entries1.add(new BarEntry(i, yVals1.get(i)));
            entries2.add(new BarEntry(i, yVals2.get(i)));
            entries3.add(new BarEntry(i, yVals3.get(i)));
            entries4.add(new BarEntry(i, yVals4.get(i)));
            entries5.add(new BarEntry(i, yVals5.get(i)));
            entries6.add(new BarEntry(i, yVals6.get(i)));
        }

        count.setText(String.valueOf(sumCount));
        colors.add(getResources().getColor(R.color.chart_grey));
        colors.add(getResources().getColor(R.color.chart_blue));
        colors.add(getResources().getColor(R.color.chart_light_blue));
        colors.add(getResources().getColor(R.color.chart_red));

        if(sumCount==0){
            error.setVisibility(View.VISIBLE);
            chart.setVisibility(View.GONE);
        }else{
            error.setVisibility(View.GONE);
            chart.setVisibility(View.VISIBLE);
        }

        XAxis xAxis = chart.getXAxis();
        // Labels sit at group centres, i + 0.5, so the formatter's int cast maps each one back to
        // group i.
        xAxis.setCenterAxisLabels(true);
        xAxis.setGranularityEnabled(false);
        xAxis.setDrawGridLines(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(chartData.size());
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // With two names, 1.5 gives names[1] while 2.5 falls outside and gets an empty
                // label.
                if (value >= 0 && value < names.length)
                    return names[(int) value];
                else
                    return "";
            }
        });

        YAxis right = chart.getAxisRight();
        right.setEnabled(false);

        YAxis left =  chart.getAxisLeft();
        left.setDrawGridLines(false);
        left.setSpaceTop(30f);

        // Only the minimum is fixed; the maximum follows the tallest bar plus the 30 percent top
        // space set above.
        left.setAxisMinimum(0);
        left.setValueFormatter(null);
        left.setGranularityEnabled(false);

        // One data set per status position, so set k holds the k-th count of every item.
        BarDataSet set1, set2, set3, set4, set5, set6;

        set1 = new BarDataSet(entries1, "");
        set2 = new BarDataSet(entries2, "");
        set3 = new BarDataSet(entries3, "");
        set4 = new BarDataSet(entries4, "");
        set5 = new BarDataSet(entries5, "");
        set6 = new BarDataSet(entries6, "");

        // Only four colors exist, so sets 5 and 6 repeat the grey and blue of sets 1 and 2.
        set1.setColors(new int[]{colors.get(0)});
        set2.setColors(new int[]{colors.get(1)});
        set3.setColors(new int[]{colors.get(2)});
        set4.setColors(new int[]{colors.get(3)});
        set5.setColors(new int[]{colors.get(0)});
        set6.setColors(new int[]{colors.get(1)});

        BarData barData = new BarData(set1, set2, set3, set4, set5, set6);
        barData.setValueTextSize(8f);
        chart.setData(barData);
        // Each group spans 6 × (0.1 + 0.03) + 0.22 = 1 x-unit once groupBars runs, so group i
        // fills i to i + 1 on an axis that ends at groupCount.
        barData.setBarWidth(0.1f);
        barData.setDrawValues(false);

        barData.setHighlightEnabled(false);
        Legend l = chart.getLegend();
        l.setEnabled(false);

        int groupCount = chartData.size();

        chart.getXAxis().setAxisMinimum(0);
        // With zero items the axis runs 0 to 0, but the zero total has already hidden the chart.
        chart.getXAxis().setAxisMaximum(groupCount);
        chart.getXAxis().setTextSize(8);

        // Starts the groups at x = 0, with 0.22 between groups and 0.03 between bars. It lays out
        // the bars already attached, so setData and setBarWidth must come first.
        chart.groupBars(0f, 0.22f, 0.03f);
        chart.invalidate();



    }



}
