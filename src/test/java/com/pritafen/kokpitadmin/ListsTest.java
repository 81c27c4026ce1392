/*
 * Checks the three list sections against eight records the server hands out five a page. open()
 * picks a section from the drawer and keeps scrolling to the end, which makes the list fetch its
 * next page, until the adapter holds all eight. row() scrolls a position into view before reading
 * it, since RecyclerView binds holders only for laid-out positions. Tests assert row text and
 * status colours, and read which activity a button starts, and with which extras, from the
 * activity's shadow. pull() plays a pull-to-refresh gesture as raw touch events.
 */
package com.pritafen.kokpitadmin;

import static com.pritafen.kokpitadmin.TestSupport.background;
import static com.pritafen.kokpitadmin.TestSupport.dashboard;
import static com.pritafen.kokpitadmin.TestSupport.select;
import static com.pritafen.kokpitadmin.TestSupport.text;
import static com.pritafen.kokpitadmin.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritafen.kokpitadmin.model.ActualTour;
import com.pritafen.kokpitadmin.ui.adapter.ActualTourAdapter;
import com.pritafen.kokpitadmin.view.activity.LocationActivity;
import com.pritafen.kokpitadmin.view.activity.MainActivity;
import com.pritafen.kokpitadmin.view.activity.PdfActivity;
import com.pritafen.kokpitadmin.view.activity.PdfActivity2;
import com.pritafen.kokpitadmin.view.fragment.navigationfragment.AttendanceFragment;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Attendance, tours and surveys: paged lists of eight records, five a page. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest extends ServerTestBase {
    /** Opens the section and scrolls to the end of the list until both pages are in. */
    private static RecyclerView open(MainActivity main, int itemId, int listId) {
        RecyclerView list = select(main, itemId).getView().findViewById(listId);
        waitFor(() -> {
            // The scroll sits inside the polled condition, so each check triggers the end-of-list
            // load again until the count reaches 8: five from the first page, then three from the
            // second.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() == 8;
        });
        // The list is returned to the top with row 0 bound, so callers start from a laid-out list.
        list.scrollToPosition(0);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Scrolling takes effect on the next layout, so the holder appears only after a wait.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }


    @Test
    public void attendanceLoadsPageByPageAndShowsItsRows() {
        MainActivity main = dashboard();
        RecyclerView list = open(main, R.id.attendance, R.id.rv2);
        AttendanceFragment attendance = (AttendanceFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The fragment's own paging state must agree with the list: the last page has been reached
        // and the total is 8.
        assertTrue(attendance.isLastPage());
        assertEquals(8, attendance.getTotalItemCount());
        // Newest first: a guard still on duty, then one who checked out after a night shift
        View onDuty = row(list, 0);
        assertEquals("guard two", text(onDuty, R.id.tvId));
        assertEquals("2026-12-07 08:02", text(onDuty, R.id.tvOperation));
        assertEquals("-", text(onDuty, R.id.tvTypeName));
        assertEquals("Day Shift", text(onDuty, R.id.tvAmount));
        View night = row(list, 3);
        assertEquals("2026-12-07 08:05", text(night, R.id.tvTypeName));
        assertEquals("12:05", text(night, R.id.tvDate));
        assertEquals("Yes", text(night, R.id.tvOperator));
        // A click on a row reveals its hidden detail area.
        night.performClick();
        assertEquals(View.VISIBLE, night.findViewById(R.id.lyt_expand).getVisibility());
    }

    @Test
    public void toursLoadColourTheirStatusRefreshOnPullAndOpenTheirReport() throws Exception {
        MainActivity main = dashboard();
        RecyclerView list = open(main, R.id.actual_tours, R.id.rv);
        View started = row(list, 0);
        assertEquals("Started", text(started, R.id.tvstatusName));
        // The status background and the red completion text are checked for this 60% tour.
        assertEquals(main.getColor(R.color.yellow_700), background(started, R.id.tvstatusName));
        assertEquals("%60", text(started, R.id.tvComplete));
        assertEquals(main.getColor(R.color.red_500), ((TextView) started.findViewById(R.id.tvComplete)).getCurrentTextColor());

        started.findViewById(R.id.pdf).performClick();
        // getNextStartedActivity takes the oldest queued start, so each call sees the next
        // activity started.
        Intent report = shadowOf(main).getNextStartedActivity();
        assertEquals(PdfActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(6, report.getIntExtra("id", 0));
        assertEquals("Perimeter Round", report.getStringExtra("surveyName"));

        // A pull loads the list again from its first page
        ActualTourAdapter tours = (ActualTourAdapter) list.getAdapter();
        // Completion is reached when the adapter again holds at least a page and a different
        // object with the same id sits first. That means row 0 was replaced by a freshly loaded
        // copy rather than left as it was.
        ActualTour shown = tours.getItem(0);
        pull(main.findViewById(R.id.pullToRefresh));
        waitFor(() -> tours.getItemCount() >= 5 && tours.getItem(0) != shown && tours.getItem(0).id == shown.id);
    }

    /**
     * A finger drawn down the pull-to-refresh layout. Robolectric draws no frames, so the end of
     * the spinner's animation, which tells the listener, is called as a frame would.
     */
    private static void pull(ViewGroup layout) throws Exception {
        // Every event shares one down time, and their event times step forward with y, so the view
        // treats them as one gesture.
        long time = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Moves run from y 20 to 1180 in 40-pixel steps, 30 moves in all, before the release at
        // 1200.
        for (int y = 20; y <= 1200; y += 40) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 1300, MotionEvent.ACTION_UP, x, 1200, 0));
        // onAnimationEnd is protected on View, so it is reached by reflection with setAccessible.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (!(layout.getChildAt(i) instanceof RecyclerView)) animationEnd.invoke(layout.getChildAt(i));
        }
    }

    @Test
    public void surveysLoadColourTheirStatusAndOpenTheirReportAndLocation() {
        MainActivity main = dashboard();
        RecyclerView list = open(main, R.id.survey, R.id.rv);
        View started = row(list, 0);
        assertEquals("Camera Check", text(started, R.id.tvId));
        // For surveys the status colour is set on tvOperator: yellow_700 for the first row and
        // green_500 for the second.
        assertEquals(main.getColor(R.color.yellow_700), background(started, R.id.tvOperator));
        assertEquals(main.getColor(R.color.green_500), background(row(list, 1), R.id.tvOperator));

        started.findViewById(R.id.pdf).performClick();
        Intent report = shadowOf(main).getNextStartedActivity();
        assertEquals(PdfActivity2.class.getName(), report.getComponent().getClassName());
        assertEquals(6, report.getIntExtra("id", 0));

        started.findViewById(R.id.location).performClick();
        Intent location = shadowOf(main).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), location.getComponent().getClassName());
        // The coordinates travel as strings, so they keep their exact written form.
        assertEquals("41.0452", location.getStringExtra("lat"));
        assertEquals("29.0460", location.getStringExtra("lng"));
        assertEquals("Central Depot", location.getStringExtra("locationName"));
        // Opening the report and the map leaves the list's eight rows in place.
        assertTrue(list.getAdapter().getItemCount() == 8);
    }
}
