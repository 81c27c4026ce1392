/*
 * Covers sign-in, the saved session, sign-out and token expiry against the server. submit() fills
 * the login form with the demo e-mail and a given password and clicks sign-in. Tests then wait for
 * an activity to finish or a dialog to show. Session state is checked through AuthResponse's
 * shared-preference accessors. expire() rewrites the saved expiry to one minute ago, so the next
 * MainActivity has to renew the token first.
 */
package com.pritafen.kokpitadmin;

import static com.pritafen.kokpitadmin.TestSupport.next;
import static com.pritafen.kokpitadmin.TestSupport.signIn;
import static com.pritafen.kokpitadmin.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fatboyindustrial.gsonjodatime.Converters;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.GsonBuilder;
import com.pritafen.kokpitadmin.api.Api;
import com.pritafen.kokpitadmin.model.AuthResponse;
import com.pritafen.kokpitadmin.ui.MessageDialog;
import com.pritafen.kokpitadmin.view.activity.LoginActivity;
import com.pritafen.kokpitadmin.view.activity.MainActivity;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Signing in and out, and an expired sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends ServerTestBase {
    private static LoginActivity submit(String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText(TestSupport.EMAIL);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    private static String headerName(MainActivity main) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The name sits in the navigation view's first header view, not in its menu.
        return ((TextView) nav.getHeaderView(0).findViewById(R.id.pname)).getText().toString();
    }

    @Test
    public void signInOpensTheDashboardWithTheCapitalisedName() {
        LoginActivity login = submit(TestSupport.PASSWORD);
        waitFor(login::isFinishing);
        MainActivity main = next(login, MainActivity.class);
        assertEquals("Demo Supervisor", headerName(main));
    }

    @Test
    public void aRefusedSignInShowsTheServersMessage() {
        LoginActivity login = submit("wrong");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.AUTH_ERROR), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("Wrong e-mail or password.", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        // A refused sign-in stays on the form and stores no session.
        assertFalse(login.isFinishing());
        assertNull(AuthResponse.GetFromSharedPrefs(login));
    }

    @Test
    public void aSavedSignInGoesStraightToTheDashboard() {
        signIn();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With a saved session the login screen finishes during setup itself, before any input.
        assertTrue(login.isFinishing());
        assertEquals("Demo Supervisor", headerName(next(login, MainActivity.class)));
    }

    @Test
    public void signingOutClearsTheSignInAndLeaves() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.logout, 0);
        // The right-hand button is "yes", the one that continues
        ShadowDialog.getLatestDialog().findViewById(R.id.noButton).performClick();
        waitFor(main::isFinishing);
        assertNull(AuthResponse.GetFromSharedPrefs(main));
    }

    private static void expire() {
        // The time is serialised with the same Joda converters, so it reads back as a DateTime one
        // minute in the past.
        String past = Converters.registerDateTime(new GsonBuilder()).create().toJson(new DateTime().minusMinutes(1));
        // commit writes synchronously, so the expiry is in place before MainActivity is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("tokenExpirationDate", past).commit();
    }

    @Test
    public void anExpiredTokenIsRenewedBeforeTheCallAndKeepsTheUser() {
        AuthResponse first = signIn();
        expire();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.loadingContainer).getVisibility() == View.GONE);
        AuthResponse renewed = AuthResponse.GetFromSharedPrefs(main);
        // The renewal runs before the dashboard call: the token changes, the user is kept, the new
        // expiry is in the future and no error dialog appears.
        assertNotEquals(first.getAccessToken(), renewed.getAccessToken());
        assertEquals("demo", renewed.user.getName());
        assertTrue(AuthResponse.getTokenExpirationDate(main).isAfterNow());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aRefusedRenewalClearsTheSignInAndReturnsToSignIn() {
        signIn();
        // The server ends the session before the expiry is set, so the renewal is refused.
        Api.getInstance().auth().logout().blockingFirst();
        expire();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A refused renewal clears the saved session and opens the login screen. That screen stays
        // open because there is no session left to skip it.
        waitFor(main::isFinishing);
        assertNull(AuthResponse.GetFromSharedPrefs(main));
        LoginActivity login = next(main, LoginActivity.class);
        assertFalse(login.isFinishing());
    }
}
