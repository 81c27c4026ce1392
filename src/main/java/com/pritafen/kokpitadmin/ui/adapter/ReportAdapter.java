/*
 * Adapter over a list of Dashboard reports that inflates fragment_monthly_tour_stats for each row
 * but binds nothing into it.
 */
package com.pritafen.kokpitadmin.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritafen.kokpitadmin.R;
import com.pritafen.kokpitadmin.model.Dashboard;

import java.util.ArrayList;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ViewHolder>{
    private ArrayList<Dashboard> reports;

    public ReportAdapter(ArrayList<Dashboard> reports){
        this.reports = reports;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        /**
         * Holds no view references, since onBindViewHolder sets nothing.
         */
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public ReportAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.fragment_monthly_tour_stats, viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

    }

    @Override
    public int getItemCount() {
        // Reporting zero items means RecyclerView never calls onCreateViewHolder or
        // onBindViewHolder, whatever the size of reports.
        return 0;
    }
}
