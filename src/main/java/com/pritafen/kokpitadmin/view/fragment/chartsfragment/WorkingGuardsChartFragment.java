/*
 * Shows a donut pie chart of the report whose title matches the attendance_guards string, taken
 * from the response passed in through newInstance. onViewCreated binds the views, picks the
 * matching report and makes one slice per entry in four fixed colors. It shows the summed count in
 * a text view and swaps the chart for an error text when that sum is zero. Slices are drawn as
 * percentages of the total, and the chart animates in when shown. Create it through newInstance,
 * since the arguments bundle holds the response.
 */
package com.pritafen.kokpitadmin.view.fragment.chartsfragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.pritafen.kokpitadmin.R;
import com.pritafen.kokpitadmin.model.ChartData;
import com.pritafen.kokpitadmin.model.Dashboard;
import com.pritafen.kokpitadmin.model.DashboardResponse;
import com.pritafen.kokpitadmin.utility.MyValueFormatter;

import java.util.ArrayList;

public class WorkingGuardsChartFragment extends SimpleFragment {
    private static final String ARG_DATA="ARG_DATA";
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.error_data)
    TextView error;

    private PieChart chart;
    public WorkingGuardsChartFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_half_pie, container, false);
    }

    public static WorkingGuardsChartFragment newInstance(DashboardResponse data) {
        WorkingGuardsChartFragment fragment = new WorkingGuardsChartFragment();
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
        ButterKnife.bind(this, view);

        chart = view.findViewById(R.id.chart1);
        chart.setBackgroundColor(Color.WHITE);

        // With percent values on, each slice's value is shown as its share of the total, so counts
        // 3 and 1 give 75 and 25, which MyValueFormatter then formats.
        chart.setUsePercentValues(true);

        DashboardResponse response = (DashboardResponse) (getArguments().getSerializable(ARG_DATA));
        ArrayList<Dashboard> listChart= response.reports;
        ArrayList<ChartData> countChart=new ArrayList<>();

        // There is no break, so the last report with that title wins. With no match the list stays
        // empty, the sum is zero and the error text is shown.
        for(int i=0;i<listChart.size();i++)
        {
            if (listChart.get(i).title.equals(getString(R.string.attendance_guards)))
                countChart=listChart.get(i).data;
        }


        ArrayList<String> names = new ArrayList<>();
        ArrayList<Integer> counts = new ArrayList<>();
        ArrayList<String> colors = new ArrayList<>();
        ArrayList<Integer> colors2 = new ArrayList<>();
        ArrayList<PieEntry> pieEntryArrayList = new ArrayList<>();
        // Four fixed colors, reused in order when there are more than four slices.
        colors2.add(getResources().getColor(R.color.chart_blue));

        colors2.add(getResources().getColor(R.color.chart_grey));
        colors2.add(getResources().getColor(R.color.chart_red));
        colors2.add(getResources().getColor(R.color.chart_light_blue));
         int countSum=0;

        //firstfor loop make work for pienentry and names
        for (int i = 0; i < countChart.size(); i++)
        {
            names.add(countChart.get(i).name);
            counts.add(countChart.get(i).count);

            // Entries carry no labels and the legend is turned off below, so only the values
            // appear on slices.
            pieEntryArrayList.add(new PieEntry(counts.get(i)));
            countSum=countSum+countChart.get(i).count;

        }

      if (countSum==0)
      {
          error.setVisibility(View.VISIBLE);
          chart.setVisibility(View.GONE);
      }else
      {
          error.setVisibility(View.GONE);
          chart.setVisibility(View.VISIBLE);
      }

        PieDataSet pieDataSet = new PieDataSet(pieEntryArrayList, "");
        pieDataSet.setColors(colors2);

        pieDataSet.setValueFormatter(new MyValueFormatter());




        PieData pieData = new PieData(pieDataSet);
        pieData.setValueTextSize(13f);
        pieData.setValueTextColor(Color.WHITE);



        chart.setData(pieData);
        chart.setUsePercentValues(true);

        // Shows the raw total, while the slices show shares of it.
        count.setText(String.valueOf(countSum));

        chart.getDescription().setEnabled(false);

        chart.setCenterTextSize(24f);
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);
        chart.setTransparentCircleColor(Color.WHITE);



        // radius of the hole in percent of maximum chart radius
        chart.setHoleRadius(55f);

        chart.setDrawCenterText(false);

        chart.setRotationEnabled(false);
        // Taps neither rotate the chart nor highlight a slice.
        chart.setHighlightPerTapEnabled(false);

        // A 360-degree max angle draws a full circle rather than a partial pie.
        chart.setMaxAngle(360f);
        chart.setRotationAngle(360f); // set the beginning point of the chart



        //Make the legend invisible
        Legend legend = chart.getLegend();
        legend.setEnabled(false);

        // Animates the slices in along the y axis over 1400 ms with ease-in-out timing.
        chart.animateY(1400, Easing.EaseInOutQuad);
    }


}
