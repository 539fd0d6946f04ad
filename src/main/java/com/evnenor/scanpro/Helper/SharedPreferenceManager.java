package com.evnenor.scanpro.Helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the logged-in user's values in the app's SharedPreferences file "Qr Code Scanner".
 * connectDB() opens the file before reads and writes; closeDB() lets it go.
 */
public class SharedPreferenceManager {
    private static final String PREFS_NAME = "Qr Code Scanner";
    private final Context context;
    private SharedPreferences preferences;

    public SharedPreferenceManager(Context context) {
        this.context = context;
    }

    public void connectDB() {
        // MODE_PRIVATE keeps the file readable by this app alone.
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void closeDB() {
        // Any read or write after this throws NullPointerException until connectDB() runs again.
        preferences = null;
    }

    // A key never set reads as "", since Volley refuses a null request parameter.
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void setString(String key, String value) {
        // commit() writes before returning, so a screen started next reads the new value.
        preferences.edit().putString(key, value).commit();
    }

    public void clear() {
        preferences.edit().clear().commit();
    }
}
