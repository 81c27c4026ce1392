/*
 * Shows a horizontal bar chart of the report whose title matches the TOURS_THIS_MONTH_FRAGMENT
 * string, taken from the dashboard response passed in through newInstance. onViewCreated binds the
 * views, finds the matching report and builds one bar per entry, with the entry's name as its axis
 * label. It also shows the summed count in a text view and swaps the chart for an error text when
 * that sum is zero. The fragment must be created through newInstance, because onViewCreated reads
 * the response from the arguments bundle.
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

public class ToursPerMonthFragment extends SimpleFragment {
    private static final String ARG_DATA = "ARG_DATA";
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.error_data)
    TextView error;
    private HorizontalBarChart chart;


    public ToursPerMonthFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_tours_per_month, container, false);
    }

    /**
     * Stores the response as a Serializable argument so it is still there when the system
     * recreates the fragment.
     */
    public static ToursPerMonthFragment newInstance(DashboardResponse data) {
        ToursPerMonthFragment fragment = new ToursPerMonthFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before count and error are used below, since it fills both fields
        // from the layout.
        ButterKnife.bind(this, view);
        DashboardResponse response = (DashboardResponse) (getArguments().getSerializable(ARG_DATA));

        chart = view.findViewById(R.id.column);
        chart.setDescription(null);
        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);
        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);


        ArrayList<Dashboard> list = response.reports;
        ArrayList<ChartData> data = new ArrayList<>();


        // There is no break, so if several reports share the title the last one wins. If none
        // match, data stays empty, the sum is zero and the error text is shown.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).title.equals(getString(R.string.TOURS_THIS_MONTH_FRAGMENT)))
                data = list.get(i).data;
        }


        ArrayList<String> names = new ArrayList<>();
        ArrayList<Integer> counts = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<BarEntry> barEntryArrayList = new ArrayList<>();

        int countsum=0;
        for (int i = 0; i < data.size(); i++) {
            counts.add(data.get(i).count);
            names.add(data.get(i).name);
            // The x value is the entry index, which lets the IndexAxisValueFormatter below map bar
            // i to names[i].
            barEntryArrayList.add(new BarEntry(i,counts.get(i)));
            countsum=countsum+data.get(i).count;
        }
        count.setText(String.valueOf(countsum));
        // Four fixed colors; the data set reuses them in order when there are more than four bars.
        colors.add(getResources().getColor(R.color.chart_blue));
        colors.add(getResources().getColor(R.color.chart_grey));
        colors.add(getResources().getColor(R.color.chart_red));
        colors.add(getResources().getColor(R.color.chart_light_blue));

        BarDataSet barDataSet = new BarDataSet(barEntryArrayList, "");
        barDataSet.setColors(colors);

        BarData barData = new BarData(barDataSet);
        barData.setValueTextSize(12);
        barData.setValueFormatter(new MyValueFormatter2());

        if (countsum==0)
        {
            error.setVisibility(View.VISIBLE);
            chart.setVisibility(View.GONE);
        }else
        {
            error.setVisibility(View.GONE);
            chart.setVisibility(View.VISIBLE);
        }
        chart.setData(barData);
        // This must follow setData, since getBarData returns the data just set.
        chart.getBarData().setHighlightEnabled(false);

        chart.getLegend().setEnabled(false);

        XAxis xAxis = chart.getXAxis();

        xAxis.setCenterAxisLabels(false);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        IndexAxisValueFormatter formatter = new IndexAxisValueFormatter(names);
        xAxis.setValueFormatter(formatter);


        chart.getAxisRight().setEnabled(true);


        chart.getAxisLeft().setEnabled(false);
        YAxis yAxis = chart.getAxisLeft();


        yAxis.setDrawGridLines(true);
        yAxis.setSpaceTop(30f);
        // Both axes span 0 to the total plus 10, so no single bar reaches the edge. With counts 3,
        // 5 and 2 the total is 10 and the axis ends at 20.
        chart.getAxisRight().setAxisMaximum(countsum+10);
        chart.getAxisRight().setAxisMinimum(0);
        yAxis.setAxisMaximum(countsum+10);
        yAxis.setAxisMinimum(0);
        // Granularity 1 keeps axis steps at whole numbers, which suits integer counts.
        yAxis.setGranularity(1f); // thereby remove the redundant values
        chart.invalidate();

    }

}
