/*
 * Checks what the model classes save to and read back from the default SharedPreferences, and how
 * LocaleManager records the chosen language. The records are built from lenient Gson JSON with
 * unquoted keys, or written as raw strings. The tests also check which broadcast clearing a record
 * sends. Missing, empty and unparsable entries must all read back as null.
 */
package com.pritafen.kokpitadmin.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.pritafen.kokpitadmin.model.Register.RegisterDevice;
import com.pritafen.kokpitadmin.utility.LocaleManager;

import java.util.List;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sign-in, device and registration kept in the preferences; the chosen language. */
@RunWith(RobolectricTestRunner.class)
public class StoredStateTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    /**
     * The most recent intent broadcast through the application. If nothing has been broadcast,
     * get(-1) throws.
     */
    private Intent lastBroadcast() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    /**
     * expiresIn is 3600 seconds, so the saved expiry is about now plus 3600 s. The window of ±10 s
     * allows for the time between saving and reading. ClearAuth with true must remove both entries
     * and broadcast AUTH_UPDATE_UI with LOGOUT set to true.
     */
    @Test
    public void theSignInIsSavedReadBackAndClearedWithTheLogoutBroadcast() {
        new Gson().fromJson("{accessToken: 'abc', tokenType: 'Bearer', expiresIn: 3600, user: {name: 'demo', surname: 'supervisor'}}",
                AuthResponse.class).saveToSharedPrefs(context);
        AuthResponse saved = AuthResponse.GetFromSharedPrefs(context);
        assertEquals("abc", saved.getAccessToken());
        assertEquals("supervisor", saved.user.getSurname());
        DateTime expiry = AuthResponse.getTokenExpirationDate(context);
        assertTrue(expiry.isAfter(new DateTime().plusSeconds(3590)) && expiry.isBefore(new DateTime().plusSeconds(3610)));

        AuthResponse.ClearAuth(context, true);
        assertNull(AuthResponse.GetFromSharedPrefs(context));
        assertNull(AuthResponse.getTokenExpirationDate(context));
        assertEquals("AUTH_UPDATE_UI", lastBroadcast().getAction());
        assertTrue(lastBroadcast().getBooleanExtra("LOGOUT", false));
    }

    /**
     * A raw AuthResponse is stored first, so the test can show that DeviceResponse.ClearAuth
     * leaves it alone. The broadcast it sends has no LOGOUT extra.
     */
    @Test
    public void theDeviceAndItsRegistrationAreSavedReadBackAndClearedApartFromTheSignIn() {
        new Gson().fromJson("{company: {id: 1, name: 'Example'}, device: {code: 'DEV-1'}}", RegisterDevice.class).saveToSharedPrefs(context);
        assertNotNull(RegisterDevice.GetFromSharedPrefs(context).getCompany());

        prefs.edit().putString("AuthResponse", "{accessToken: 'abc'}").commit();
        new Gson().fromJson("{code: 'DEV-1', name: 'Gate', location: {name: 'North'}}", DeviceResponse.class).saveToSharedPrefs(context);
        assertEquals("North", DeviceResponse.GetFromSharedPrefs(context).getLocation().getName());
        DeviceResponse.ClearAuth(context, true);
        assertNull(DeviceResponse.GetFromSharedPrefs(context));
        assertNotNull(AuthResponse.GetFromSharedPrefs(context));
        assertFalse(lastBroadcast().hasExtra("LOGOUT"));
    }

    /**
     * Putting a null string removes the key, as SharedPreferences defines, so the first round
     * tests absent entries. The other rounds store an empty string and broken JSON.
     * RegisterDevice's entry is never written here, but it must still read as null.
     */
    @Test
    public void aMissingEmptyOrBrokenEntryReadsAsNothing() {
        for (String stored : new String[]{null, "", "{broken"}) {
            prefs.edit().putString("AuthResponse", stored).putString("tokenExpirationDate", stored)
                    .putString("DeviceResponse", stored).commit();
            assertNull(AuthResponse.GetFromSharedPrefs(context));
            assertNull(AuthResponse.getTokenExpirationDate(context));
            assertNull(DeviceResponse.GetFromSharedPrefs(context));
            assertNull(RegisterDevice.GetFromSharedPrefs(context));
        }
    }

    /**
     * English is the language before any choice is made. After setLocale("tr"), both currentLang
     * and the first locale of the context that onAttach returns must be Turkish.
     */
    @Test
    public void theLanguageIsEnglishUntilTurkishIsChosen() {
        assertEquals("en", LocaleManager.currentLang(context));
        LocaleManager.setLocale(context, "tr");
        assertEquals("tr", LocaleManager.currentLang(context));
        assertEquals("tr", LocaleManager.onAttach(context).getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
