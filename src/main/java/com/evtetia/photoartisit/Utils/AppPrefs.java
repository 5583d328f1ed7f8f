/*
 * Wraps one private SharedPreferences file that holds a single int setting. Reads fall back to 0
 * when nothing is stored. Writes use apply, so they are queued for disk without blocking the
 * caller.
 */
package com.evtetia.photoartisit.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings. isRatingDialog stays 0 until the user rates the app, then holds a
 * value above 10, after which the editors no longer ask.
 */
public class AppPrefs {
    private static final String PREFS_NAME = "AppPrefs";
    private static final String IS_RATING_DIALOG = "isRatingDialog";
    private SharedPreferences prefs;

    public AppPrefs(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Gives 0 before the first write.
     */
    public int getisRatingDialog() {
        return prefs.getInt(IS_RATING_DIALOG, 0);
    }

    public void setisRatingDialog(int value) {
        // apply updates the in-memory value at once, so a read right after sees the new value even
        // before it reaches disk.
        prefs.edit().putInt(IS_RATING_DIALOG, value).apply();
    }
}
