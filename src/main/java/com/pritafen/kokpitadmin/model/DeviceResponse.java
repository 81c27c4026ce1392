/*
 * Holds the device record returned by the device endpoints and persists it in the default
 * SharedPreferences under DeviceResponse. saveToSharedPrefs stores the object as JSON,
 * GetFromSharedPrefs reads it back, and ClearAuth removes only that key.
 */
package com.pritafen.kokpitadmin.model;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.io.Serializable;

public class DeviceResponse implements Serializable {

    private String code;

    private int id;

    private String name;

    private String type;

    private Location location;

    public String getCode() {
        return code;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Clears only the device entry and leaves the AuthResponse keys in place. Its broadcast uses
     * the same AUTH_UPDATE_UI action but, unlike AuthResponse.ClearAuth, adds no LOGOUT extra.
     */
    public static void ClearAuth(Context context, boolean updateUi) {
        SharedPreferences.Editor editSettings = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editSettings.remove("DeviceResponse");
        editSettings.apply();
        if(updateUi) {
            Intent intent = new Intent();
            intent.setAction("AUTH_UPDATE_UI");
            context.sendBroadcast(intent);
        }
    }

    /**
     * Writes the object, nested location included, as one JSON string.
     */
    public void saveToSharedPrefs(Context context) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putString("DeviceResponse", new Gson().toJson(this));
        prefs.apply();
    }

    /**
     * Returns null when no device is stored, when the stored value is empty, or when the JSON
     * cannot be parsed.
     */
    public static DeviceResponse GetFromSharedPrefs(Context context) {
        SharedPreferences authPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String response = authPrefs.getString("DeviceResponse", null);

        if (response == null || response.isEmpty()) {
            return null;
        }

        try {
            Gson gson = new Gson();
            return gson.fromJson(response, DeviceResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
