/*
 * Lists the name and count of each ChartData2 element in a RecyclerView, one row per element, with
 * each row built from the fragment_monthly_tour_stats layout.
 */
package com.pritafen.kokpitadmin.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritafen.kokpitadmin.R;
import com.pritafen.kokpitadmin.model.ChartData2;

import java.util.ArrayList;

public class ChartData2Adapter extends RecyclerView.Adapter<ChartData2Adapter.ViewHolder> {

    /**
     * The caller's list object itself; no method here notifies changes, so the caller must notify
     * the adapter after changing the list.
     */
    private ArrayList<ChartData2> chartData;

    public ChartData2Adapter(ArrayList<ChartData2> chartData) {
        this.chartData = chartData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates without attaching to parent, since the RecyclerView adds the row itself.
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_monthly_tour_stats, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Converts the count to text first; an int passed straight to setText would be read as a
        // string resource id.
        holder.count.setText(String.valueOf(chartData.get(position).count));
        holder.name.setText(chartData.get(position).name);


    }

    @Override
    public int getItemCount() {
        return chartData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView name, count;

        public ViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            count = itemView.findViewById(R.id.count);
        }
    }
}
