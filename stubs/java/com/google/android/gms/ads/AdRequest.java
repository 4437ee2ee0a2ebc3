/*
 * Stand-in for the AdMob SDK (an ad service whose SDK only talks to Google's ad servers):
 * AdRequest and its Builder. The request carries nothing; no request ever leaves the device.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    /** Error code handed to the failed-to-load callbacks when an ad has no unit id to load. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {
    }

    public static final class Builder {
        /**
         * Unlike the SDK, ignores the id.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
