/*
 * Checks the main screen against data the tests read from the same server. Most tests build a
 * signed-in dashboard through TestSupport.dashboard() and act through views, dialogs and the
 * navigation menu. They assert on the text, colour and visibility that result. The chart test
 * fetches the dashboard payload again through Api, so its expectations come from the response
 * rather than from constants. It then walks the four pager pages, matching each one to its report
 * by localized title. Dialogs and toasts are read through Robolectric's shadows.
 */
package com.pritafen.kokpitadmin;

import static com.pritafen.kokpitadmin.TestSupport.background;
import static com.pritafen.kokpitadmin.TestSupport.dashboard;
import static com.pritafen.kokpitadmin.TestSupport.next;
import static com.pritafen.kokpitadmin.TestSupport.select;
import static com.pritafen.kokpitadmin.TestSupport.text;
import static com.pritafen.kokpitadmin.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.google.android.material.navigation.NavigationView;
import com.pritafen.kokpitadmin.api.Api;
import com.pritafen.kokpitadmin.model.ChartData;
import com.pritafen.kokpitadmin.model.ChartData2;
import com.pritafen.kokpitadmin.model.Dashboard;
import com.pritafen.kokpitadmin.model.DashboardResponse;
import com.pritafen.kokpitadmin.ui.MessageDialog;
import com.pritafen.kokpitadmin.utility.LocaleManager;
import com.pritafen.kokpitadmin.view.activity.MainActivity;
import com.pritafen.kokpitadmin.view.fragment.navigationfragment.AttendanceFragment;
import com.pritafen.kokpitadmin.view.fragment.navigationfragment.HomeFragment;
import com.pritafen.kokpitadmin.view.fragment.navigationfragment.SurveysFragment;
import com.pritafen.kokpitadmin.view.fragment.navigationfragment.ToursFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The dashboard, the language switch and the drawer. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends ServerTestBase {
    /**
     * Report titles in pager order: page i of either pager is expected to show the report whose
     * title equals getString(TITLES[i]).
     */
    private static final int[] TITLES = {R.string.attendance_guards, R.string.TOURS_THIS_MONTH_FRAGMENT,
            R.string.COMPLETED_SURVEYS_OF_THIS_MONTH, R.string.TOUR_STATUSES_THIS_MONTH};

    /**
     * The pagers live inside the fragment shown in fragment_container, so their pages sit in that
     * fragment's child manager. The tag "android:switcher:<pagerId>:<position>" is the one
     * FragmentPagerAdapter gives the pages it adds, so this finds only pages that have already
     * been instantiated.
     */
    private static Fragment page(MainActivity main, int pagerId, int position) {
        FragmentManager pages = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getChildFragmentManager();
        return pages.findFragmentByTag("android:switcher:" + pagerId + ":" + position);
    }

    @Test
    public void eachReportReachesItsChartAndItsGrid() {
        MainActivity main = dashboard();
        // blockingFirst waits for the first response. The expected values therefore come from a
        // second request, and they hold only while the server answers the same data both times.
        DashboardResponse data = Api.getInstance().dashboard().getDashboardData().blockingFirst();
        // The statistics row: a circle of the server's colour, its count faded in
        RecyclerView statistics = main.findViewById(R.id.statisticsRv);
        assertEquals(data.statistics_count.size(), statistics.getAdapter().getItemCount());
        TestSupport.settle(main);
        View statistic = statistics.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(String.valueOf(data.statistics_count.get(0).count), text(statistic, R.id.count));
        // An alpha of exactly 1 means the count's fade-in has run to its end by the time settle
        // returns.
        assertEquals(1f, statistic.findViewById(R.id.count).getAlpha(), 0f);
        // The circle must carry exactly the colour parsed from the server's string for that
        // statistic.
        assertEquals(Color.parseColor(data.statistics_count.get(0).color), background(statistic, R.id.circleLl));
        ViewPager charts = main.findViewById(R.id.view_pager);
        for (int position = 0; position < 4; position++) {
            if (position > 0) {
                // A swipe to the next page
                charts.beginFakeDrag();
                // A drag of 60% of the width to the left passes the halfway point, so on release
                // the pager settles one page further on. Each iteration therefore advances by
                // exactly one page, which the next assertion checks.
                charts.fakeDragBy(-charts.getWidth() * 0.6f);
                charts.endFakeDrag();
                TestSupport.settle(main);
            }
            assertEquals(position, charts.getCurrentItem());
            Dashboard report = null;
            // Matching by localized title rather than by index makes the check independent of the
            // server's report order. If no title matches, report stays null and the loop below
            // throws.
            for (Dashboard d : data.reports) if (d.title.equals(main.getString(TITLES[position]))) report = d;
            // sum totals every count: an entry with no sub-data adds its own count, and one with
            // sub-data adds all its sub-counts. first adds only the first sub-count of each
            // grouped entry. For example, entries {3} and {[2, 5]} give sum 3+2+5 = 10 and first
            // 2.
            int sum = 0, first = 0;
            for (ChartData c : report.data) {
                if (c.data == null) sum += c.count;
                else for (ChartData2 d : c.data) sum += d.count;
                first += c.data == null ? 0 : c.data.get(0).count;
            }
            View chart = page(main, R.id.view_pager, position).getView();
            // A positive total keeps the count assertion from passing on a report that is entirely
            // empty.
            assertTrue(sum > 0);
            assertEquals(String.valueOf(sum), text(chart, R.id.count));
            assertEquals(View.GONE, chart.findViewById(R.id.error_data).getVisibility());
            // The pagers stay on one page, and the grid's first cell is this report's first entry
            View grid = page(main, R.id.view_pager2, position).getView();
            // Only the first pager was dragged, yet the grid pager is expected to be on the same
            // page.
            assertEquals(position, ((ViewPager) main.findViewById(R.id.view_pager2)).getCurrentItem());
            RecyclerView cells = grid.findViewById(R.id.workingGuards);
            // The last page's report has grouped entries, so its first cell is expected to show
            // first, the sum of each group's first sub-count. The other pages show the first
            // entry's own count.
            assertEquals(String.valueOf(position == 3 ? first : report.data.get(0).count),
                    text(cells.findViewHolderForAdapterPosition(0).itemView, R.id.count));
            // Each bar, or group of bars, stands within the x axis under its own name
            BarChart bars = chart.findViewById(R.id.column);
            // The loop condition skips page 0. For entry j, lo and hi span that entry's bar x
            // across all data sets, which for grouped bars is the group's first and last bar.
            for (int j = 0; position > 0 && j < report.data.size(); j++) {
                float lo = Float.MAX_VALUE, hi = -Float.MAX_VALUE;
                for (BarDataSet set : bars.getData().getDataSets()) {
                    lo = Math.min(lo, set.getEntryForIndex(j).getX());
                    hi = Math.max(hi, set.getEntryForIndex(j).getX());
                }
                XAxis x = bars.getXAxis();
                // A group's label belongs at the group's midpoint: bars at x 0.8 and 1.2 give 1.0,
                // which the axis formatter must turn into entry j's name.
                assertEquals(report.data.get(j).name, x.getValueFormatter().getFormattedValue((lo + hi) / 2));
                // The bar's right edge, its centre plus half the bar width, must stay within the
                // axis maximum. A NaN maximum is accepted.
                assertTrue(Float.isNaN(x.getAxisMaximum()) || hi + bars.getData().getBarWidth() / 2 <= x.getAxisMaximum());
            }
        }
    }

    @Test
    public void aFailedLoadShowsTheServersMessageAndChecksTheRegistration() {
        TestSupport.signIn();
        // The server ends this session while the app still holds the token that signIn gave it.
        // The MainActivity built next is therefore refused on its load.
        Api.getInstance().auth().logout().blockingFirst();
        MainActivity main = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        // The dialog shows the server's error text as it came.
        assertEquals("Unauthenticated.", text(dialog.getWindow().getDecorView(), R.id.content));
        dialog.findViewById(R.id.checkRegistration).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The registration check goes out with the same refused token, and its toast repeats the
        // server's text.
        assertEquals("Unauthenticated.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkingTheRegistrationOfARegisteredDeviceSaysSo() {
        MainActivity main = dashboard();
        // The dialog is built by hand so the registration button can be pressed while the session
        // is still valid, which gives the DEVICE_EXISTS answer.
        MessageDialog dialog = new MessageDialog(main);
        dialog.show();
        dialog.findViewById(R.id.checkRegistration).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(main.getString(R.string.DEVICE_EXISTS), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLanguageSwitchRestartsInTurkishWithTheServersTurkishReports() {
        MainActivity main = dashboard();
        main.findViewById(R.id.language).performClick();
        // Picking Turkish saves the language and finishes the activity. The Turkish screen is
        // therefore a new MainActivity, reached through next().
        ShadowDialog.getLatestDialog().findViewById(R.id.tr).performClick();
        assertEquals("tr", LocaleManager.currentLang(main));
        assertTrue(main.isFinishing());
        MainActivity turkish = next(main, MainActivity.class);
        waitFor(() -> turkish.findViewById(R.id.loadingContainer).getVisibility() == View.GONE);
        assertEquals("TR", text(turkish.getWindow().getDecorView(), R.id.language));
        View chart = page(turkish, R.id.view_pager, 0).getView();
        // The chart title is the server's Turkish report title, which shows the data was requested
        // again in the new language.
        assertEquals("Çalışan Güvenlik Görevlileri", text(chart, R.id.name));
        assertEquals(View.GONE, chart.findViewById(R.id.error_data).getVisibility());
        select(turkish, R.id.attendance);
        assertEquals("Yoklama", text(turkish.getWindow().getDecorView(), R.id.toolbarText));
    }

    @Test
    public void theDrawerOpensEachSectionAndBackReturnsToTheDashboardThenLeaves() {
        MainActivity main = dashboard();
        View toolbarText = main.findViewById(R.id.toolbarText);
        // select() is expected to answer the fragment now in the container. Each drawer item swaps
        // the section and sets the toolbar title.
        assertTrue(select(main, R.id.attendance) instanceof AttendanceFragment);
        assertEquals("Attendance", ((TextView) toolbarText).getText().toString());
        assertTrue(select(main, R.id.actual_tours) instanceof ToursFragment);
        assertTrue(select(main, R.id.survey) instanceof SurveysFragment);
        assertEquals("Surveys", ((TextView) toolbarText).getText().toString());
        // INVISIBLE rather than GONE: the language button keeps its space while hidden outside the
        // dashboard.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.language).getVisibility());

        // The first back press returns to the dashboard instead of leaving. Idling the main looper
        // runs the pending fragment transaction before the checks.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFragment);
        assertTrue(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.dashboard).isChecked());
        assertEquals(View.VISIBLE, main.findViewById(R.id.language).getVisibility());
        // On the dashboard, back finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
