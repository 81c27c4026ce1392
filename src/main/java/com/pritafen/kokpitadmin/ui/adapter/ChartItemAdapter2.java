/*
 * Shows six rows, one per category. Each row holds the category's count summed across every
 * ChartData element and a donut chart of that sum's share of the grand total. Every element's
 * nested data list must hold at least six entries in the same category order, since indexes 0 to 5
 * are read directly. The first element supplies the row names. All sums are rebuilt from the whole
 * list on each bind.
 */
package com.pritafen.kokpitadmin.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.pritafen.kokpitadmin.R;
import com.pritafen.kokpitadmin.model.ChartData;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ChartItemAdapter2 extends RecyclerView.Adapter<ChartItemAdapter2.ViewHolder>{
    /**
     * The caller's list; it must not be empty, because row names come from its first element.
     */
    private ArrayList<ChartData> data;
    public ChartItemAdapter2(ArrayList<ChartData> data){
        this.data = data;

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView count;
        PieChart chart;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            count = itemView.findViewById(R.id.count);
            chart = itemView.findViewById(R.id.chart);
        }
    }

    @Override
    public ChartItemAdapter2.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.chart_rv_item, viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        ArrayList<Integer> colorsGrey = new ArrayList<>();
        ArrayList<Integer> colorsBlue = new ArrayList<>();
        ArrayList<Integer> colorsLightBlue = new ArrayList<>();
        ArrayList<Integer> colorsRed = new ArrayList<>();
        // One running sum per category, sized to match the six rows that getItemCount reports.
        int [] count = new int[6];

        ArrayList<PieEntry> pieEntries = new ArrayList<>();
        int total = 0;

        colorsGrey.add(viewHolder.itemView.getContext().getResources().getColor(R.color.chart_grey));
        colorsGrey.add(viewHolder.itemView.getContext().getResources().getColor(R.color.dashboardLightGrey));
        colorsBlue.add(viewHolder.itemView.getContext().getResources().getColor(R.color.chart_blue));
        colorsBlue.add(viewHolder.itemView.getContext().getResources().getColor(R.color.dashboardLightGrey));
        colorsLightBlue.add(viewHolder.itemView.getContext().getResources().getColor(R.color.chart_light_blue));
        colorsLightBlue.add(viewHolder.itemView.getContext().getResources().getColor(R.color.dashboardLightGrey));
        colorsRed.add(viewHolder.itemView.getContext().getResources().getColor(R.color.chart_red));
        colorsRed.add(viewHolder.itemView.getContext().getResources().getColor(R.color.dashboardLightGrey));


        // Example: elements with category counts [1,2,0,0,0,1] and [3,0,0,0,0,1] give count
        // [4,2,0,0,0,2] and total 8, so row 0 shows 4 and its slices are 4 and 4.
        for (int j = 0; j < data.size(); j++) {
            total += data.get(j).data.get(0).count + data.get(j).data.get(1).count +
                    data.get(j).data.get(2).count + data.get(j).data.get(3).count +
                    data.get(j).data.get(4).count + data.get(j).data.get(5).count;
            count[0] += data.get(j).data.get(0).count;
            count[1] += data.get(j).data.get(1).count;
            count[2] += data.get(j).data.get(2).count;
            count[3] += data.get(j).data.get(3).count;
            count[4] += data.get(j).data.get(4).count;
            count[5] += data.get(j).data.get(5).count;
        }

        // Row position i selects category i, so the shown count is the summed value, not any
        // single element's.
        viewHolder.count.setText(String.valueOf(count[i]));
        viewHolder.name.setText(data.get(0).data.get(i).name);
        pieEntries.add(new PieEntry(count[i]));


        // The remainder slice is everything outside this category; if all counts are 0, a dummy
        // 100 keeps the ring drawn in the remainder colour.
        if(total != 0)
            pieEntries.add(new PieEntry(total-count[i]));
        else
            pieEntries.add(new PieEntry(100));

        viewHolder.chart.setBackgroundColor(Color.WHITE);
        viewHolder.chart.setUsePercentValues(true);

        PieDataSet pieDataSet = new PieDataSet(pieEntries,"");
        // Position modulo 4 picks the palette in the order grey, blue, light blue, red, so rows 4
        // and 5 reuse grey and blue.
        if(i%4 == 0){
            pieDataSet.setColors(colorsGrey);
        }
        if(i%4 == 1){
            pieDataSet.setColors(colorsBlue);
        }
        if(i%4 == 2){
            pieDataSet.setColors(colorsLightBlue);
        }
        if(i%4 == 3){
            pieDataSet.setColors(colorsRed);
        }

        pieDataSet.setDrawValues(false);
        PieData pieData = new PieData(pieDataSet);

        viewHolder.chart.setData(pieData);
        // Keeps at most one decimal digit with thousands grouping, so 12.5 stays 12.5 and 50.0
        // becomes 50.
        DecimalFormat decimalFormat = new DecimalFormat("###,###,###,###.#");

        // Percent stays 0 for a zero total, so the division never yields NaN; in the example
        // above, row 0 gets 4/8*100 = 50, shown as %50.
        float percent = 0;
        if(total != 0)
            percent = count[i]/(float)total * 100;

        viewHolder.chart.setCenterText("%" + decimalFormat.format(percent));
        viewHolder.chart.setCenterTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.count_color));
        viewHolder.chart.getDescription().setEnabled(false);
        viewHolder.chart.setCenterTextSize(14);
        viewHolder.chart.setDrawHoleEnabled(true);
        viewHolder.chart.setHoleColor(Color.WHITE);
        viewHolder.chart.setTransparentCircleColor(Color.WHITE);
        viewHolder.chart.setHoleRadius(80f);

        viewHolder.chart.setRotationEnabled(false);
        viewHolder.chart.setHighlightPerTapEnabled(false);
        viewHolder.chart.setMaxAngle(360);
        viewHolder.chart.setRotationAngle(360);
        viewHolder.chart.getLegend().setEnabled(false);
    }

    @Override
    public int getItemCount() {
        // Fixed at six to match the category array; the size of data does not change the row
        // count.
        return 6;
    }
}
