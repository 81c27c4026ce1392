/*
 * Retrofit declarations for login, password recovery, token refresh, the signed-in user, access
 * locations and device registration, each returning an RxJava Observable. The nested request
 * classes are the JSON bodies for the POST and PUT calls. Each method maps to one relative path,
 * resolved against the base URL of the Retrofit instance that builds this interface.
 */
package com.pritafen.kokpitadmin.api.endpoints;

import com.pritafen.kokpitadmin.model.AccessLocationsResponse;
import com.pritafen.kokpitadmin.model.AuthResponse;
import com.pritafen.kokpitadmin.model.DeviceResponse;
import com.pritafen.kokpitadmin.model.Register.RegisterDevice;
import com.pritafen.kokpitadmin.model.StatusResponse;
import com.pritafen.kokpitadmin.model.User;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AuthEndpoints {
    class LoginRequest {
        public String email;
        public String password;
        public LoginRequest(String email, String password) {
            this.email = email;
            this.password = password;
        }
    }

    class ForgotRequest {
        public String email;
        public ForgotRequest(String email) {
            this.email = email;
        }
    }

    /**
     * The constructor takes the token before the password, which differs from the field order, so
     * callers must pass (email, token, password).
     */
    class ResetRequest {
        public String email;
        public String password;
        public String token;
        public ResetRequest(String email, String token, String password) {
            this.email = email;
            this.password = password;
            this.token = token;
        }
    }

    class ChangePasswordRequest {
        public String currentPassword;
        public String newPassword;
        public ChangePasswordRequest(String currentPassword, String newPassword) {
            this.currentPassword = currentPassword;
            this.newPassword = newPassword;
        }
    }

    /**
     * The include value is sent as a query parameter next to the JSON body, so the server can
     * embed related data in the AuthResponse.
     */
    @POST("auth/login")
    Observable<AuthResponse> login(@Body LoginRequest body, @Query("include") String include);

    @POST("auth/forgot")
    Observable<StatusResponse> forgot(@Body ForgotRequest body);

    @POST("auth/reset")
    Observable<StatusResponse> reset(@Body ResetRequest body);

    /**
     * Sends no body, so whatever identifies the current session must come from request headers
     * added outside this interface.
     */
    @POST("auth/refresh")
    Observable<AuthResponse> refresh();

    @GET("auth/me")
    Observable<User> me();

    @POST("auth/logout")
    Observable<StatusResponse> logout();

    @PUT("auth/me/password")
    Observable<StatusResponse> changePassword(@Body ChangePasswordRequest body);

    /**
     * Retrofit sends one include parameter per varargs element, so getAccessLocations("a", "b")
     * yields ?include=a&include=b, and an empty array adds none.
     */
    @GET("auth/locations")
    Observable<AccessLocationsResponse> getAccessLocations(@Query("include") String... include);

    //device
    @GET("device/me")
    Observable<DeviceResponse> deviceMe(@Query("include") String... include);

    /**
     * The company code travels as a query parameter on a GET, not as a path segment as in the
     * reset call below.
     */
    @GET("device/register")
    Observable<RegisterDevice> registerDevice(@Query("company_code") String code);

    /**
     * The code is put into the URL path, so characters such as slashes are encoded by Retrofit
     * before the request is sent.
     */
    @GET("device/reset/{code}")
    Observable<String> resetDevice(@Path("code") String code);
}
