/*
 * Shows a paged list of Survey items as expandable rows, with an optional loading footer. The
 * footer is a placeholder Survey at the end of the list, drawn as a progress row. Callers show the
 * footer with addLoadingFooter while fetching and drop it with removeLoadingFooter before
 * appending with add or addAll. This order matters because getItemViewType treats the last
 * position as the footer whenever isLoadingAdded is set. Each row's expanded state is stored on
 * its Survey, and taps on the location or PDF icons go to listeners set through the two setters.
 */
package com.pritafen.kokpitadmin.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritafen.kokpitadmin.R;
import com.pritafen.kokpitadmin.model.Survey;
import com.pritafen.kokpitadmin.utility.Tools;

import java.util.ArrayList;
import java.util.List;

public class SurveyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Optional; while it is null, PDF taps do nothing.
     */
    private OnFileClickListener mFileClickListener;
    private OnLocationClickListener mLocationClickListener;
    private ArrayList<Survey> surveyLists = new ArrayList<>();

    /**
     * True while the last element of surveyLists is the placeholder footer; getItemViewType reads
     * it for every position.
     */
    private boolean isLoadingAdded = false;


    public void setmFileClickListener(OnFileClickListener clickListener) {
        this.mFileClickListener = clickListener;
    }
    public void setmLocationClickListener(OnLocationClickListener clickListener) {
        this.mLocationClickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // getItemViewType only returns ITEM or LOADING, so one of the two cases always replaces
        // the null holder.
        switch (viewType) {
            case ITEM:
                View viewItem = inflater.inflate(R.layout.expandable_rv_item, parent, false);
                viewHolder = new ViewHolder(viewItem);
                break;
            case LOADING:
                View viewLoading = inflater.inflate(R.layout.loading_item, parent, false);
                viewHolder = new LoadingVH(viewLoading);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Footer rows are skipped, so the placeholder Survey's empty fields are never read.
        if(getItemViewType(position) == ITEM) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tv1.setText(R.string.locationName);
            viewHolder.tv2.setText(R.string.createdBy);
            viewHolder.tv4.setText(R.string.startAt);
            viewHolder.tv5.setText(R.string.endAt);
            viewHolder.tv6.setText(R.string.status);

            viewHolder.surveyName.setText(surveyLists.get(position).getSurveyName());
            viewHolder.locationName.setText(surveyLists.get(position).getLocation().getName());
            viewHolder.createdBy.setText(surveyLists.get(position).createdBy.name + " " + surveyLists.get(position).createdBy.surname);
            viewHolder.startAt.setText(surveyLists.get(position).getStartAt());
            viewHolder.endAt.setText(surveyLists.get(position).getEndAt());
            viewHolder.status.setText(surveyLists.get(position).getStatus());
            // Status FINISH shows a green badge, START a yellow one, and any other value a red
            // one.
            if(surveyLists.get(position).getStatus().equals("FINISH"))
                viewHolder.status.setBackgroundResource(R.drawable.status_green);
            else if(surveyLists.get(position).getStatus().equals("START"))
                viewHolder.status.setBackgroundResource(R.drawable.status_yellow);
            else
                viewHolder.status.setBackgroundResource(R.drawable.status_red);

            // The tap flips the stored flag, runs the expand or collapse animation and writes the
            // new state back to the Survey, so a recycled row rebinds in the same state. The
            // lambda reads the item at the position captured during this bind.
            viewHolder.itemView.setOnClickListener(view -> surveyLists.get(position).expanded = toggleLayoutExpand(!surveyLists.get(position).expanded, viewHolder.collapseIcon, viewHolder.lyt_expand));

            viewHolder.location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Both coordinates must be non-null and a listener must be set, otherwise the
                    // tap is ignored; the location name is passed along with the coordinates.
                    if (
                            surveyLists.get(position).getLatitude() != null &&
                                    surveyLists.get(position).getLongitude() != null &&
                                    mLocationClickListener != null
                    )
                        mLocationClickListener.onLocationClicked(
                                surveyLists.get(position).getLatitude(),
                                surveyLists.get(position).getLongitude(),
                                surveyLists.get(position).getLocation().getName()
                        );
                }
            });

            viewHolder.reportPdf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mFileClickListener != null)
                        mFileClickListener.onFileClicked(
                                surveyLists.get(position).id,
                                surveyLists.get(position).getSurveyName()
                        );
                }
            });


            // Sets visibility directly, rather than through Tools.expand, and sets the arrow from
            // the stored flag, because a recycled view may still show another item's state.
            if (surveyLists.get(position).expanded) {
                viewHolder.lyt_expand.setVisibility(View.VISIBLE);
            } else {
                viewHolder.lyt_expand.setVisibility(View.GONE);
            }
            Tools.toggleArrow(surveyLists.get(position).expanded, viewHolder.collapseIcon, false);
        }
    }

    @Override
    public int getItemCount() {
        return surveyLists.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Example: with three surveys plus the footer, the size is 4 and only position 3 is
        // LOADING; once isLoadingAdded is false, every position is ITEM.
        return (position == surveyLists.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public interface OnLocationClickListener {
        void onLocationClicked(String latitude, String longitude, String locationName);
    }


    public interface OnFileClickListener {
        void onFileClicked(int surveyId, String surveyName);
    }

    /**
     * Holds the views of an expandable_rv_item row; several fields are looked up under ids whose
     * names differ from the field names, such as startAt under tvAmount.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout exp1;
        TextView surveyName, locationName, createdBy, startAt, endAt, tv3,status,complete,no,
                operator,tv7,tv8;
        ImageView location,reportPdf;

        TextView tv1,tv2,tv4,tv5,tv6;

        View line3,line5,line6;

        RelativeLayout lyt_expand;
        ImageView collapseIcon;


        public ViewHolder(View itemView) {
            super(itemView);

            surveyName = itemView.findViewById(R.id.tvId);
            reportPdf = itemView.findViewById(R.id.pdf);
            locationName = itemView.findViewById(R.id.tvOperation);
            createdBy = itemView.findViewById(R.id.tvTypeName);
            startAt = itemView.findViewById(R.id.tvAmount);
            endAt = itemView.findViewById(R.id.tvDate);
            status = itemView.findViewById(R.id.tvOperator);
            operator = itemView.findViewById(R.id.tvstatusName);
            no = itemView.findViewById(R.id.tvNote);
            complete = itemView.findViewById(R.id.tvComplete);
            line3 = itemView.findViewById(R.id.viewLine3);
            line5 = itemView.findViewById(R.id.line5);
            line6 = itemView.findViewById(R.id.line6);

            lyt_expand = itemView.findViewById(R.id.lyt_expand);
            collapseIcon = itemView.findViewById(R.id.collapseIcon);
            location = itemView.findViewById(R.id.location);


            tv1 = itemView.findViewById(R.id.operationKey);
            tv2 = itemView.findViewById(R.id.typeKey);
            tv4 = itemView.findViewById(R.id.costKey);
            tv5 = itemView.findViewById(R.id.dateKey);
            tv6 = itemView.findViewById(R.id.byKey);

        }
    }

    /**
     * Drives the arrow and the height animation from the target state and returns that state, so
     * the caller can store the result as the new expanded flag.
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


    public void add(Survey surveyItem) {
        surveyLists.add(surveyItem);
        notifyItemInserted(surveyLists.size() - 1);
    }

    /**
     * Adds items one at a time, so each gets its own insertion notice; an empty list changes
     * nothing.
     */
    public void addAll(List<Survey> surveyItems) {
        for (Survey surveyItem : surveyItems) {
            add(surveyItem);
        }
    }

    /**
     * Finds the item with indexOf, so equals decides the match and only its first occurrence is
     * removed; an item not in the list is ignored.
     */
    public void remove(Survey surveyItem) {
        int position = surveyLists.indexOf(surveyItem);
        if (position > -1) {
            surveyLists.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Clears the footer flag first, then removes items from the front one at a time, with a
     * removal notice for each, until the list is empty.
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
     * Sets the flag before adding, so the new last position already reports LOADING when the
     * insertion is laid out.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new Survey());
    }

    /**
     * Clears the flag even when nothing is removed; on a non-empty list it removes the last
     * element, whatever it is, unless that element is null.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;
        if (surveyLists.size() > 0) {
            int position = surveyLists.size() - 1;
            Survey surveyItem = getItem(position);

            if (surveyItem != null) {
                surveyLists.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    public Survey getItem(int position) {
        return surveyLists.get(position);
    }


    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;


    /**
     * Holder for the footer row; this adapter looks up its progress bar but does nothing else with
     * it.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadingVH(View itemView) {
            super(itemView);

            progressBar = itemView.findViewById(R.id.loadmore_progress);
        }
    }
}
