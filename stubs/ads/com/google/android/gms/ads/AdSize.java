/* Stand-in for AdMob's banner sizes (ad service, not rebuilt). */
package com.google.android.gms.ads;

public enum AdSize {
    SMART_BANNER
}
