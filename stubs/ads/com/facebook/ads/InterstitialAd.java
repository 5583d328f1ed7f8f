/*
 * Stand-in for Facebook Audience Network's interstitial (ad service, not rebuilt). There is no
 * network here, so every load is answered with onError, posted to the main looper (the app calls
 * loadAd() before setAdListener()).
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    /**
     * This stub ignores context and placementId, which the real interstitial needs for its
     * request.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(InterstitialAd.this, AdError.NETWORK_ERROR);
                }
            }
        });
    }

    /** Never loaded, so there is nothing to show. */
    public boolean show() {
        return false;
    }
}
