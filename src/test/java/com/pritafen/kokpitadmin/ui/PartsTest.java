/*
 * Runs the adapters, UpdateDialog and the chart fragments on their own, inside a bare
 * FragmentActivity under Robolectric. Rows are made by calling the adapter's create and bind
 * methods directly on a throwaway RecyclerView. Their data comes from lenient Gson JSON. The tests
 * check the texts, background and text colours, view types, and pie slice values that follow from
 * that data, including the zero, missing and unparsable cases.
 */
package com.pritafen.kokpitadmin.ui;

import static com.pritafen.kokpitadmin.TestSupport.background;
import static com.pritafen.kokpitadmin.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pritafen.kokpitadmin.R;
import com.pritafen.kokpitadmin.model.ActualTour;
import com.pritafen.kokpitadmin.model.Attendance;
import com.pritafen.kokpitadmin.model.ChartData;
import com.pritafen.kokpitadmin.model.ChartData2;
import com.pritafen.kokpitadmin.model.DashboardResponse;
import com.pritafen.kokpitadmin.model.ListShift;
import com.pritafen.kokpitadmin.model.Survey;
import com.pritafen.kokpitadmin.ui.adapter.ActualTourAdapter;
import com.pritafen.kokpitadmin.ui.adapter.AttendanceAdapter;
import com.pritafen.kokpitadmin.ui.adapter.ChartData2Adapter;
import com.pritafen.kokpitadmin.ui.adapter.ChartDataAdapter;
import com.pritafen.kokpitadmin.ui.adapter.ChartItemAdapter;
import com.pritafen.kokpitadmin.ui.adapter.ChartItemAdapter2;
import com.pritafen.kokpitadmin.ui.adapter.ListShiftAdapter;
import com.pritafen.kokpitadmin.ui.adapter.SurveyListAdapter;
import com.pritafen.kokpitadmin.view.fragment.chartsfragment.MonthlyCompletedSurveysFragment;
import com.pritafen.kokpitadmin.view.fragment.chartsfragment.MonthlyTourStatuses;
import com.pritafen.kokpitadmin.view.fragment.chartsfragment.ToursPerMonthFragment;
import com.pritafen.kokpitadmin.view.fragment.chartsfragment.WorkingGuardsChartFragment;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The parts no screen uses yet, and the rules the lists, grids and charts rest on. */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {
    /**
     * A bare activity that supplies the context for dialogs and inflated rows, the colours and
     * strings, and a fragment manager for the chart pages.
     */
    private final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final Gson gson = new Gson();

    /**
     * getParameterized gives the runtime type ArrayList<type>. With it, Gson builds objects of
     * that class rather than maps.
     */
    private <T> ArrayList<T> list(String json, Class<T> type) {
        return gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, type).getType());
    }

    /** The row at the position, as the list creates and binds it. */
    private <H extends RecyclerView.ViewHolder> View bind(RecyclerView.Adapter<H> adapter, int position) {
        // The adapter inflates into a real RecyclerView parent. No layout pass happens: the holder
        // is created and bound by hand.
        RecyclerView parent = new RecyclerView(host);
        parent.setLayoutManager(new LinearLayoutManager(host));
        // The view type is passed along, so a loading-footer position gets its own kind of holder.
        H holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }


    /**
     * Closing the dialog by cancel leaves isContinueClicked false. Only the OK button sets it, and
     * the button also dismisses the dialog. Idling runs whatever the click posted before the
     * checks.
     */
    @Test
    public void theUpdateDialogContinuesOnlyThroughItsButton() {
        UpdateDialog closed = new UpdateDialog(host, "A new version", "OK");
        closed.show();
        closed.cancel();
        assertFalse(closed.isContinueClicked);
        UpdateDialog confirmed = new UpdateDialog(host, "A new version", "OK");
        confirmed.show();
        confirmed.findViewById(R.id.okBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirmed.isContinueClicked);
        assertFalse(confirmed.isShowing());
    }

    @Test
    public void theShiftAndChartDataAdaptersBindTheirRows() {
        // Besides the bound value, the row's fixed label must read "Shift Name".
        View shift = bind(new ListShiftAdapter(list("[{name: 'Night Shift'}]", ListShift.class)), 0);
        assertEquals("Night Shift", text(shift, R.id.tvAmount));
        assertEquals("Shift Name", text(shift, R.id.costKey));
        View location = bind(new ChartDataAdapter(list("[{name: 'North', count: 4}]", ChartData.class)), 0);
        assertEquals("North 4", text(location, R.id.name) + " " + text(location, R.id.count));
        View status = bind(new ChartData2Adapter(list("[{name: 'Late', count: 2}]", ChartData2.class)), 0);
        assertEquals("Late 2", text(status, R.id.name) + " " + text(status, R.id.count));
    }

    /**
     * In row 0, times are cut to minutes. total_time 135 is shown as 2:15, since 135 = 2 × 60 +
     * 15. sameShift true gives "Yes". In row 1, the unparsable check-in shows empty, the missing
     * check-out and shift show "-", zero minutes shows "0" rather than "0:00", and the missing
     * sameShift reads as "No".
     */
    @Test
    public void attendanceRowsShowMinutesHoursAndShifts() {
        AttendanceAdapter adapter = new AttendanceAdapter(list("[{user: {name: 'guard', surname: 'one'},"
                + " check_in: {date: '2026-12-06 20:00:00'}, check_out: {date: '2026-12-07 08:05:00'}, total_time: 135,"
                + " sameShift: true, shift: {name: 'Night Shift'}},"
                + " {user: {name: 'guard', surname: 'two'}, check_in: {date: 'soon'}, total_time: 0}]", Attendance.class));
        View done = bind(adapter, 0);
        assertEquals("2026-12-06 20:00", text(done, R.id.tvOperation));
        assertEquals("2026-12-07 08:05", text(done, R.id.tvTypeName));
        assertEquals("2:15", text(done, R.id.tvDate));
        assertEquals("Yes", text(done, R.id.tvOperator));
        assertEquals("Night Shift", text(done, R.id.tvAmount));
        View onDuty = bind(adapter, 1);
        assertEquals("", text(onDuty, R.id.tvOperation));
        assertEquals("-", text(onDuty, R.id.tvTypeName));
        assertEquals("0", text(onDuty, R.id.tvDate));
        assertEquals("No", text(onDuty, R.id.tvOperator));
        assertEquals("-", text(onDuty, R.id.tvAmount));
    }

    /**
     * Tour status names are matched in English and in Turkish. Completed and Başarılı give green,
     * Started and Başlandı give yellow, and Missed gives red. The completion text is green at 100
     * and red at 50. A missing date shows "-". Survey status FINISH gives green, START yellow and
     * CANCEL red.
     */
    @Test
    public void tourAndSurveyRowsAreColouredByTheirStatus() {
        int green = host.getColor(R.color.green_500), yellow = host.getColor(R.color.yellow_700), red = host.getColor(R.color.red_500);
        ActualTourAdapter tours = new ActualTourAdapter();
        String tour = "{user: {name: 'a', surname: 'b'}, location: {name: 'North'}, tour: {name: 'Round'}, completionRate: '%s', status: '%s'}";
        String[][] rows = {{"100", "Completed"}, {"50", "Başarılı"}, {"0", "Started"}, {"0", "Başlandı"}, {"0", "Missed"}};
        for (String[] row : rows) tours.add(gson.fromJson(String.format(tour, row[0], row[1]), ActualTour.class));
        int[] statusColours = {green, green, yellow, yellow, red};
        // The status name is the assertion message, so a failure names the row it happened on.
        for (int i = 0; i < rows.length; i++) assertEquals(rows[i][1], statusColours[i], background(bind(tours, i), R.id.tvstatusName));
        View complete = bind(tours, 0);
        assertEquals(green, ((TextView) complete.findViewById(R.id.tvComplete)).getCurrentTextColor());
        assertEquals("-", text(complete, R.id.tvDate));
        assertEquals(red, ((TextView) bind(tours, 1).findViewById(R.id.tvComplete)).getCurrentTextColor());

        SurveyListAdapter surveys = new SurveyListAdapter();
        String survey = "{location: {name: 'North'}, createdBy: {}, status: '%s'}";
        for (String status : new String[]{"FINISH", "START", "CANCEL"}) surveys.add(gson.fromJson(String.format(survey, status), Survey.class));
        assertEquals(green, background(bind(surveys, 0), R.id.tvOperator));
        assertEquals(yellow, background(bind(surveys, 1), R.id.tvOperator));
        assertEquals(red, background(bind(surveys, 2), R.id.tvOperator));
    }

    /**
     * View type 0 is an item and 1 is the loading footer. The footer adds a counted last row until
     * removeLoadingFooter drops it. In an empty list, the footer takes position 0, and clear
     * empties the list footer included.
     */
    @Test
    public void theLoadingFooterIsTheLastRowOnlyWhileAPageLoads() {
        AttendanceAdapter attendance = new AttendanceAdapter(list("[{}]", Attendance.class));
        attendance.addLoadingFooter();
        assertEquals(2, attendance.getItemCount());
        assertEquals(0, attendance.getItemViewType(0));
        assertEquals(1, attendance.getItemViewType(1));
        attendance.removeLoadingFooter();
        assertEquals(1, attendance.getItemCount());
        assertEquals(0, attendance.getItemViewType(0));
        SurveyListAdapter surveys = new SurveyListAdapter();
        surveys.addLoadingFooter();
        assertEquals(1, surveys.getItemViewType(0));
        surveys.clear();
        assertTrue(surveys.isEmpty());
    }

    /** The two slices of a grid cell's ring: the share and the rest. */
    private float[] ring(View cell) {
        // Entry 0 of the pie's data set is the share and entry 1 is the rest.
        PieChart chart = cell.findViewById(R.id.chart);
        return new float[]{chart.getData().getDataSet().getEntryForIndex(0).getValue(),
                chart.getData().getDataSet().getEntryForIndex(1).getValue()};
    }

    /**
     * East has 9 of a total of 12, so its ring is {9, 12 − 9 = 3}. With a total of 0 the ring is
     * {0, 100}. ChartItemAdapter2 adds up position j over all reports. Completed is 2 + 4 = 6, and
     * all counts together are 3 + 8 = 11, so the rest is 11 − 6 = 5. The name comes from the first
     * report.
     */
    @Test
    public void gridCellsShowEachShareOfTheTotalAndAFullRestWhenTheTotalIsZero() {
        ChartItemAdapter locations = new ChartItemAdapter(list("[{name: 'North', count: 3}, {name: 'East', count: 9}]", ChartData.class));
        assertTrue(Arrays.equals(new float[]{9, 3}, ring(bind(locations, 1))));
        assertTrue(Arrays.equals(new float[]{0, 100}, ring(bind(new ChartItemAdapter(list("[{count: 0}]", ChartData.class)), 0))));

        String six = "[{name: 'Completed', count: %d}, {name: 'Started', count: 1}, {count: 0}, {count: 0}, {count: 0}, {count: %d}]";
        ChartItemAdapter2 statuses = new ChartItemAdapter2(list("[{data: " + String.format(six, 2, 0) + "}, {data: " + String.format(six, 4, 3) + "}]", ChartData.class));
        View completed = bind(statuses, 0);
        assertEquals("Completed 6", text(completed, R.id.name) + " " + text(completed, R.id.count));
        assertTrue(Arrays.equals(new float[]{6, 5}, ring(completed)));
        ChartItemAdapter2 none = new ChartItemAdapter2(list("[{data: [{}, {}, {}, {}, {}, {}]}]", ChartData.class));
        // All counts are missing, so position 5 also has a total of 0 and falls back to {0, 100}.
        assertTrue(Arrays.equals(new float[]{0, 100}, ring(bind(none, 5))));
    }

    /**
     * Each fragment must find its report by its title. Its report sums to 0, so it shows the count
     * 0, shows its error view, and hides its chart (chart1 for the guards fragment, column for the
     * others).
     */
    @Test
    public void aChartShowsItsErrorWhenItsOwnReportSumsToZero() {
        String zero = "[{name: 'North', count: 0, data: [{count: 0}, {count: 0}, {count: 0}, {count: 0}, {count: 0}, {count: 0}]}]";
        String other = "[{name: 'North', count: 7, data: [{count: 7}, {count: 7}, {count: 7}, {count: 7}, {count: 7}, {count: 7}]}]";
        int[] titles = {R.string.attendance_guards, R.string.TOURS_THIS_MONTH_FRAGMENT, R.string.COMPLETED_SURVEYS_OF_THIS_MONTH, R.string.TOUR_STATUSES_THIS_MONTH};
        for (int i = 0; i < titles.length; i++) {
            // Another report with a count comes after this one: only the title picks the data
            DashboardResponse data = gson.fromJson("{statistics_count: [], reports: [{title: '" + host.getString(titles[i]) + "', data: " + zero
                    + "}, {title: 'Other', data: " + other + "}]}", DashboardResponse.class);
            // All four fragments are built on every pass, but only charts[i] is attached.
            // commitNow creates its view at once, so getView is not null.
            Fragment[] charts = {WorkingGuardsChartFragment.newInstance(data), ToursPerMonthFragment.newInstance(data),
                    MonthlyCompletedSurveysFragment.newInstance(data), MonthlyTourStatuses.newInstance(data)};
            host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, charts[i]).commitNow();
            View page = charts[i].getView();
            assertEquals("0", text(page, R.id.count));
            assertEquals(View.VISIBLE, page.findViewById(R.id.error_data).getVisibility());
            assertEquals(View.GONE, page.findViewById(i == 0 ? R.id.chart1 : R.id.column).getVisibility());
        }
    }
}
