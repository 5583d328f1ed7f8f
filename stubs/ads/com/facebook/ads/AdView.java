/*
 * Stand-in for Facebook Audience Network's banner view (ad service, not rebuilt). There is no
 * network here, so every load is answered with onError, posted to the main looper (the app calls
 * loadAd() before setAdListener()).
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private AdListener listener;

    /**
     * This stub ignores placementId and adSize, which the real view needs for its request.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(AdView.this, AdError.NETWORK_ERROR);
                }
            }
        });
    }
}
