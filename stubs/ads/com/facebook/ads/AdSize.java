/* Stand-in for Facebook Audience Network's banner sizes (ad service, not rebuilt). */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
