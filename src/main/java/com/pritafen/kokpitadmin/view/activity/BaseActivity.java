package com.pritafen.kokpitadmin.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.pritafen.kokpitadmin.utility.LocaleManager;

/**
 * Base of the app's screens: the chosen language, the up arrow where actionBarBackButton() asks for
 * it, and the way back to sign-in when the sign-in is cleared (AUTH_UPDATE_UI with LOGOUT).
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * True shows the up arrow on the support action bar, which then goes back.
     */
    protected abstract boolean actionBarBackButton();

    private final BroadcastReceiver authReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra(MainActivity.LOGOUT, false)) {
                Intent login = new Intent(BaseActivity.this, LoginActivity.class);
                login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(login);
                finish();
            }
        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleManager.onAttach(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(authReceiver, new IntentFilter(MainActivity.AUTH_UPDATE_UI));
    }

    /**
     * Runs after the subclass's onCreate, which is where it sets its toolbar as the action bar.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (actionBarBackButton() && getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && actionBarBackButton()) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(authReceiver);
        super.onDestroy();
    }
}
