/*
 * Shows a paged list of tour records in a RecyclerView, each row with a summary area and an
 * expandable detail panel, plus a progress row at the end while more data loads. Callers grow the
 * list with add or addAll and wrap each page load in addLoadingFooter and removeLoadingFooter. The
 * isLoadingAdded flag and the list's last element together decide which row type getItemViewType
 * reports. Each ActualTour's expanded field holds its panel state: row clicks flip it, and every
 * bind redraws the panel from it. Taps on a row's report icon go to the registered
 * OnFileClickListener with the record id and tour name.
 */
package com.pritafen.kokpitadmin.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritafen.kokpitadmin.R;
import com.pritafen.kokpitadmin.model.ActualTour;
import com.pritafen.kokpitadmin.model.PDF;
import com.pritafen.kokpitadmin.utility.Tools;

import java.util.ArrayList;
import java.util.List;

public class ActualTourAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list for every row, including the empty placeholder record that stands in for the
     * loading footer.
     */
    private ArrayList<ActualTour> actualTours = new ArrayList<>();
    private ArrayList<PDF> pdf = new ArrayList<>();
    private OnFileClickListener mFileClickListener;

    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * True from addLoadingFooter until removeLoadingFooter or clear; while set, the last list
     * position is drawn as the progress row.
     */
    private boolean isLoadingAdded = false;

    /**
     * May stay unset or be set to null, in which case report icon taps do nothing.
     */
    public void setmFileClickListener(OnFileClickListener mFileClickListener) {
        this.mFileClickListener = mFileClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        // Any viewType other than ITEM or LOADING leaves this null.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                View v1 = inflater.inflate(R.layout.expandable_tour_item, parent, false);
                viewHolder = new ViewHolder(v1);
                break;
            case LOADING:
                View v2 = inflater.inflate(R.layout.loading_item, parent, false);
                viewHolder = new LoadingVH(v2);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer rows need no binding, so only ITEM rows are filled in.
        switch (getItemViewType(position)) {
            case ITEM:
                final ViewHolder actualTourVH = (ViewHolder) holder;

                // The eight caption labels are set from string resources on every bind, separately
                // from the values shown beside them.
                actualTourVH.tv1.setText(R.string.locationName);
                actualTourVH.tv2.setText(R.string.tourName);
                actualTourVH.tv3.setText(R.string.status);
                actualTourVH.tv4.setText(R.string.startAt);
                actualTourVH.tv5.setText(R.string.endAt);
                actualTourVH.tv6.setText(R.string.checkPoint);
                actualTourVH.tv7.setText(R.string.scannedCheck);
                actualTourVH.tv8.setText(R.string.completed);

                // Reads user, location and tour straight from the record, so an ITEM record needs
                // all three set.
                actualTourVH.name.setText(actualTours.get(position).user.getName() + " " + actualTours.get(position).user.getSurname());
                actualTourVH.locationName.setText(actualTours.get(position).location.getName());
                actualTourVH.tourName.setText(actualTours.get(position).tour.getName());
                actualTourVH.startAt.setText(actualTours.get(position).getStartAt());
                actualTourVH.endAt.setText(actualTours.get(position).getEndAt());
                actualTourVH.status.setText(actualTours.get(position).getStatus());
                actualTourVH.checkPoint.setText(actualTours.get(position).getCheckpointsCount());
                actualTourVH.scannedCheck.setText(actualTours.get(position).getScannedCheckpointsCount());

                // Overwrites the end time just set with a dash when the tour has none yet.
                if (actualTours.get(position).getEndAt() == null)
                    actualTourVH.endAt.setText("-");

                // Status text picks the badge: "Completed" or "Başarılı" gives green, "Started" or
                // "Başlandı" gives yellow, and any other text, including a different letter case,
                // gives red.
                if (actualTours.get(position).getStatus().equals("Completed") || actualTours.get(position).getStatus().equals("Başarılı")) {
                    actualTourVH.status.setBackgroundResource(R.drawable.status_green);
                } else if (actualTours.get(position).getStatus().equals("Started") || actualTours.get(position).getStatus().equals("Başlandı")) {
                    actualTourVH.status.setBackgroundResource(R.drawable.status_yellow);
                } else {
                    actualTourVH.status.setBackgroundResource(R.drawable.status_red);
                }

                // The completion rate arrives as text and must parse as an integer, or parseInt
                // throws NumberFormatException. Only exactly 100 turns green, so 99 is red.
                int rate = Integer.parseInt(actualTours.get(position).getCompletionRate());
                if (rate == 100)
                    actualTourVH.completed.setTextColor(actualTourVH.completed.getContext().getResources().getColor(R.color.green_500));
                else
                    actualTourVH.completed.setTextColor(actualTourVH.completed.getContext().getResources().getColor(R.color.red_500));
                // The percent sign goes in front, so a rate of "75" is shown as "%75".
                actualTourVH.completed.setText("%" + actualTours.get(position).getCompletionRate());

                // The click flips the stored flag and animates the panel; toggleLayoutExpand
                // returns the new state so it is written back onto the record and kept when the
                // row is rebound.
                actualTourVH.itemView.setOnClickListener(view -> actualTours.get(position).expanded = toggleLayoutExpand(!actualTours.get(position).expanded, actualTourVH.collapseIcon, actualTourVH.lyt_expand));

                actualTourVH.reportPdf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mFileClickListener != null) {
                            mFileClickListener.onFileClicked(actualTours.get(position).id, actualTours.get(position).tour.getName());
                        }
                    }
                });

                // Sets visibility without animation so a recycled holder matches this record's
                // saved state rather than the row it showed before.
                if (actualTours.get(position).expanded)
                    actualTourVH.lyt_expand.setVisibility(View.VISIBLE);
                else
                    actualTourVH.lyt_expand.setVisibility(View.GONE);
                Tools.toggleArrow(actualTours.get(position).expanded, actualTourVH.collapseIcon, false);
                break;
            case LOADING:

                break;

        }
    }

    @Override
    public int getItemCount() {
        // Includes the footer placeholder while one is added.
        return actualTours.size();
    }

    // While a footer is added, the last item is the loading placeholder
    @Override
    public int getItemViewType(int position) {
        // Example: with five elements and the footer added, position 4 is LOADING and 0 to 3 are
        // ITEM; without the footer all five are ITEM.
        if (position == actualTours.size() - 1 && isLoadingAdded) {
            return LOADING;
        } else {
            return ITEM;
        }
    }

    /**
     * Holds one tour row's views; the tv fields are caption labels and the rest show the record's
     * values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8;
        TextView name, locationName, tourName, startAt, endAt, status, checkPoint, scannedCheck, completed;
        ImageView reportPdf;
        RelativeLayout lyt_expand;
        ImageView collapseIcon;

        public ViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.tvId);
            reportPdf = itemView.findViewById(R.id.pdf);
            locationName = itemView.findViewById(R.id.tvOperation);
            tourName = itemView.findViewById(R.id.tvTypeName);
            startAt = itemView.findViewById(R.id.tvAmount);
            endAt = itemView.findViewById(R.id.tvDate);
            checkPoint = itemView.findViewById(R.id.tvOperator);
            status = itemView.findViewById(R.id.tvstatusName);
            scannedCheck = itemView.findViewById(R.id.tvNote);
            completed = itemView.findViewById(R.id.tvComplete);

            lyt_expand = itemView.findViewById(R.id.lyt_expand);
            collapseIcon = itemView.findViewById(R.id.collapseIcon);

            tv1 = itemView.findViewById(R.id.tv1);
            tv2 = itemView.findViewById(R.id.tv2);
            tv3 = itemView.findViewById(R.id.tv3);
            tv4 = itemView.findViewById(R.id.tv4);
            tv5 = itemView.findViewById(R.id.tv5);
            tv6 = itemView.findViewById(R.id.tv6);
            tv7 = itemView.findViewById(R.id.tv7);
            tv8 = itemView.findViewById(R.id.tv8);

        }
    }

    protected  class LoadingVH extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadingVH(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.loadmore_progress);
        }
    }

    /**
     * Turns the arrow and expands or collapses the panel according to show, then returns show for
     * the caller to store.
     */
    private boolean toggleLayoutExpand(boolean show, View view, View lyt_expand) {
        Tools.toggleArrow(show, view);
        if (show) {
            Tools.expand(lyt_expand);
        } else {
            Tools.collapse(lyt_expand);
        }
        return show;
    }

    /**
     * Appends one record and notifies a single insertion at the new last position.
     */
    public void add (ActualTour actualTour) {
        actualTours.add(actualTour);
        notifyItemInserted(actualTours.size() -1);
    }

    /**
     * Adds elements in order, notifying one insertion per element rather than a range.
     */
    public void addAll (List<ActualTour> actualTours) {
        for (ActualTour actualTour: actualTours) {
            add(actualTour);
        }
    }

    /**
     * Matches by equals, so with duplicates only the first match is removed; an absent record
     * changes nothing.
     */
    public void remove (ActualTour actualTour) {
        int position = actualTours.indexOf(actualTour);
        if (position > -1) {
            actualTours.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Clears the footer flag, then removes rows from the front one at a time, each with its own
     * removal notice, until the list is empty.
     */
    public void clear() {
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * Sets the flag before appending so the placeholder is already reported as LOADING when its
     * insertion is drawn.
     */
    public void addLoadingFooter () {
        isLoadingAdded = true;
        add(new ActualTour());
    }

    /**
     * Removes whatever element is last if it is not null, so call it only while the placeholder is
     * still at the end.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        if (actualTours.size() > 0) {
            int position = actualTours.size() - 1;
            ActualTour actualTour = getItem(position);
            if (actualTour != null) {
                actualTours.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public ActualTour getItem(int position) {
        return actualTours.get(position);
    }

    /**
     * Receives the record id and tour name of the row whose report icon was tapped.
     */
    public interface OnFileClickListener {
        void onFileClicked(int reportId, String tourName);
    }
}
