/*
 * Shows a paged list of attendance records in a RecyclerView, each row with the person's name and
 * an expandable panel of check-in, check-out, shift, worked time and same-shift details, plus a
 * progress row while more data loads. Callers add pages with add or addAll and wrap each load in
 * addLoadingFooter and removeLoadingFooter. The isLoadingAdded flag and the last list element
 * decide which row type getItemViewType reports. Each record's expanded field holds its panel
 * state, flipped by row clicks and reapplied on every bind.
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
import com.pritafen.kokpitadmin.model.Attendance;
import com.pritafen.kokpitadmin.utility.Tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AttendanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Package-private; when it comes from the list constructor it is the caller's own list object,
     * so this adapter's add and remove change that list too.
     */
    ArrayList<Attendance> attendances = new ArrayList<>();

    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private boolean isLoadingAdded = false;

    public AttendanceAdapter() {
    }

    /**
     * Keeps the given list reference as is and starts with no footer.
     */
    public AttendanceAdapter(ArrayList<Attendance> attendances) {
        this.attendances = attendances;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                View v1 = inflater.inflate(R.layout.attendance_rv_item, parent, false);
                viewHolder = new ViewHolder(v1);
                break;
            case LOADING:
                View v2 = inflater.inflate(R.layout.loading_item, parent, false);
                viewHolder = new LoadingVH(v2);
                break;
        }
        return viewHolder;
    }

    // While a footer is added, the last item is the loading placeholder
    @Override
    public int getItemViewType(int position) {
        // With four elements and the footer added, position 3 is LOADING; without the footer every
        // position is ITEM.
        if (position == attendances.size() - 1 && isLoadingAdded) {
            return LOADING;
        } else {
            return ITEM;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Footer rows have nothing to bind.
        switch (getItemViewType(position)) {
            case ITEM:

                // Check-in and check-out text is parsed and then formatted again with this
                // pattern, so only the leading date, hour and minute are kept; parse ignores any
                // text after the minutes.
                SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                final ViewHolder attendanceVH = (ViewHolder) holder;

                attendanceVH.name.setText(attendances.get(position).user.getName() + " " + attendances.get(position).user.getSurname());

                // No check-in gives a dash. If the text does not start with a date in the pattern,
                // the ParseException is printed and the label is given null, which a TextView
                // shows as empty.
                if (attendances.get(position).check_in != null) {
                    String date = attendances.get(position).check_in.getDate();
                    Date d = null;
                    String formattedDate = null;
                    try {
                        d = sfd.parse(date);
                        formattedDate = sfd.format(d);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    attendanceVH.checkin.setText(formattedDate);
                } else {
                    attendanceVH.checkin.setText("-");
                }

                // Handled like check-in: a dash when missing, and empty text when the value can't
                // be parsed.
                if (attendances.get(position).check_out == null) {
                    attendanceVH.checkout.setText("-");
                } else {
                    String date2 = attendances.get(position).check_out.getDate();
                    SimpleDateFormat sfd2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date d2 = null;
                    String formattedD2 = null;
                    try {
                        d2 = sfd2.parse(date2);
                        formattedD2 = sfd.format(d2);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    attendanceVH.checkout.setText(formattedD2);
                }

                // A positive total is split by 60, e.g. 135 becomes "2:15" and 65 "1:05". Zero or
                // negative values are shown as the raw number.
                if (attendances.get(position).total_time > 0) {
                    int t = attendances.get(position).total_time;
                    int h = t / 60;
                    int m = t % 60;

                    attendanceVH.totaltime.setText(String.valueOf(h) + ":" + String.format("%02d", m));
                } else {
                    attendanceVH.totaltime.setText(String.valueOf(attendances.get(position).total_time));
                }

                String sameShift = String.valueOf(attendances.get(position).sameShift);
                if (sameShift == "true") {
                    attendanceVH.sameshift.setText(R.string.yes);
                } else {
                    attendanceVH.sameshift.setText(R.string.no);
                }

                // The click flips the record's flag and animates the panel; the returned state is
                // stored back on the record so rebinding keeps it.
                attendanceVH.itemView.setOnClickListener(view -> attendances.get(position).expanded = toggleLayoutExpand(!attendances.get(position).expanded, attendanceVH.collapseIcon, attendanceVH.lyt_expand));

                // A record without a shift shows a dash instead of a shift name.
                if (attendances.get(position).shift != null) {
                    attendanceVH.listshift.setText(attendances.get(position).shift.getName());
                } else {
                    attendanceVH.listshift.setText("-");
                }

                // Caption labels are set from string resources on every bind.
                attendanceVH.tv1.setText(R.string.checkDate);
                attendanceVH.tv2.setText(R.string.checkoutDate);
                attendanceVH.tv3.setText(R.string.shiftName);
                attendanceVH.tv4.setText(R.string.totalTime);
                attendanceVH.tv5.setText(R.string.sameShift);

                // Applies the saved state without animation so a recycled holder doesn't keep
                // another row's panel state.
                if (attendances.get(position).expanded)
                    attendanceVH.lyt_expand.setVisibility(View.VISIBLE);
                else
                    attendanceVH.lyt_expand.setVisibility(View.GONE);
                Tools.toggleArrow(attendances.get(position).expanded, attendanceVH.collapseIcon, false);
                break;
            case LOADING:

                break;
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

    @Override
    public int getItemCount() {
        return attendances.size();
    }

    /**
     * Holds one row's views; tv1 to tv5 are caption labels and the rest show record values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView collapseIcon;
        RelativeLayout lyt_expand;
        TextView name, checkin, checkout, totaltime, sameshift, listshift;
        TextView tv1, tv2, tv3, tv4, tv5;

        public ViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.tvId);
            checkin = itemView.findViewById(R.id.tvOperation);
            checkout = itemView.findViewById(R.id.tvTypeName);
            totaltime = itemView.findViewById(R.id.tvDate);
            sameshift = itemView.findViewById(R.id.tvOperator);
            listshift = itemView.findViewById(R.id.tvAmount);

            lyt_expand = itemView.findViewById(R.id.lyt_expand);
            collapseIcon = itemView.findViewById(R.id.collapseIcon);

            tv1 = itemView.findViewById(R.id.operationKey);
            tv2 = itemView.findViewById(R.id.typeKey);
            tv3 = itemView.findViewById(R.id.costKey);
            tv4 = itemView.findViewById(R.id.dateKey);
            tv5 = itemView.findViewById(R.id.byKey);
        }
    }

    public class LoadingVH extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadingVH(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.loadmore_progress);
        }
    }

    /**
     * Appends one record and notifies a single insertion at the new last index.
     */
    public void add (Attendance attendance) {
        attendances.add(attendance);
        notifyItemInserted(attendances.size() -1);
    }

    /**
     * Adds elements one at a time, with one insertion notice each.
     */
    public void addAll (List<Attendance> attendances) {
        for (Attendance attendance: attendances) {
            add(attendance);
        }
    }

    /**
     * Matches by equals; with duplicates only the first match is removed, and an absent record
     * changes nothing.
     */
    public void remove (Attendance attendance) {
        int position = attendances.indexOf(attendance);
        if (position > -1) {
            attendances.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Clears the footer flag, then removes rows from the front one at a time, each with its own
     * removal notice.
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
     * Sets the flag before the empty placeholder is appended, so its insertion is already drawn as
     * the progress row.
     */
    public void addLoadingFooter () {
        isLoadingAdded = true;
        add(new Attendance());
    }

    /**
     * Removes whatever element is last if it is not null, so call it only while the placeholder is
     * still at the end.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        if (attendances.size() > 0) {
            int position = attendances.size() - 1;
            Attendance attendance = getItem(position);
            if (attendance != null) {
                attendances.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public Attendance getItem(int position) {
        return attendances.get(position);
    }

}
