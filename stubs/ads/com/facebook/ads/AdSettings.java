/* Stand-in for Facebook Audience Network's settings (ad service, not rebuilt). */
package com.facebook.ads;

public class AdSettings {
    /**
     * Ignored in this stub; the real call registers the device for test ads.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
