/*
 * Drives the app end to end against the server started by TestSupport. It builds the sign-in
 * screen, fills it with TestSupport's demo e-mail and password, and saves a PNG of the filled
 * form. It then clicks sign-in, waits for the login screen to finish and the main screen to finish
 * loading, prints the drawer's name and saves a second PNG. The server is stopped in finally, so a
 * failing step does not leave it running.
 */
package com.pritafen.kokpitadmin;

import static com.pritafen.kokpitadmin.TestSupport.next;
import static com.pritafen.kokpitadmin.TestSupport.waitFor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pritafen.kokpitadmin.view.activity.LoginActivity;
import com.pritafen.kokpitadmin.view.activity.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the stand-in server, then the launcher under Robolectric, signed in through its form
 * as the demo supervisor; target/start-sign-in.png and target/start-dashboard.png show the two
 * screens. Run by `mvn test -Dtest=StartApp`, not by the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        TestSupport.startServer();
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ((EditText) login.findViewById(R.id.email)).setText(TestSupport.EMAIL);
            ((EditText) login.findViewById(R.id.password)).setText(TestSupport.PASSWORD);
            // The shot is taken before the click so the image shows the filled-in form rather than
            // the spinner.
            shot(login, "target/start-sign-in.png");

            login.findViewById(R.id.login).performClick();
            // Sign-in completes asynchronously, and the login screen finishes only once it is
            // done. Waiting for that comes before next() is handed the login activity to reach the
            // main screen.
            waitFor(login::isFinishing);
            MainActivity main = next(login, MainActivity.class);
            // Both waits are needed. The loading container is hidden once data is in, but
            // findViewById returns null for chart1 until that chart is in the hierarchy, so an
            // earlier shot could catch an empty dashboard.
            waitFor(() -> main.findViewById(R.id.loadingContainer).getVisibility() == View.GONE);
            waitFor(() -> main.findViewById(R.id.chart1) != null);
            System.out.println("Signed in as " + ((TextView) main.findViewById(R.id.nav_view).findViewById(R.id.pname)).getText());
            shot(main, "target/start-dashboard.png");
        } finally {
            TestSupport.stopServer();
        }
    }

    private static void shot(Activity activity, String path) throws Exception {
        View view = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. Under the class's qualifiers the window
        // is 360x640 dp, which is 720x1280 pixels at xhdpi's factor of 2. NATIVE graphics mode is
        // what lets draw() put real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + path);
    }
}
