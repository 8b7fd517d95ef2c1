/*
 * Stores boolean settings in the private preference file named "tinydb".
 */
package com.dorvavo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in SharedPreferences.
 */
public class TinyDB {
    private final SharedPreferences preferences;

    public TinyDB(Context context) {
        preferences = context.getSharedPreferences("tinydb", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        // A key that was never written reads as false.
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, but reads through the same preferences see the
        // new value at once.
        preferences.edit().putBoolean(key, value).apply();
    }
}
