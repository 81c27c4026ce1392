/*
 * Lists shifts as one attendance_rv_item row per ListShift, with a fixed "Shift Name" caption
 * beside each shift's name.
 */
package com.pritafen.kokpitadmin.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritafen.kokpitadmin.R;
import com.pritafen.kokpitadmin.model.ListShift;

import java.util.ArrayList;

public class ListShiftAdapter extends RecyclerView.Adapter<ListShiftAdapter.ViewHolder>{
    /**
     * Set only by the one-argument constructor and read, without a null check, by getItemCount and
     * onBindViewHolder.
     */
    private ArrayList<ListShift> listShifts;
    public ListShiftAdapter(ArrayList<ListShift> listShifts){
        this.listShifts = listShifts;
    }

    public ListShiftAdapter() {
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView shiftName;
        TextView tv1;

        public ViewHolder(View itemView) {
            super(itemView);
            // In the reused layout, tvAmount shows the shift name and costKey shows the caption.
            shiftName = itemView.findViewById(R.id.tvAmount);
            tv1 = itemView.findViewById(R.id.costKey);

        }
    }

    @Override
    public ListShiftAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.attendance_rv_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.shiftName.setText(listShifts.get(i).name);
        // The caption is a literal string rather than a string resource, so it is not localized.
        viewHolder.tv1.setText("Shift Name");
    }

    @Override
    public int getItemCount() {
        return listShifts.size();
    }
}
