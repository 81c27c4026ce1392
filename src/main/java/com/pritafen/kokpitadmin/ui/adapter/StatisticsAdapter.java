/*
 * Shows each Statistics entry as a row with its count, its name and a circle tinted with the
 * entry's own colour, and animates the count as the row binds.
 */
package com.pritafen.kokpitadmin.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator;

import com.pritafen.kokpitadmin.R;
import com.pritafen.kokpitadmin.model.Statistics;

import java.util.ArrayList;

public class StatisticsAdapter extends RecyclerView.Adapter<StatisticsAdapter.ViewHolder> {
    private ArrayList<Statistics> data;

    public StatisticsAdapter(ArrayList<Statistics> data) {
        this.data = data;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView count;
        LinearLayout circleLl;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            count = itemView.findViewById(R.id.count);
            circleLl = itemView.findViewById(R.id.circleLl);


        }
    }

    @Override
    public StatisticsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.statistics_rv_item, viewGroup,false);
        return new StatisticsAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        viewHolder.count.setText(String.valueOf(data.get(i).count));
        viewHolder.name.setText(data.get(i).name);

        // Uniform auto-size scales the count text to fit its view. The next step mutates the
        // circle's background before tinting it, so rows sharing the same drawable state are not
        // all recoloured. The background must be a GradientDrawable, and color must be a string
        // that Color.parseColor accepts, such as "#FF8800"; otherwise binding throws.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(viewHolder.count,TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        ((GradientDrawable)viewHolder.circleLl.getBackground().mutate()).setColor(Color.parseColor(data.get(i).color));
        // Animates the count to translationY 0 and then, chained with then(), to full opacity over
        // 1000 ms.
        AdditiveAnimator.animate(viewHolder.count)
                .translationY(0f)
                .then()
                .setDuration(1000)
                .alpha(1f)
                .start();
    }
}
