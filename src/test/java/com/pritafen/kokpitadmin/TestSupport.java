package com.pritafen.kokpitadmin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;


import com.pritafen.kokpitadmin.api.Api;
import com.pritafen.kokpitadmin.api.endpoints.AuthEndpoints;
import com.pritafen.kokpitadmin.model.AuthResponse;
import com.pritafen.kokpitadmin.view.activity.MainActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * What the tests share: the stand-in server on the port of the app's base URL setting, fresh for
 * each test, a signed-in supervisor, and waiting for answers that arrive on the main looper.
 */
public final class TestSupport {
    public static final String EMAIL = "demo@example.com";
    public static final String PASSWORD = "demo1234";
    private static StandInServer server;

    private TestSupport() {
    }

    /** A fresh server, with the data file's state. */
    public static StandInServer startServer() throws Exception {
        stopServer();
        String base = RuntimeEnvironment.getApplication().getString(R.string.api_base_url);
        server = StandInServer.start(java.net.URI.create(base).getPort());
        return server;
    }

    /**
     * Also runs what the main thread still has queued: ButterKnife lets the next click through
     * only once its queued reset has run, and that flag outlives the test.
     */
    public static void stopServer() {
        shadowOf(Looper.getMainLooper()).idle();
        if (server != null) server.stop();
        server = null;
    }

    public static StandInServer server() {
        return server;
    }

    /** Signs the demo supervisor in through the app's client and saves the answer, as sign-in does. */
    public static AuthResponse signIn() {
        AuthResponse auth = Api.getInstance().auth().login(new AuthEndpoints.LoginRequest(EMAIL, PASSWORD), "user").blockingFirst();
        auth.saveToSharedPrefs(RuntimeEnvironment.getApplication());
        return auth;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The colour of a shape background: a status badge, a statistic's circle. */
    public static int background(View view, int id) {
        return ((GradientDrawable) view.findViewById(id).getBackground()).getColor().getDefaultColor();
    }

    /** Runs the main looper until the condition holds; requests answer on their own threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the activity's scrolls and animations run to their end, drawing it frame by frame. */
    public static void settle(Activity activity) {
        View window = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            window.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** A signed-in MainActivity, its dashboard loaded. */
    public static MainActivity dashboard() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.loadingContainer).getVisibility() == View.GONE);
        return main;
    }

    /** Taps the drawer item, as the user does; the section's fragment is then shown. */
    public static Fragment select(MainActivity main, int itemId) {
        ((DrawerLayout) main.findViewById(R.id.drawer)).openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup items = (ViewGroup) ((NavigationView) main.findViewById(R.id.nav_view)).getChildAt(0);
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            if (item instanceof MenuView.ItemView && ((MenuView.ItemView) item).getItemData().getItemId() == itemId) {
                item.performClick();
            }
        }
        settle(main);
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The activity that the given one started last, created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(String.valueOf(intent), intent != null && intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
