/*
 * Holds a login or refresh result and persists it in the app's default SharedPreferences. The
 * whole object is stored as JSON under AuthResponse, next to a computed expiry under
 * tokenExpirationDate. saveToSharedPrefs writes both keys, the static getters read them back, and
 * ClearAuth removes them.
 */
package com.pritafen.kokpitadmin.model;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fatboyindustrial.gsonjodatime.Converters;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.joda.time.DateTime;

public class AuthResponse {
    public User user;

    private String accessToken;

    private String tokenType;

    private int expiresIn;

    public User getUser() {
        return user;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    /**
     * Removes both auth keys together, so a stale expiry is never left without a token. With
     * updateUi set, it broadcasts AUTH_UPDATE_UI carrying LOGOUT=true.
     */
    public static void ClearAuth(Context context, boolean updateUi) {
        SharedPreferences.Editor editSettings = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editSettings.remove("AuthResponse");
        editSettings.remove("tokenExpirationDate");
        // apply() writes to disk asynchronously, but later reads through the same
        // SharedPreferences already see the removal.
        editSettings.apply();
        if(updateUi) {
            Intent intent = new Intent();
            intent.setAction("AUTH_UPDATE_UI");
            intent.putExtra("LOGOUT", true);
            context.sendBroadcast(intent);
        }
    }

    public void saveToSharedPrefs(Context context) {
        // The expiry is counted from the moment of saving, not from when the server issued the
        // token. With expiresIn 3600, a save at 10:00 stores 11:00, so any delay before saving
        // pushes the stored expiry later.
        DateTime tokenExpirationDate = new DateTime().plusSeconds(expiresIn);
        // Joda DateTime needs the gson-jodatime converters to be written as a plain string, so
        // getTokenExpirationDate must use the same converters to read it back.
        Gson gson = Converters.registerDateTime(new GsonBuilder()).create();
        String tokenExpirationDateString = gson.toJson(tokenExpirationDate);

        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // The auth object is written with a plain Gson, so every field, the user included, goes
        // into one JSON string.
        prefs.putString("AuthResponse", new Gson().toJson(this));
        prefs.putString("tokenExpirationDate", tokenExpirationDateString);
        prefs.apply();
    }

    /**
     * Returns null when nothing is stored, when the stored string is empty, or when parsing fails.
     * Callers must treat null as signed out.
     */
    public static AuthResponse GetFromSharedPrefs(Context context) {
        SharedPreferences authPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String authResponse = authPrefs.getString("AuthResponse", null);

        if (authResponse == null || authResponse.isEmpty()) {
            return null;
        }

        try {
            Gson gson = new Gson();
            return gson.fromJson(authResponse, AuthResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null when the key is missing or empty, or when the value cannot be parsed as a
     * DateTime.
     */
    public static DateTime getTokenExpirationDate(Context context) {
        SharedPreferences authPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String tokenExpirationDate = authPrefs.getString("tokenExpirationDate", null);
        Gson gson = Converters.registerDateTime(new GsonBuilder()).create();
        if (tokenExpirationDate == null || tokenExpirationDate.isEmpty()) {
            return null;
        }

        try {
           return gson.fromJson(tokenExpirationDate, DateTime.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
