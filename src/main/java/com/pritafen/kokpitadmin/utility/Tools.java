package com.pritafen.kokpitadmin.utility;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Small helpers for the status bar and the expandable list rows.
 */
public class Tools {
    public static void setSystemBarColor(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /**
     * Dark status bar icons, for a light status bar.
     */
    public static void setSystemBarLight(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void toggleArrow(boolean show, View view) {
        toggleArrow(show, view, true);
    }

    /**
     * Turns the row's arrow up while its detail shows and back down when it hides; without delay
     * it turns at once, as when a row is bound.
     */
    public static void toggleArrow(boolean show, View view, boolean delay) {
        view.animate().setDuration(delay ? 200 : 0).rotation(show ? 180 : 0);
    }

    public static void expand(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void collapse(View view) {
        view.setVisibility(View.GONE);
    }
}
