/*
 * Tests the app's Retrofit client by making blocking calls to the local test server, including
 * calls that no screen makes. Each test first stores a signed-in supervisor, then checks the
 * values that come back. Failures are caught as RetrofitException and checked by their kind and by
 * the server's parsed error message. Some tests stop the server partway through, so the calls
 * after that point fail with network errors instead of HTTP errors.
 */
package com.pritafen.kokpitadmin.api;

import static com.pritafen.kokpitadmin.TestSupport.EMAIL;
import static com.pritafen.kokpitadmin.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.pritafen.kokpitadmin.ServerTestBase;
import com.pritafen.kokpitadmin.TestSupport;
import com.pritafen.kokpitadmin.api.endpoints.AuthEndpoints;
import com.pritafen.kokpitadmin.api.endpoints.OtherEndpoints;
import com.pritafen.kokpitadmin.model.AuthResponse;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;

/** The calls no screen makes, and how failures reach the caller. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest extends ServerTestBase {
    /**
     * The application context. The stored sign-in and the token expiry are read from and written
     * to its default preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each test starts with a saved sign-in, which the account and device calls below rely on.
     */
    @Before
    public void signInFirst() {
        signIn();
    }

    /**
     * blockingFirst rethrows the call's error. Only a RetrofitException is caught here, so any
     * other exception fails the test as it is. A call that emits a value fails with an
     * AssertionError instead.
     */
    private static RetrofitException failure(Observable<?> call) {
        try {
            call.blockingFirst();
        } catch (RetrofitException e) {
            return e;
        }
        throw new AssertionError("the call did not fail");
    }

    /**
     * The steps depend on their order. The wrong password is rejected first, so PASSWORD is still
     * valid for the real change. The reset then sets "reset1234", which the next login must
     * accept. After logout, the same me() call fails with an HTTP error.
     */
    @Test
    public void theAccountCallsReachTheServer() {
        AuthEndpoints auth = Api.getInstance().auth();
        assertEquals("supervisor", auth.me().blockingFirst().getSurname());
        assertEquals(3, auth.getAccessLocations().blockingFirst().data.size());
        assertEquals("The current password is wrong.", failure(auth.changePassword(
                new AuthEndpoints.ChangePasswordRequest("wrong", "new1234"))).errorResponse().getMessage());
        assertTrue(auth.changePassword(new AuthEndpoints.ChangePasswordRequest(TestSupport.PASSWORD, "new1234")).blockingFirst().isStatus());

        assertTrue(auth.forgot(new AuthEndpoints.ForgotRequest(EMAIL)).blockingFirst().isStatus());
        // The reset token for this address is read straight from the test server's state, not
        // through the app.
        assertTrue(auth.reset(new AuthEndpoints.ResetRequest(EMAIL, TestSupport.server().resetToken(EMAIL), "reset1234")).blockingFirst().isStatus());
        assertNotNull(auth.login(new AuthEndpoints.LoginRequest(EMAIL, "reset1234"), "user").blockingFirst().getAccessToken());
        assertTrue(auth.logout().blockingFirst().isStatus());
        assertEquals(RetrofitException.Kind.HTTP, failure(auth.me()).getKind());
    }

    /**
     * Notification 2 is deleted twice. The second delete fails with an HTTP error, because the
     * first one already succeeded. DEV-1002 is registered and then reset. After the reset,
     * deviceMe() with no argument fails with a message from the server.
     */
    @Test
    public void theDeviceAlarmAndNotificationCallsReachTheServer() {
        AuthEndpoints auth = Api.getInstance().auth();
        OtherEndpoints other = Api.getInstance().other();
        assertEquals("DEV-1001", auth.deviceMe("location").blockingFirst().getCode());
        assertEquals("North Site", other.getDevice("location").blockingFirst().getLocation().getName());
        assertNotNull(auth.registerDevice("EXAMPLE1").blockingFirst().getCompany());
        assertEquals("Gate Tablet", other.sendNotificationData(new OtherEndpoints.SendNotificationDataRequest("push-1")).blockingFirst().getName());
        assertEquals("DEV-1001", other.getDeviceInfo(new OtherEndpoints.AlarmRequest(41.01, 29.01)).blockingFirst().getCode());
        assertNotNull(other.triggerAlarm(new OtherEndpoints.AlarmRequest(41.01, 29.01)).blockingFirst());
        assertNotNull(other.updateNotificationToSeen(1).blockingFirst());
        assertTrue(other.deleteNotification(2).blockingFirst().length() > 0);
        assertEquals(RetrofitException.Kind.HTTP, failure(other.deleteNotification(2)).getKind());

        assertEquals("DEV-1002", other.registerDevice("DEV-1002", "location").blockingFirst().getCode());
        assertTrue(auth.resetDevice("DEV-1002").blockingFirst().length() > 0);
        assertNotNull(failure(auth.deviceMe()).errorResponse().getMessage());
    }

    /**
     * Three cases. A JSON error body gives its message. A non-JSON body gives null. When no server
     * answers, the error is NETWORK with no errorResponse.
     */
    @Test
    public void errorResponseIsTheServersMessageOrNull() {
        RetrofitException wrong = failure(Api.getInstance().auth().login(new AuthEndpoints.LoginRequest(EMAIL, "wrong"), "user"));
        assertEquals("Wrong e-mail or password.", wrong.errorResponse().getMessage());
        // Built directly from Response.error with an HTML body, without any request being sent.
        assertNull(RetrofitException.httpError(Response.error(502, ResponseBody.create(null, "<html>Bad gateway</html>"))).errorResponse());
        TestSupport.stopServer();
        RetrofitException offline = failure(Api.getInstance().auth().me());
        assertEquals(RetrofitException.Kind.NETWORK, offline.getKind());
        assertNull(offline.errorResponse());
    }

    /**
     * With an expiry still in the future, AccessToken.call runs the request and leaves the stored
     * token as it was. The expiry is then moved into the past and the server is stopped. The
     * renewal fails with NETWORK, and the saved sign-in keeps its token.
     */
    @Test
    public void anUnexpiredTokenGoesAsItIsAndAFailedRenewalKeepsTheSignIn() {
        String token = AuthResponse.GetFromSharedPrefs(context).getAccessToken();
        assertEquals("demo", AccessToken.call(context, Api.getInstance().auth().me()).blockingFirst().getName());
        assertEquals(token, AuthResponse.GetFromSharedPrefs(context).getAccessToken());

        // Written with its JSON quotes, in the same form the stored expiry date is read back.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("tokenExpirationDate", "\"2020-01-01T00:00:00.000Z\"").commit();
        TestSupport.stopServer();
        assertEquals(RetrofitException.Kind.NETWORK, failure(AccessToken.call(context, Api.getInstance().auth().me())).getKind());
        assertEquals(token, AuthResponse.GetFromSharedPrefs(context).getAccessToken());
    }
}
