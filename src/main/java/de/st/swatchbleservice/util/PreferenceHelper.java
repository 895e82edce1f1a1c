/*
 * Persists one MAC address string in a private shared-preferences file and reads it back with an
 * empty-string default, so an unsaved or cleared address reads as empty.
 */
package de.st.swatchbleservice.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("swatchbleservice", Context.MODE_PRIVATE);
    }

    public static void saveMac(Context context, String macAddress) {
        SharedPreferences preferences = getPreferences(context);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getMac already sees the value.
        preferences.edit().putString("MAC_ADDRESS", macAddress).apply();

    }

    public static String getMac(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getString("MAC_ADDRESS", "");
    }

    public static void clearMac(Context context) {
        SharedPreferences preferences = getPreferences(context);
        // Clearing stores an empty string rather than removing the key; getMac returns empty
        // either way.
        preferences.edit().putString("MAC_ADDRESS", "").apply();
    }
}
