/*
 * Binds each ChartData entry to a chart_rv_item row that shows the entry's name and count beside a
 * donut chart of that count's share of the sum over all entries. The adapter keeps the caller's
 * list, and each bind sums the whole list again. As a result, every row is measured against the
 * same total. Chart colours cycle through four palettes by row position.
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

public class ChartItemAdapter extends RecyclerView.Adapter<ChartItemAdapter.ViewHolder>{
    /**
     * Holds the list passed to the constructor, not a copy, so the caller's later edits appear on
     * the next bind; the empty default is always replaced at construction.
     */
    private ArrayList<ChartData> data = new ArrayList<>();
    public ChartItemAdapter(ArrayList<ChartData> data){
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
    public ChartItemAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Passing the parent with attachToRoot false applies the parent's layout params while
        // leaving attachment to RecyclerView.
        View view = inflater.inflate(R.layout.chart_rv_item, viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.count.setText(String.valueOf(data.get(i).count));
        viewHolder.name.setText(data.get(i).name);

        // Each palette holds two colours: the first paints the row's own slice, and the second,
        // dashboardLightGrey, paints the remainder slice.
        ArrayList<Integer> colorsBlue = new ArrayList<>();
        ArrayList<Integer> colorsGrey = new ArrayList<>();
        ArrayList<Integer> colorsRed = new ArrayList<>();
        ArrayList<Integer> colorsLightBlue = new ArrayList<>();

        ArrayList<String> names = new ArrayList<>();
        ArrayList<Integer> counts = new ArrayList<>();
        ArrayList<PieEntry> pieEntries = new ArrayList<>();
        int total = 0;

        colorsBlue.add(viewHolder.itemView.getContext().getResources().getColor(R.color.chart_blue));
        colorsBlue.add(viewHolder.itemView.getContext().getResources().getColor(R.color.dashboardLightGrey));
        colorsGrey.add(viewHolder.itemView.getContext().getResources().getColor(R.color.chart_grey));
        colorsGrey.add(viewHolder.itemView.getContext().getResources().getColor(R.color.dashboardLightGrey));
        colorsRed.add(viewHolder.itemView.getContext().getResources().getColor(R.color.chart_red));
        colorsRed.add(viewHolder.itemView.getContext().getResources().getColor(R.color.dashboardLightGrey));
        colorsLightBlue.add(viewHolder.itemView.getContext().getResources().getColor(R.color.chart_light_blue));
        colorsLightBlue.add(viewHolder.itemView.getContext().getResources().getColor(R.color.dashboardLightGrey));

        names.add(data.get(i).name);
        counts.add(data.get(i).count);
        pieEntries.add(new PieEntry(data.get(i).count));
        // The total is recomputed over every entry on each bind, so binding one row takes time
        // linear in the list size.
        for (int j = 0; j < data.size(); j++) {
            total += data.get(j).count;
        }

        // The second slice is the rest of the total; with counts 3 and 9, row 0 gets slices 3 and
        // 9. When every count is 0, a dummy slice of 100 beside the zero slice makes the ring draw
        // fully in the remainder colour instead of leaving it empty.
        if(total != 0)
            pieEntries.add(new PieEntry(total-data.get(i).count));
        else
            pieEntries.add(new PieEntry(100));

        viewHolder.chart.setBackgroundColor(Color.WHITE);
        // Value labels are switched off below, so the centre text is the only number the chart
        // shows.
        viewHolder.chart.setUsePercentValues(true);

        PieDataSet pieDataSet = new PieDataSet(pieEntries,"");
        // Position modulo 4 picks the palette: 0 blue, 1 grey, 2 red, 3 light blue, and the cycle
        // repeats from row 4.
        if(i%4 == 0){
            pieDataSet.setColors(colorsBlue);
        }
        if(i%4 == 1){
            pieDataSet.setColors(colorsGrey);
        }
        if(i%4 == 2){
            pieDataSet.setColors(colorsRed);
        }
        if(i%4 == 3){
            pieDataSet.setColors(colorsLightBlue);
        }

        pieDataSet.setDrawValues(false);
        PieData pieData = new PieData(pieDataSet);

        viewHolder.chart.setData(pieData);
        // Groups thousands and keeps at most one decimal digit, so 25.0 prints as 25 and 33.333 as
        // 33.3; grouping and decimal symbols follow the default locale.
        DecimalFormat decimalFormat = new DecimalFormat("###,###,###,###.#");

        // percent stays 0 when the total is 0, so the float division never puts NaN or Infinity
        // into the centre text. Example: count 3 of total 12 gives 25, shown as "%25".
        float percent = 0;
        if(total != 0)
            percent = data.get(i).count/(float)total * 100;

        viewHolder.chart.setCenterText("%" + decimalFormat.format(percent));
        viewHolder.chart.setCenterTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.count_color));
        viewHolder.chart.getDescription().setEnabled(false);
        viewHolder.chart.setCenterTextSize(14);
        // Hole radius is a percentage of the chart radius, leaving a thin ring around the centre
        // text.
        viewHolder.chart.setDrawHoleEnabled(true);
        viewHolder.chart.setHoleColor(Color.WHITE);
        viewHolder.chart.setTransparentCircleColor(Color.WHITE);
        viewHolder.chart.setHoleRadius(80f);

        // The chart stays static and complete: no rotation, no tap highlight, a full 360-degree
        // circle and no legend.
        viewHolder.chart.setRotationEnabled(false);
        viewHolder.chart.setHighlightPerTapEnabled(false);
        viewHolder.chart.setMaxAngle(360);
        viewHolder.chart.setRotationAngle(360);
        viewHolder.chart.getLegend().setEnabled(false);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
