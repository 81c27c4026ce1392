package com.pritafen.kokpitadmin;

import android.app.Application;
import android.content.Context;

/**
 * The application; gives the parts that have no context of their own (the API client, the
 * toolbar colours) the application context.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }
}
