package com.pritafen.kokpitadmin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;


import com.pritafen.kokpitadmin.api.Api;
import com.pritafen.kokpitadmin.api.endpoints.AuthEndpoints;
import com.pritafen.kokpitadmin.model.AuthResponse;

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

    public static void stopServer() {
        if (server != null) server.stop();
        server = null;
    }

    /** Signs the demo supervisor in through the app's client and saves the answer, as sign-in does. */
    public static AuthResponse signIn() {
        AuthResponse auth = Api.getInstance().auth().login(new AuthEndpoints.LoginRequest(EMAIL, PASSWORD), "user").blockingFirst();
        auth.saveToSharedPrefs(RuntimeEnvironment.getApplication());
        return auth;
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

    /** The activity that the given one started last, created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(String.valueOf(intent), intent != null && intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
