/*
 * Stand-in for Facebook's app events logger (ad service, not rebuilt; no network here).
 * Only the member the app calls; nothing is sent anywhere.
 */
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    /**
     * Records nothing in this stub, unlike the real logger.
     */
    public static void activateApp(Context context) {
    }
}
