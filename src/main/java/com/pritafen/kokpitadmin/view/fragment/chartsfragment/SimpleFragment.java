/*
 * Base class for the chart fragments in this package. Its helper turns the first report of a
 * dashboard response into pie data: each slice takes its color from the entry's color string, and
 * the values get a percent formatter.
 */
package com.pritafen.kokpitadmin.view.fragment.chartsfragment;

import android.content.Context;
import android.graphics.Color;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.pritafen.kokpitadmin.model.ChartData;
import com.pritafen.kokpitadmin.model.Dashboard;
import com.pritafen.kokpitadmin.model.DashboardResponse;

import java.util.ArrayList;

public abstract class SimpleFragment extends Fragment {

    private Context context;

    protected PieData generatePieData(DashboardResponse response) {
        ArrayList<Dashboard> list= response.reports;
        // Only the first report is read, so an empty reports list throws
        // IndexOutOfBoundsException.
        ArrayList<ChartData>data=list.get(0).data;
        ArrayList<String>names=new ArrayList<>();
        ArrayList<Integer>counts=new ArrayList<>();
        ArrayList<String>colors= new ArrayList<>();
        ArrayList<Integer>colors2=new ArrayList<>();
        ArrayList<PieEntry> pieEntryArrayList = new ArrayList<>();


        //firstfor loop make work for pienentry and names
        for (int i = 0; i < data.size(); i++)
        {
            names.add(data.get(i).name);
            counts.add(data.get(i).count);
            colors.add(data.get(i).color);
            pieEntryArrayList.add(new PieEntry(counts.get(i)));
        }
        // Colors are parsed in entry order, so slice i gets color i. Color.parseColor throws
        // IllegalArgumentException on a string it cannot read.
        for (int i=0;i<colors.size();i++) {
            colors2.add(Color.parseColor(colors.get(i)));
        }

        PieDataSet pieDataSet = new PieDataSet(pieEntryArrayList, "");
        pieDataSet.setColors(colors2);

        // Entries carry no labels, so slices show only their formatted values.
        PieData pieData = new PieData(pieDataSet);
        // for use percent in pie chart
        pieData.setValueFormatter(new PercentFormatter());
        // for change text size
        pieData.setValueTextSize(16f);



        return pieData;
    }


}
