package com.pritafen.kokpitadmin.api;

import android.content.Context;

import com.pritafen.kokpitadmin.model.AuthResponse;

import io.reactivex.Observable;

import org.joda.time.DateTime;

/**
 * Renews an expired sign-in before a request goes out.
 */
public class AccessToken {
    /**
     * With no saved sign-in or a token that has not expired, the request goes as it is. With an
     * expired one, auth/refresh renews it first and the answer is saved, keeping the saved user.
     * When the server refuses the renewal, the sign-in is cleared and AUTH_UPDATE_UI with LOGOUT is
     * broadcast.
     */
    public static <T> Observable<T> call(Context context, Observable<T> request) {
        AuthResponse saved = AuthResponse.GetFromSharedPrefs(context);
        DateTime expiration = AuthResponse.getTokenExpirationDate(context);
        if (saved == null || expiration == null || expiration.isAfterNow()) {
            return request;
        }
        return Api.getInstance().auth().refresh()
                .doOnNext(renewed -> {
                    if (renewed.user == null) renewed.user = saved.user;
                    renewed.saveToSharedPrefs(context);
                })
                .doOnError(e -> {
                    if (((RetrofitException) e).getKind() == RetrofitException.Kind.HTTP) {
                        AuthResponse.ClearAuth(context, true);
                    }
                })
                .flatMap(renewed -> request);
    }
}
