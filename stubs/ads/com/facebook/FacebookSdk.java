/*
 * Stand-in for the Facebook SDK entry point (ad service, not rebuilt; no network here).
 * Only the member the app calls; it keeps nothing.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    /**
     * Does nothing in this stub; the real SDK initialises itself here.
     */
    public static void sdkInitialize(Context context) {
    }
}
