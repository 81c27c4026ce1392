/*
 * Holds a company and a device taken from a JSON response. The whole object is kept as one Gson
 * JSON string under the "DeviceResponse" key of the app's default shared preferences, so
 * saveToSharedPrefs and GetFromSharedPrefs act as a write and read pair.
 */
package com.pritafen.kokpitadmin.model.Register;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterDevice {



    @SerializedName("company")
    @Expose
    private Company company;
    @SerializedName("device")
    @Expose
    private Object device;


    public Company getCompany() {
        return company;
    }


    public void setCompany(Company company) {
        this.company = company;
    }


    public Object getDevice() {
        return device;
    }


    public void setDevice(Object device) {
        this.device = device;
    }

    public void saveToSharedPrefs(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("DeviceResponse", new Gson().toJson(this));
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // new string when it returns.
        editor.apply();
    }
    public static RegisterDevice GetFromSharedPrefs(Context context){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String resp=prefs.getString("DeviceResponse",null);
        // A missing or empty entry yields null, as does JSON that Gson fails to parse below.
        if(resp==null||resp.isEmpty())
            return null;
        else
            try {
                Gson gson=new Gson();
                return gson.fromJson(resp,RegisterDevice.class);
            }catch (Exception ex){
                ex.printStackTrace();
                return null;
            }

    }


}
