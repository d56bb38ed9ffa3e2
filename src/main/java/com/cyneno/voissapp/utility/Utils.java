package com.cyneno.voissapp.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Small helpers shared by the screens: strings kept in the app's default shared preferences, and
 * short toasts.
 */
public class Utils {

    public static void setDefaults(String key, String value, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(key, value);
        // commit writes to storage before returning, so the value is stored once this call ends.
        editor.commit();
    }

    /**
     * Returns null when nothing was stored under the key, for example "user_id" before sign in.
     */
    public static String getDefaults(String key, Context context) {
        // Throws ClassCastException if the key holds a value of another type.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static void Toast(Context context, String message) {
        android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show();
    }
}
