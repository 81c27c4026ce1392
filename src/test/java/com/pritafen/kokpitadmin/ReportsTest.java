/*
 * Exercises the two PDF report screens and the location screen by starting each one from an
 * intent, after @Before signs in. report() builds a report activity with its id and name extras
 * and runs it through setup(). download() waits for loading to end, then reads TourFile.pdf from
 * the app's external files directory with PDFBox and answers its text. Storage permissions are
 * granted or withheld through the application's shadow to drive each path: download, share,
 * deletion on close, a server error, and the permission request with its restart.
 */
package com.pritafen.kokpitadmin;

import static com.pritafen.kokpitadmin.TestSupport.signIn;
import static com.pritafen.kokpitadmin.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.pritafen.kokpitadmin.view.activity.LocationActivity;
import com.pritafen.kokpitadmin.view.activity.PdfActivity;
import com.pritafen.kokpitadmin.view.activity.PdfActivity2;

import java.io.File;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** A tour's and a survey's report, and a survey's location. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest extends ServerTestBase {
    @Before
    public void signInFirst() {
        signIn();
    }

    /**
     * The bound is PdfActivity, so PdfActivity2 is accepted as well. setup() takes the activity
     * through create, start and resume before it is returned.
     */
    private static <T extends PdfActivity> ActivityController<T> report(Class<T> type, int id, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("id", id).putExtra("surveyName", name);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Waits for the report to be written, and answers its text. */
    private static String download(PdfActivity activity) throws Exception {
        waitFor(() -> activity.findViewById(R.id.loadingContainer).getVisibility() == View.GONE);
        // Both report types are read back from the same file name in the app's external files
        // directory.
        try (PDDocument pdf = Loader.loadPDF(new File(activity.getExternalFilesDir(null), "TourFile.pdf"))) {
            return new PDFTextStripper().getText(pdf);
        }
    }

    @Test
    public void aToursReportIsDownloadedSharedAndDeletedOnClose() throws Exception {
        // Permissions are granted before the activity is built because it checks them at start.
        // Without them it asks for them instead, as the last permission test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<PdfActivity> controller = report(PdfActivity.class, 1, "Perimeter Round");
        PdfActivity activity = controller.get();
        assertEquals("Perimeter Round", ((TextView) activity.findViewById(R.id.toolbarText)).getText().toString());
        assertTrue(download(activity).contains("Tour Report #1"));
        // Home-as-up must be enabled for the home menu click below to mean "close".
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Share wraps the send intent in a chooser, so the real intent is the chooser's
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", send.getType());
        Uri file = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.pritafen.kokpitadmin.provider", file.getAuthority());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        // Destroying the activity after it finishes is what removes the downloaded file.
        controller.destroy();
        assertFalse(new File(activity.getExternalFilesDir(null), "TourFile.pdf").exists());
    }

    @Test
    public void aSurveysReportIsTheSurveysOwn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        String text = download(report(PdfActivity2.class, 1, "Entrance Check").get());
        assertTrue(text, text.contains("Survey Report #1") && text.contains("Entrance Check"));
    }

    @Test
    public void aReportTheServerCannotAnswerEndsTheSpinnerWithAMessage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Id 999 has no report on the server. The spinner must still end, and the generic error is
        // toasted.
        PdfActivity activity = report(PdfActivity.class, 999, "Missing Round").get();
        waitFor(() -> activity.findViewById(R.id.loadingContainer).getVisibility() == View.GONE);
        assertEquals(activity.getString(R.string.UNKOWN_ERROR), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutStoragePermissionTheReportAsksForItAndStartsAgainOnceGranted() {
        // No permission is granted here, so the activity asks for one with request code 3, write
        // permission first.
        PdfActivity activity = report(PdfActivity.class, 1, "Perimeter Round").get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(3, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 0 is PERMISSION_GRANTED. The activity finishes and starts itself again, and the
        // restarted one, still lacking read permission, asks for READ.
        activity.onRequestPermissionsResult(3, request.requestedPermissions, new int[]{0});
        assertTrue(activity.isFinishing());
        PdfActivity again = Robolectric.buildActivity(PdfActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(again).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void theLocationScreenShowsThePointAndOpensItInTheMapApp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationActivity.class)
                .putExtra("lat", "41.0452").putExtra("lng", "29.0460").putExtra("locationName", "Central Depot");
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
        assertEquals("Central Depot", ((TextView) activity.findViewById(R.id.locationTitle)).getText().toString());
        assertEquals("41.0452, 29.0460", ((TextView) activity.findViewById(R.id.coordinates)).getText().toString());

        activity.findViewById(R.id.openMap).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The geo URI carries the point twice, as the centre and as the query. The query is
        // labelled with the place name, its space encoded as %20.
        assertEquals("geo:41.0452,29.0460?q=41.0452,29.0460(Central%20Depot)", map.getDataString());
    }
}
