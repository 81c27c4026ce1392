/*
 * Builds one shared Retrofit client, on first request, for the server. The OkHttp interceptor
 * reads the saved sign-in and language at the moment each request is sent. A token renewed and
 * saved by AccessToken therefore goes out with the very next request. The call adapter wraps each
 * RxJava 2 Observable so that its errors are replaced before subscribers see them. getInstance
 * needs MyApplication.onCreate to have run first, because the constructor reads the base URL
 * through MyApplication's static context.
 */
package com.pritafen.kokpitadmin.api;

import android.content.Context;

import com.pritafen.kokpitadmin.MyApplication;
import com.pritafen.kokpitadmin.R;
import com.pritafen.kokpitadmin.api.endpoints.AuthEndpoints;
import com.pritafen.kokpitadmin.api.endpoints.DashboardEndpoints;
import com.pritafen.kokpitadmin.api.endpoints.OtherEndpoints;
import com.pritafen.kokpitadmin.model.AuthResponse;
import com.pritafen.kokpitadmin.utility.LocaleManager;

import io.reactivex.Observable;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The one client of the company's server, at the base URL of the string resource api_base_url.
 * Every request carries the saved sign-in and the chosen language, and every failure reaches the
 * subscriber as a RetrofitException.
 */
public class Api {
    /**
     * Null until the first getInstance call builds it; after that every caller gets this one
     * client.
     */
    private static Api instance;

    private final AuthEndpoints auth;
    private final DashboardEndpoints dashboard;
    private final OtherEndpoints other;

    private Api() {
        // The interceptor runs on every call, so the headers are taken from the saved state at
        // send time, not when the client was built.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(withHeaders(chain.request())))
                .build();
        // Scalars first: String answers stay plain text, everything else is parsed by Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.getContext().getString(R.string.api_base_url))
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new ErrorHandlingCallAdapterFactory())
                .build();
        // Endpoint proxies are created once here; they all share the client, its converters and
        // the error-wrapping adapter.
        auth = retrofit.create(AuthEndpoints.class);
        dashboard = retrofit.create(DashboardEndpoints.class);
        other = retrofit.create(OtherEndpoints.class);
    }

    /**
     * Synchronized so that two threads calling it first at the same moment cannot build two
     * clients.
     */
    public static synchronized Api getInstance() {
        if (instance == null) instance = new Api();
        return instance;
    }

    public AuthEndpoints auth() {
        return auth;
    }

    public DashboardEndpoints dashboard() {
        return dashboard;
    }

    public OtherEndpoints other() {
        return other;
    }

    /**
     * Adds "Authorization: <tokenType> <accessToken>" of the saved sign-in, when there is one, and
     * the chosen language, so that the server answers its texts in it.
     */
    private static Request withHeaders(Request request) {
        Context context = MyApplication.getContext();
        Request.Builder builder = request.newBuilder()
                .header("Accept-Language", LocaleManager.currentLang(context));
        // Read afresh for each request. When nothing is saved, as before the first login, the
        // request goes out without an Authorization header. header() replaces any header of the
        // same name already on the request.
        AuthResponse authResponse = AuthResponse.GetFromSharedPrefs(context);
        if (authResponse != null) {
            builder.header("Authorization", authResponse.getTokenType() + " " + authResponse.getAccessToken());
        }
        return builder.build();
    }

    /**
     * RxJava 2 Observables whose errors are turned into RetrofitException.
     */
    private static class ErrorHandlingCallAdapterFactory extends CallAdapter.Factory {
        /**
         * The stock RxJava 2 factory does the real adapting; this class only decorates the
         * adapters it returns.
         */
        private final RxJava2CallAdapterFactory original = RxJava2CallAdapterFactory.create();

        @Override
        @SuppressWarnings("unchecked")
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            CallAdapter<Object, Object> wrapped = (CallAdapter<Object, Object>) original.get(returnType, annotations, retrofit);
            // Returning null tells Retrofit that this factory cannot handle the return type, so
            // Retrofit goes on to the next registered factory.
            if (wrapped == null) return null;
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    // The response type is passed through unchanged, so the converters still parse
                    // the same body type.
                    return wrapped.responseType();
                }

                @Override
                public Object adapt(Call<Object> call) {
                    // The result of the wrapped adapter is cast to Observable, so endpoint methods
                    // are expected to return Observable. onErrorResumeNext swaps each error for
                    // its RetrofitException form without touching successful emissions.
                    return ((Observable<?>) wrapped.adapt(call))
                            .onErrorResumeNext((Throwable e) -> Observable.error(asRetrofitException(e)));
                }
            };
        }

        private static RetrofitException asRetrofitException(Throwable e) {
            // Checked in this order: a non-2xx answer keeps its Response so its error body can be
            // parsed later. An IOException covers connection failures. Anything else becomes
            // UNEXPECTED.
            if (e instanceof HttpException) return RetrofitException.httpError(((HttpException) e).response());
            if (e instanceof IOException) return RetrofitException.networkError((IOException) e);
            return RetrofitException.unexpectedError(e);
        }
    }
}
