/* Stand-in for Facebook Audience Network's load error (ad service, not rebuilt). */
package com.facebook.ads;

public class AdError {
    /** The only answer this stand-in gives: there is no network to load an ad from. */
    public static final AdError NETWORK_ERROR = new AdError("Network Error");

    /**
     * Only a message in this stub; the real AdError also has an error code.
     */
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
